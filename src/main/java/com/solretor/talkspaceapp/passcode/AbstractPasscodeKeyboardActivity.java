/*
 * Keypad input lives in the single string enteredPasscode, which the digit keys grow, the erase
 * key shrinks and resetPasscodeInput empties; after each change showPinLength redraws the masked
 * dots. Subclasses supply the check in onPasscodeSubmitted and may set cancellationHandle for a
 * fingerprint scan, which onPause cancels.
 */
package com.solretor.talkspaceapp.passcode;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.CancellationSignal;

import com.solretor.talkspaceapp.R;

import app.flags.FeatureFlags;
import fingerprint.FingerprintHelper;
import fingerprint.FingerprintReader;

/**
 * A screen with a four-digit keypad. Each key adds a digit to enteredPasscode; the fourth digit
 * hands the input to onPasscodeSubmitted, which the subclass answers with onPasscodeAccepted or
 * onPasscodeRejected.
 */
public abstract class AbstractPasscodeKeyboardActivity extends AppCompatActivity {

    /**
     * Used both as the cap on input length and as the trigger for submission.
     */
    public static final int PASSCODE_LENGTH = 4;

    /** 0 sets a passcode, 1 disables it, 2 changes it; the unlock screen keeps -1. */
    protected int passcodeType = -1;
    protected String enteredPasscode = "";

    protected ImageView lockImageView;
    protected TextView titleTextView;
    protected TextView subtitleTextView;
    protected TextView pinTextView;
    protected View keypadView;
    protected View headerView;
    protected ViewGroup contentContainer;

    protected FingerprintReader fingerprintHelper;
    /**
     * onPause cancels it and sets it to null, so a second pause does nothing.
     */
    protected CancellationSignal cancellationHandle;

    /**
     * The array index is the digit a button adds, so this order must stay 0 to 9.
     */
    private static final int[] DIGIT_BUTTONS = {
            R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode_keyboard);
        lockImageView = findViewById(R.id.passcode_lock_imageView);
        titleTextView = findViewById(R.id.passcode_title_textView);
        subtitleTextView = findViewById(R.id.passcode_subtitle_textView);
        pinTextView = findViewById(R.id.passcode_pin_textView);
        keypadView = findViewById(R.id.passcode_keypad);
        headerView = findViewById(R.id.passcode_header);
        contentContainer = findViewById(R.id.passcode_content);
        fingerprintHelper = FingerprintHelper.getFingerprintManager(this);
        for (int i = 0; i < DIGIT_BUTTONS.length; i++) {
            // Each iteration captures its own digit string, so button3's listener always adds "3".
            final String digit = String.valueOf(i);
            findViewById(DIGIT_BUTTONS[i]).setOnClickListener(v -> onDigit(digit));
        }
        findViewById(R.id.button_erase).setOnClickListener(v -> {
            // An erase tap with no digits entered is ignored.
            if (enteredPasscode.length() > 0) {
                enteredPasscode = enteredPasscode.substring(0, enteredPasscode.length() - 1);
                showPinLength();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pending fingerprint scan ends with the screen.
        if (cancellationHandle != null) {
            cancellationHandle.cancel();
            cancellationHandle = null;
        }
    }

    private void onDigit(String digit) {
        // Taps after the fourth digit are dropped until the input is reset, e.g. while the
        // subclass is still checking.
        if (enteredPasscode.length() >= PASSCODE_LENGTH) return;
        enteredPasscode = enteredPasscode + digit;
        showPinLength();
        // Because longer input is blocked above, submission fires only once per full entry, on the
        // tap that makes the length 4.
        if (enteredPasscode.length() == PASSCODE_LENGTH) {
            onPasscodeSubmitted();
        }
    }

    private void showPinLength() {
        StringBuilder dots = new StringBuilder();
        // One bullet per digit, never the digits themselves: "12" shows two bullets.
        for (int i = 0; i < enteredPasscode.length(); i++) dots.append('\u2022');
        pinTextView.setText(dots);
    }

    protected FeatureFlags getPasscodeLock() {
        // Hands back the shared FeatureFlags instance rather than a per-screen object.
        return FeatureFlags.getInstance();
    }

    public abstract void onPasscodeSubmitted();

    /** The passcode was right: the screen closes with RESULT_OK. */
    public void onPasscodeAccepted() {
        setResult(RESULT_OK);
        finish();
    }

    /** The passcode was wrong: the digits shake and the input starts again. */
    public void onPasscodeRejected() {
        pinTextView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        // The shake runs on pinTextView while its dots are cleared.
        resetPasscodeInput();
    }

    public void resetPasscodeInput() {
        enteredPasscode = "";
        showPinLength();
    }
}
