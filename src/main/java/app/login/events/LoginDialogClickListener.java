/*
 * Login screen dialog listener whose action is fixed at construction by an integer type, so one
 * class serves several dialogs on the same activity.
 */
package app.login.events;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.solretor.talkspaceapp.forgotPassword.ForgotPasswordActivity;
import com.solretor.talkspaceapp.login.LoginActivity;

import java.util.Objects;

/**
 * Types 0 and 1 reset the login button and close the dialog;
 * any other type opens the forgot password screen.
 */
public final class LoginDialogClickListener implements DialogInterface.OnClickListener {

    public final LoginActivity activity;
    /**
     * Chosen once and never changed; nothing checks its range, so any value other than 0 or 1
     * takes the default path.
     */
    public final int type;

    public LoginDialogClickListener(LoginActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index is ignored, so the action depends only on type, and types 0 and
        // 1 run the same steps.
        switch (type) {
            case 0: {
                int zero = LoginActivity.zero;
                this.activity.resetLoginButton();
                dialogInterface.cancel();
                break;
            }
            case 1: {
                int zero = LoginActivity.zero;
                this.activity.resetLoginButton();
                dialogInterface.cancel();
                break;
            }
            // This branch never calls cancel, unlike the others, so the dialog is left for its own
            // handling while the new screen starts.
            default: {
                Activity activityRef = this.activity;
                int zero = LoginActivity.zero;
                // Throws NullPointerException before any Intent is built if the listener was
                // constructed without an activity.
                Objects.requireNonNull(activityRef);
                activityRef.startActivity(new Intent(activityRef, ForgotPasswordActivity.class));
            }
        }
    }

}
