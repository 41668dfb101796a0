/*
 * Handles taps on the e-mail-verification screen, choosing its behavior from the integer action
 * fixed at construction. Action 0 goes back and action 1 opens the help page in an external
 * browser. Every other value returns to LoginActivity and closes this screen.
 */
package app.login.events

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.util.log
import app.util.showToast
import com.solretor.talkspaceapp.login.EmailVerificationSentActivity
import com.solretor.talkspaceapp.login.LoginActivity

class EmailVerificationClickListener(
    private val activity: EmailVerificationSentActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            ACTION_BACK -> {
                activity.onBackPressed()
            }

            ACTION_LEARN_MORE -> {
                val url = "https://help.therapy.example/hc/en-us"
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                }
                // ACTION_VIEW has no handler when no browser is installed, so the exception is
                // caught and the tap logs and shows a toast instead of crashing.
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.toString().log(tag = "MOBILE-3463")
                    "No activity found to handle URLs.\nDo you have a web browser installed?".showToast()
                }
            }

            else -> {
                val intent = Intent(activity, LoginActivity::class.java).apply {
                    // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity in the task and
                    // drops the activities above it, instead of stacking a new copy.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }

    companion object {
        /**
         * These are private, so callers pass the raw numbers 0 and 1, and any other number falls
         * to the login branch.
         */
        private const val ACTION_BACK = 0
        private const val ACTION_LEARN_MORE = 1
    }
}
