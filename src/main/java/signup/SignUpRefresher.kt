/*
 * Clears the sign-up screen's error states with a transition each time it is invoked.
 */
package signup

import com.solretor.talkspaceapp.signup.SignUpOneScreenActivity

class SignUpRefresher(val activity: SignUpOneScreenActivity) :
    Function0<Unit> {

    override operator fun invoke() {
        SignUpOneScreenActivity.resetErrorsWithTransition(activity)
    }
}
