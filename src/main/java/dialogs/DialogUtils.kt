package dialogs

import android.app.Activity
import android.app.AlertDialog

object DialogUtils {
    /** A plain alert with an OK button */
    @JvmStatic
    fun showAlert(activity: Activity, title: String?, message: String?) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
