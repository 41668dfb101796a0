/*
 * A reusable predicate. It is true only when the activity's country picker currently holds a
 * choice whose key is "US".
 */
package signup

import com.solretor.talkspaceapp.signup.SignUpOneScreenActivity

class IsUsCountrySelected(activity: SignUpOneScreenActivity) : () -> Boolean {
    private val activity: SignUpOneScreenActivity = activity

    override fun invoke(): Boolean {
        return activity.countryBottomSheetChoiceView.selectedChoice?.first == "US"
    }
}
