/*
 * Handles clicks on the first-time screen according to an action code fixed at construction.
 * Browse clears FirstTimeExperienceActivity.debugFlag and handles the invitation as unattributed.
 * Login starts the login activity, and continue does nothing. Every other code opens a dialog
 * built from the endpoints_viewer layout, which the observer wires to the logo only in debuggable
 * builds.
 */
package auth

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ParentViewHolder
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceActivity
import dashboard.viewmodel.DialogDismissListener

/**
 * Only 0, 1 and 2 have their own branch, so 3 and any unknown code fall to the else branch and
 * open the dialog.
 */
private const val BROWSE_BUTTON_CLICK_ACTION = 0
private const val CONTINUE_BUTTON_CLICK_ACTION = 1
private const val LOGIN_BUTTON_CLICK_ACTION = 2
const val LOGO_BUTTON_CLICK_ACTION = 3

class FirstTimeClickListener(private val activity: FirstTimeExperienceActivity, private val clickAction: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {

        when (clickAction) {

            BROWSE_BUTTON_CLICK_ACTION -> {
                FirstTimeExperienceActivity.debugFlag = false
                activity.handleInvitation(attributionSuccessful = false)
            }
            CONTINUE_BUTTON_CLICK_ACTION -> {
                // nothing to do
            }
            LOGIN_BUTTON_CLICK_ACTION -> {
                activity.startLoginActivity()
            }
            else -> {
                //logo button
                val builder = AlertDialog.Builder(activity)
                with(builder) {
                    setView(R.layout.endpoints_viewer)
                    setOnDismissListener(
                        DialogDismissListener(activity)
                    )
                }
                val alertDialog: AlertDialog = builder.create()
                alertDialog.show()
                // The lookup runs after show(), once the dialog content is in place. If it returns
                // null, no ParentViewHolder is created.
                val layout = alertDialog.findViewById<ConstraintLayout>(R.id.endpoints_constraintLayout)
                if (layout != null) {
                    ParentViewHolder(layout, true)
                }
            }

        }
    }
}
