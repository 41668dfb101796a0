/*
 * Clears sign-up errors, then, only when the remote flag enables country and state fields, ties
 * the state section's visibility to the US being the selected country.
 */
package signup

import app.util.setVisibleIf
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.signup.SignUpOneScreenActivity

class SignUpStateInitializer(val activity: SignUpOneScreenActivity) :
    Function0<Unit> {

    override operator fun invoke() {
        SignUpOneScreenActivity.resetErrorsWithTransition(activity)
        if (SolreTorApplication.instance.remoteConfig
                .getBoolean("has_country_and_state_on_sign_up")
        ) {
            activity.stateConstraintLayout.setVisibleIf(IsUsCountrySelected2(activity))
        }
    }
}
