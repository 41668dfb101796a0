/*
 * Shared listener for dialog buttons that cancels whichever dialog it is attached to; the single
 * instance is built once in the static initializer and holds no state.
 */
package app.login.events;

import android.content.DialogInterface;

import com.solretor.talkspaceapp.login.LoginActivity;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    public static final CancelDialogClickListener instance;

    static {
        CancelDialogClickListener listener = new CancelDialogClickListener();
        instance = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int zero = LoginActivity.zero;
        dialogInterface.cancel();
    }


}
