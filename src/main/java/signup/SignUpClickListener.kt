/*
 * Handles sign-up screen clicks. An int given at construction decides whether a click submits the
 * form or opens login. Submitting checks the fields in a fixed order and stops at the first
 * failure, which is reported through the activity or presenter. Only when every check passes does
 * it build RegisterUserV2Params and enqueue the registration call with the presenter's
 * LoginCallback. The result arrives later in that callback, not in onClick.
 */
package signup

import android.content.Intent
import android.util.Patterns
import android.view.View
import app.network.NetworkUtils
import app.network2.NetworkClients
import app.util.getString3
import com.nulabinc.zxcvbn.Zxcvbn
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.authentication.SolretorAuthenticationService
import com.solretor.talkspaceapp.login.LoginActivity
import com.solretor.talkspaceapp.signup.SignUpOneScreenActivity
import app.data.ChatRoomDataSource
import java.util.TimeZone

class SignUpClickListener : View.OnClickListener {
    private val kind: Int
    private val activity: SignUpOneScreenActivity

    constructor(b: SignUpOneScreenActivity, kind: Int) {
        this.kind = kind
        activity = b
    }
    /***
     * Kind 0 validates the sign up form and registers the user when every check passes,
     * any other kind opens the login screen.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val emailText = activity.emailEditText.text
                // A null text, or one that is not a whole email address, ends the click with the
                // login field error before any other field is checked.
                if (emailText == null || !Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
                    activity.showInputError(SignUpOneScreenActivity.FieldError.LOGIN, false)
                    return
                }
                val isPasswordValid = SignUpOneScreenActivity.isPasswordValid(
                    activity.passwordEditText.text,
                    activity.emailEditText.text
                )
                if (!isPasswordValid) {
                    activity.showInputError(SignUpOneScreenActivity.FieldError.PASSWORD, isPasswordValid)
                    return
                }
                if (!SignUpOneScreenActivity.isNicknameValid(activity.nicknameEditText.text)) {
                    activity.showInputError(SignUpOneScreenActivity.FieldError.NICKNAME, false)
                    return
                }

                // Country and State validation
                val countryCode = activity.countryBottomSheetChoiceView.selectedChoice?.first
                // With no country picked, the error shows under the country field and nothing
                // further runs.
                if (countryCode == null) {
                    activity.showErrorMessage(
                        activity.countryErrorTextView,
                        R.string.Please_select_a_country.getString3()
                    )
                    return
                }
                // the state only counts for US customers
                val stateChoice = activity.stateBottomSheetChoiceView.selectedChoice
                // Non-US customers always send a null state, even if the state picker still holds
                // a choice. For example, country "CA" with state "NY" selected sends a null state.
                val stateCode = if (countryCode == "US") stateChoice?.first else null
                if (countryCode == "US" && stateCode == null) {
                    activity.showErrorMessage(
                        activity.stateErrorTextView,
                        R.string.Please_select_a_state.getString3()
                    )
                    return
                }

                // The texts are read again, and null becomes an empty string, so the checks below
                // compare plain strings.
                val email = activity.emailEditText.text ?: ""
                val password = activity.passwordEditText.text ?: ""
                val nickname = activity.nicknameEditText.text ?: ""
                val presenter = activity.signUpPresenter

                // In this second round of checks, the first match wins, so the order decides which
                // message the user sees. For example, nickname "a" fails the short-length check
                // before it is ever compared with the email or password.
                if (!NetworkUtils.isNetworkAvailable(SolreTorApplication.appContext)) {
                    presenter.showErrorCode(301)
                } else if (password.equals(email, ignoreCase = true)) {
                    presenter.showErrorCode(7)
                } else if (nickname.isEmpty()) {
                    presenter.showErrorCode(1)
                } else if (nickname.length < 2) {
                    presenter.showErrorMessage(R.string.error_nickname_short.getString3())
                } else if (nickname.length > 11) {
                    // Accepted nicknames are 2 to 11 characters long. "abcdefghijkl", with 12
                    // characters, gets the long-nickname message.
                    presenter.showErrorMessage(R.string.error_nickname_long.getString3())
                } else if (nickname.equals(email, ignoreCase = true)) {
                    presenter.showErrorCode(6)
                } else if (nickname.equals(password, ignoreCase = true)) {
                    presenter.showErrorCode(9)
                } else if (Zxcvbn().measure(password).score <= 2) {
                    presenter.showErrorMessage(R.string.error_password_weak.getString3())
                } else {
                    // validations succeeded, register the user
                    presenter.view?.showProgress()
                    // The default zone's display name, such as "Pacific Standard Time", is sent
                    // rather than its id.
                    val timeZone = TimeZone.getDefault().displayName
                    val customerInformation = CustomerInformation(countryCode, stateCode)
                    val userDetails = UserDetails(email, nickname, password, timeZone, customerInformation)
                    val invitationKey = presenter.appComponent.partnerInvitePrefs.inviteKeyPref.get()
                    val params = RegisterUserV2Params(userDetails, null, FlowData(), invitationKey)
                    val qmSessionId = presenter.appComponent.quickMatchSessionId.getOrDefault()
                    // An empty quick-match session id is sent as null instead of an empty string.
                    params.qmSessionID = if (qmSessionId.isNotEmpty()) qmSessionId else null
                    // The local user record passed to the callback holds the entered nickname and
                    // email, with -1 as its first argument.
                    val userInfo = ChatRoomDataSource(-1, nickname, "", "", email, "")
                    val callback = presenter.LoginCallback(userInfo, password)
                    // enqueue runs the request asynchronously, so onClick returns at once and the
                    // callback handles success or failure.
                    NetworkClients.getRetrofit("https://clientapi.example/")
                        .create(SolretorAuthenticationService::class.java)
                        .registerUserV2(params)
                        .enqueue(callback)
                }
            }
            else -> {
                val i = Intent(activity, LoginActivity::class.java)
                // CLEAR_TOP together with SINGLE_TOP brings an existing LoginActivity back and
                // clears the activities above it, rather than stacking a new copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(i)
            }
        }
    }
}
