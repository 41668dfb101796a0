package dashboard.viewmodel

import android.content.DialogInterface
import com.solretor.talkspaceapp.forgotPassword.ForgotPasswordActivity

/**
 * Dismiss listener of a screen's dialog; the constructor used picks what the dismissal does.
 */
class DialogDismissListener private constructor(private val kind: Int, private val owner: Any) :
    DialogInterface.OnDismissListener {

    /** The "reset password" dialog: however it is closed, the forgot-password screen closes too. */
    constructor(activity: ForgotPasswordActivity) : this(0, activity)

    override fun onDismiss(dialog: DialogInterface) {
        when (kind) {
            else -> (owner as ForgotPasswordActivity).finish()
        }
    }
}
