/*
 * Shared dialog button listener that cancels the dialog on any click, whichever button.
 */
package app.deeplink2

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {
    val instance get() = this

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.cancel()
    }
}
