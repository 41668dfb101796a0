/*
 * Handles a dialog button for one of four activities. Each constructor overload stores the
 * activity with a fixed tag. On a click, the listener closes the dialog and finishes that
 * activity. The tag never changes after construction, so the cast in onClick always matches the
 * stored activity type.
 */
package dialog

import android.content.DialogInterface
import com.solretor.talkspaceapp.forgotPassword.ForgotPasswordActivity
import com.solretor.talkspaceapp.photoVideo.PreviewVideoActivity
import com.solretor.talkspaceapp.selfSwitch.SharingPreferencesActivity
import com.solretor.talkspaceapp.signup.SsoWebViewActivity

/** Dialog click listener shared by several activities; [kind] selects
 * which activity's dialog it handles.
 */
class DialogClickListener : DialogInterface.OnClickListener {
    /**
     * The value is 0 to 3, and only the constructor chosen at creation sets it.
     */
    private val kind: Int
    private val byte: Any

    constructor(byte: ForgotPasswordActivity) {
        kind = 0
        this.byte = byte
    }
    constructor(byte: PreviewVideoActivity) {
        kind = 1
        this.byte = byte
    }
    constructor(byte: SharingPreferencesActivity) {
        kind = 2
        this.byte = byte
    }
    constructor(byte: SsoWebViewActivity) {
        kind = 3
        this.byte = byte
    }

    override fun onClick(dialog: DialogInterface, id: Int) {
        when (kind) {
            0 -> {
                val b = byte as ForgotPasswordActivity
                dialog.cancel()
                b.finish()
            }
            1 -> {
                val b = byte as PreviewVideoActivity
                // The video at mediaUrl is deleted first, then the dialog is dismissed and the
                // activity finished.
                b.deleteVideoFile(b.mediaUrl)
                dialog.dismiss()
                b.finish()
            }
            2 -> {
                val b = byte as SharingPreferencesActivity
                dialog.dismiss()
                b.finish()
            }
            else -> {
                // Kind 3 is the only value that reaches this branch.
                val b = byte as SsoWebViewActivity
                dialog.cancel()
                b.finish()
            }
        }
    }
}
