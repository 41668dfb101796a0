package dashboard.viewmodel

import android.content.DialogInterface
import app.network2.NetworkClients
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceActivity
import com.solretor.talkspaceapp.forgotPassword.ForgotPasswordActivity

/**
 * Dismiss listener of a screen's dialog; the constructor used picks what the dismissal does.
 */
class DialogDismissListener private constructor(private val kind: Int, private val owner: Any) :
    DialogInterface.OnDismissListener {

    /** The "reset password" dialog: however it is closed, the forgot-password screen closes too. */
    constructor(activity: ForgotPasswordActivity) : this(0, activity)

    /** The debug endpoints dialogs: the clients are built again, on the endpoints now chosen. */
    constructor(activity: FirstTimeExperienceActivity) : this(1, activity)
    constructor(fragment: DashboardMainFragment) : this(1, fragment)

    override fun onDismiss(dialog: DialogInterface) {
        when (kind) {
            1 -> NetworkClients.resetAll()
            else -> (owner as ForgotPasswordActivity).finish()
        }
    }
}
