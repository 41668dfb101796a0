/*
 * Shared stateless click listener that cancels whichever dialog it is attached to, whatever button
 * was pressed.
 */
package app.chatroom;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
