/*
 * Answers true only when the country picker's current choice has the key "US"; no choice gives
 * false.
 */
package signup

import com.solretor.talkspaceapp.signup.SignUpOneScreenActivity

class IsUsCountrySelected2(val activity: SignUpOneScreenActivity) :
    Function0<Boolean> {

    override operator fun invoke(): Boolean {
        return (activity.countryBottomSheetChoiceView.selectedChoice?.first == "US")
    }
}
