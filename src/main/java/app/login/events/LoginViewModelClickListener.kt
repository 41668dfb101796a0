/*
 * Forwards taps to LoginViewModel.resendVerificationEmail. Every action value, not only
 * ACTION_RESEND_EMAIL, makes that same call.
 */
package app.login.events

import android.view.View

class LoginViewModelClickListener(
    private val viewModel: LoginViewModel,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            ACTION_RESEND_EMAIL -> {
                viewModel.resendVerificationEmail()
            }

            else -> {
                viewModel.resendVerificationEmail()
            }
        }
    }

    companion object {
        const val ACTION_RESEND_EMAIL = 0
    }
}
