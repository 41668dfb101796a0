package com.solretor.talkspaceapp.passcode;

import android.content.Intent;
import android.view.View;

import androidx.core.os.CancellationSignal;

import com.solretor.talkspaceapp.R;

import id.FingerprintAuthCallback;

/**
 * A passcode screen that asks for a passcode before the user can proceed to the application.
 * Going back sends the user to the HOME screen.
 */
public class PasscodeUnlockActivity extends AbstractPasscodeKeyboardActivity {

	/**
	 * super is not called, so Back never reveals the app behind this screen. The session passcode
	 * is cleared before leaving for HOME.
	 */
	@Override
	public void onBackPressed() {
		// reset the session passcode
		this.getPasscodeLock().setSessionPasscode(null);

		// force HOME
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		// NEW_TASK lets the launcher start in its own task rather than this one.
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
	}

	@Override
	public void onResume() {
		super.onResume();

        // Fingerprint entry is offered only when hardware exists, a fingerprint is enrolled and
        // the lock is enabled. A new CancellationSignal is created on each resume.
        boolean shouldFingerPrintBeActive = fingerprintHelper.isHardwareDetected() && fingerprintHelper.hasEnrolledFingerprints() && getPasscodeLock().isPasscodeEnabled();
        if (shouldFingerPrintBeActive) {
			// create a cancellation signal for the fingerprint authentication
			cancellationHandle = new CancellationSignal();

			// register fingerprint authentication
			this.fingerprintHelper.authenticate(null, 0, cancellationHandle, new FingerprintAuthCallback(this), null);
			lockImageView.setImageResource(R.drawable.ic_fingerprint_white_36px);
			lockImageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPasscodeSubmitted() {

		final String input = enteredPasscode;

		if (this.getPasscodeLock().verifyPasscode(input)) {
			onPasscodeAccepted();
		} else {
			onPasscodeRejected();
		}
	}
}
