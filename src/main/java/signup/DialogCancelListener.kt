/*
 * A singleton listener that only cancels the dialog, whatever button was pressed.
 */
package signup

import android.content.DialogInterface

object DialogCancelListener : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface,
        id: Int
    ) {
        dialog.cancel()
    }
}
