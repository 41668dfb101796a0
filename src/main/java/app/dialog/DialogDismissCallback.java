/*
 * Single-method callback that receives the DialogInterface passed to onDismiss.
 */
package app.dialog;

import android.content.DialogInterface;

public interface DialogDismissCallback {
    void onDismiss(DialogInterface dialogInterface);
}
