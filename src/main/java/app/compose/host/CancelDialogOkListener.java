/*
 * Stateless OK-button handler that cancels whichever dialog it is attached to, so one shared
 * instance can serve every dialog.
 */
package app.compose.host;

import android.content.DialogInterface;

public final class CancelDialogOkListener implements DialogInterface.OnClickListener {
    public static final CancelDialogOkListener instance = new CancelDialogOkListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
