/*
 * Opens the single sign-on page in SsoWebViewActivity when built with the SSO action, and ignores
 * taps for any other action. Two shared instances in the companion object cover both cases, since
 * the action is the listener's only state.
 */
package app.login.events

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solretor.talkspaceapp.signup.SsoWebViewActivity

class WebLinkClickListener(private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            ACTION_SSO -> {
                val context = view.context
                val intent = Intent(context, SsoWebViewActivity::class.java).apply {
                    // The extras set the sign-on URL and the web view's progress bar, toolbar,
                    // close button, logo and back-arrow options.
                    putExtras(
                        Bundle().apply {
                            putString(
                                "urlKey",
                                "https://app.therapy.example/login/sso?isWebView=true"
                            )
                            putBoolean("extraUseProgressBar", false)
                            putBoolean("extraUseToolbar", true)
                            putBoolean("extraShowCloseButton", false)
                            putBoolean("extraShowLogo", true)
                            putBoolean("extraUseWhiteBackArrow", false)
                        }
                    )
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an Activity.
                    if (context !is Activity) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }

                context.startActivity(intent)

            }

            else -> {
                // Clicks are intentionally ignored
            }
        }
    }

    companion object {
        /**
         * These use ACTION_SSO and ACTION_NONE, which are declared below. That works because const
         * values are compile-time constants inlined where they are used.
         */
        val SSO = WebLinkClickListener(ACTION_SSO)
        val BASE_WEB_VIEW = WebLinkClickListener(ACTION_NONE)

        private const val ACTION_SSO = 0
        private const val ACTION_NONE = 1
    }
}
