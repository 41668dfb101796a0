/*
 * Singleton click handler that cancels the clicked dialog; holding no state, its single instance
 * can be attached to any number of dialogs.
 */
package app.compose.host;

import android.content.DialogInterface;

public final class CancelDialogOptionListener implements DialogInterface.OnClickListener {
    public static final CancelDialogOptionListener instance = new CancelDialogOptionListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
