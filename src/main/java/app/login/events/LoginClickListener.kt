/*
 * Routes taps on the login screen by a fixed integer action: 0 starts a login, 1 starts sign-up,
 * and every other value opens the forgot-password screen. Sign-up branches on the activity's
 * loginMode. The value "qm_sign_up" opens the quick-match registration web view with three values
 * taken from flowConfig, and any other mode opens the one-screen sign-up. The listener keeps no
 * state beyond the activity and the action.
 */
package app.login.events

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.tracking.AnalyticsTracker
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceActivity
import com.solretor.talkspaceapp.firstTimeExperience.QuickMatchRegistrationWebViewActivity
import com.solretor.talkspaceapp.forgotPassword.ForgotPasswordActivity
import com.solretor.talkspaceapp.login.LoginActivity
import com.solretor.talkspaceapp.signup.SignUpOneScreenActivity

class LoginClickListener(
    private val activity: LoginActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            ACTION_LOGIN -> {
                // The flag is cleared before each manual login, so the debug bypass of the
                // verification redirect in LoginViewModel.login does not apply to this attempt
                // unless it is set again.
                FirstTimeExperienceActivity.debugFlag = false
                activity.attemptLogin()
            }

            ACTION_SIGN_UP -> {
                when (activity.loginMode.get()) {
                    "qm_sign_up" -> {
                        // All three flowConfig values must be set in quick-match mode; each `!!`
                        // throws if its value is null.
                        val urlKey: String = activity.flowConfig.redirectTo.get()!!
                        val accessToken: String = activity.flowConfig.accessToken.get()!!
                        val sessionID: String = activity.flowConfig.sessionID.get()!!
                        val qmIntent = Intent(
                            SolreTorApplication.instance.applicationContext,
                            QuickMatchRegistrationWebViewActivity::class.java
                        )
                        val bundle = Bundle().apply {
                            putString("urlKey", urlKey)
                            putString("accessToken", accessToken)
                            putString("sessionID", sessionID)
                        }
                        qmIntent.putExtras(bundle)
                        activity.startActivity(qmIntent)
                        // The slide animation is applied right after startActivity so that it
                        // takes effect for this transition.
                        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)

                        AnalyticsTracker.getInstance().trackSignup("Quickmatch")
                    }

                    else -> {
                        val intent = Intent(activity, SignUpOneScreenActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        }
                        activity.startActivity(intent)
                    }
                }
            }

            else -> {
                activity.startActivity(Intent(activity, ForgotPasswordActivity::class.java))
            }
        }
    }

    companion object {
        /**
         * These are private, so callers pass 0 or 1, and any other number opens
         * ForgotPasswordActivity.
         */
        private const val ACTION_LOGIN = 0
        private const val ACTION_SIGN_UP = 1
    }
}
