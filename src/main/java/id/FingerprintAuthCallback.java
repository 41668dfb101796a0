package id;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.solretor.talkspaceapp.passcode.AbstractPasscodeKeyboardActivity;

/**
 * Fingerprint result for the unlock screen: a recognised finger unlocks like the right passcode.
 */
public class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {

    private final AbstractPasscodeKeyboardActivity activity;

    public FingerprintAuthCallback(AbstractPasscodeKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        activity.onPasscodeAccepted();
    }

    @Override
    public void onAuthenticationFailed() {
        activity.onPasscodeRejected();
    }
}
