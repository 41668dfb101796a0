/*
 * Forwards the framework's fingerprint results to the unlock screen, so a recognised finger is
 * handled as an accepted passcode and an unrecognised one as a rejected passcode.
 */
package id;

import android.hardware.fingerprint.FingerprintManager;

import com.solretor.talkspaceapp.passcode.AbstractPasscodeKeyboardActivity;

/**
 * Fingerprint result for the unlock screen: a recognised finger unlocks like the right passcode.
 */
@SuppressWarnings("deprecation")
public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    private final AbstractPasscodeKeyboardActivity activity;

    public FingerprintAuthCallback(AbstractPasscodeKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        activity.onPasscodeAccepted();
    }

    /**
     * Called for each finger that is read but not recognised; errors go to onAuthenticationError,
     * which keeps its default here.
     */
    @Override
    public void onAuthenticationFailed() {
        activity.onPasscodeRejected();
    }
}
