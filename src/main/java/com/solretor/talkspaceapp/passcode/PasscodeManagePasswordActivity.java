/*
 * Drives one keypad screen through three passcode tasks chosen by the "type" extra: 0 sets a new
 * passcode, 1 disables the stored one and 2 changes it. onCreate shows the lock image, title and
 * prompt for the task. onPasscodeSubmitted reads the input from enteredPasscode and branches on
 * passcodeType. Changing works by verifying the current passcode and then switching passcodeType
 * to 0, so the same screen runs the set flow, which asks twice and stores the code only when both
 * entries match. Results go through the base class's passcode lock and its onPasscodeAccepted and
 * onPasscodeRejected.
 */
package com.solretor.talkspaceapp.passcode;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.solretor.talkspaceapp.R;
import com.transitionseverywhere.AutoTransition;

/**
 * Allows user to set a new password, change an existing one or disable it.
 */
public class PasscodeManagePasswordActivity extends AbstractPasscodeKeyboardActivity {

	/**
	 * First passcode entered while setting a new passcode; null until it has been entered.
	 */
	public String firstPasscode = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Lets vector drawables be used inside drawable containers loaded from resources. onResume
		// sets it again.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
			// A missing key yields -1, which matches no case, so the lock image, title and prompt
			// are not set up. With no extras at all, the field keeps its existing value.
			passcodeType = extras.getInt("type", -1);
        }

		switch (passcodeType) {
			case 0: // set passcode
                lockImageView.setVisibility(View.VISIBLE);
                lockImageView.setImageResource(0);
                lockImageView.setBackgroundResource(R.drawable.locked);
				// The cast requires the drawable to be an animation-list. setOneShot followed by
				// stop leaves it still on its first frame until a submission starts it.
				AnimationDrawable lockAnimationStep3 = (AnimationDrawable) lockImageView.getBackground();
                lockAnimationStep3.setOneShot(true);
				lockAnimationStep3.stop();
				lockImageView.setAdjustViewBounds(true);
                titleTextView.setText(R.string.passcode_activate_passcode);
                titleTextView.setVisibility(View.VISIBLE);
                subtitleTextView.setText(R.string.passcode_privacy);
				break;
			case 1: // disable passcode
                lockImageView.setVisibility(View.VISIBLE);
                lockImageView.setImageResource(0);
                lockImageView.setBackgroundResource(R.drawable.unlocked);
				AnimationDrawable lockAnimationStep1 = (AnimationDrawable) lockImageView.getBackground();
				lockAnimationStep1.stop();
                lockAnimationStep1.setOneShot(true);
                lockImageView.setAdjustViewBounds(true);
                titleTextView.setText(R.string.passcode_disable_passcode);
                titleTextView.setVisibility(View.VISIBLE);
                subtitleTextView.setText(R.string.passcode_enter_current_passcode);
				break;
			case 2: // change passcode
                lockImageView.setVisibility(View.VISIBLE);
                lockImageView.setImageResource(0);
                lockImageView.setBackgroundResource(R.drawable.locked_shake);
				AnimationDrawable lockAnimationStep2 = (AnimationDrawable) lockImageView.getBackground();
                lockAnimationStep2.setOneShot(true);
				lockAnimationStep2.stop();
                lockImageView.setAdjustViewBounds(true);
                titleTextView.setText(R.string.passcode_change_passcode);
                titleTextView.setVisibility(View.VISIBLE);
                subtitleTextView.setText(R.string.passcode_enter_current_passcode);
				break;

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@Override
	public void onPasscodeSubmitted() {

		// The input is copied and the field cleared first, so the next entry starts empty whether
		// this one is accepted or rejected.
		final String passcodeInput = enteredPasscode;
		enteredPasscode = "";

		switch (passcodeType) {
			case 2: // change passcode

				if (getPasscodeLock().verifyPasscode(passcodeInput)) {
                    subtitleTextView.setText(R.string.passcodelock_prompt_message_new);
					resetPasscodeInput();
					// reuse activity to set new passcode
					passcodeType = 0;
                    // start fancy lock animation
					lockImageView.setImageResource(0);
                    lockImageView.setBackgroundResource(R.drawable.unlocked);
					AnimationDrawable lockAnimationStep1 = (AnimationDrawable) lockImageView.getBackground();
					// Calling stop before start rewinds the drawable so the unlock plays once from
					// its first frame.
					lockAnimationStep1.stop();
                    lockAnimationStep1.setOneShot(true);
                    lockAnimationStep1.start();
				} else {
					onPasscodeRejected();
				}

				break;
			case 1: // disable passcode

				if (getPasscodeLock().verifyPasscode(passcodeInput)) {
					// Storing null removes the passcode. The background is still the unlocked
					// animation set in onCreate, and it now plays once.
					getPasscodeLock().storePasscode(null);
					AnimationDrawable lockAnimationStep2 = (AnimationDrawable) lockImageView.getBackground();
					lockAnimationStep2.stop();
                    lockAnimationStep2.setOneShot(true);
                    lockAnimationStep2.start();
					onPasscodeAccepted();
				} else {
					onPasscodeRejected();
				}
				break;
			case 0: // set passcode

				// Example: entering 1234 and then 1234 stores 1234. Entering 1234 and then 5678 is
				// rejected, but firstPasscode keeps 1234, so the next entry is again compared with
				// 1234.
				if (firstPasscode == null) {
					resetPasscodeInput();
					AutoTransition transitionSet = new AutoTransition();
					transitionSet.addTarget(titleTextView);
                    transitionSet.addTarget(subtitleTextView);
                    transitionSet.addTarget(keypadView);
                    transitionSet.addTarget(headerView);
                    transitionSet.excludeChildren(contentContainer, true);

                    subtitleTextView.setText(R.string.passcode_re_enter_passcode);

					firstPasscode = passcodeInput;
				} else {
					if (passcodeInput.equals(firstPasscode)) {
						getPasscodeLock().storePasscode(passcodeInput);
                        // Switches to the locked animation before playing it, because in the
                        // change flow the background is still the unlocked one set on
                        // verification.
                        lockImageView.setBackgroundResource(R.drawable.locked);
						AnimationDrawable lockAnimationStep2 = (AnimationDrawable) lockImageView.getBackground();
						lockAnimationStep2.stop();
                        lockAnimationStep2.setOneShot(true);
                        lockAnimationStep2.start();

						onPasscodeAccepted();
					} else {
                        subtitleTextView.setText(R.string.passcodelock_prompt_message);
						onPasscodeRejected();
					}
				}
				break;
		}
	}
}
