/*
 * Finishes sign-up in two network steps. LoginCallback handles the registration reply, and on
 * success either hands the user to the view for email verification or starts a basic-auth login
 * whose reply AuthCallback handles. AuthCallback saves the token, tracks the new user, stores the
 * user in Room off the main thread and posts a sticky GetUserEvent, which onGetUserEvent forwards
 * to the view if this presenter is registered on EventBus. Every outcome reaches the view through
 * the nullable view field, so results that arrive while it is null are dropped. Failures become
 * numeric codes: 131 for HTTP 505, 302 for registration and 10 for login.
 */
package signup

import app.auth.ClientInfo
import app.auth2.ApiResponse
import app.auth2.AuthResponse
import app.data.ChatRoomDataSource
import app.deeplink.AppComponent
import app.network2.NetworkClients
import app.tracking.AnalyticsTracker
import app.tracking.SnowplowTracker
import app.util.getValidBody
import app.util.getValidBodyWithCallback
import app.util.parseErrorBody
import com.google.gson.annotations.SerializedName
import com.snowplowanalytics.snowplow.event.Structured
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.authentication.SolretorOAuthService
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import events.GetUserEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.coroutines.launch
import okhttp3.Credentials
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import base.ReferralSharerBase
import app.auth.AuthManager
import app.auth.AuthToken
import app.contract.RequestHandle
import java.nio.charset.StandardCharsets

class SignUpPresenter : ReferralSharerBase() {
    /**
     * Supplies the partner-invite preferences that are cleared after a successful registration.
     */
    val appComponent =
        AppComponent().core
    var view: RequestHandle? = null
    /**
     * Must be set before registration completes to appear in the sign-up analytics log; null is
     * passed through as is.
     */
    var triggerReason: String? = null

    /**
     * Keeps the password so a successful registration can log in at once with the same email and
     * password.
     */
    inner class LoginCallback
    constructor(val user: ChatRoomDataSource, val password: String) :
        Callback<RegisterUserV2Response> {

        override fun onFailure(call: Call<RegisterUserV2Response>, throwable: Throwable) {
            throwable.cause
            showErrorCode(302)
        }

        override fun onResponse(
            call: Call<RegisterUserV2Response>,
            response: Response<RegisterUserV2Response>
        ) {
            // Stays false unless a branch produced an outcome, so any unhandled case falls back to
            // error 302.
            var handled = false

            if (response.code() == 505) {
                if (view != null) {
                    view!!.onError(131)
                }
            } else if (response.code() == 400 && response.errorBody() != null) {
                val errorBody = response.parseErrorBody(ErrorResponse::class.java)
                if (errorBody != null) {
                    val error = errorBody.errorMessage
                    if (error != null) {
                        showErrorMessage(error)
                        handled = true
                    }
                }
                if (!handled) {
                    showErrorCode(302)
                }
            } else {
                // Any other status goes here; a null result from getValidBody ends in error 302.
                val userObject = response.getValidBody()
                if (userObject != null) {
                    appComponent.partnerInvitePrefs.clearInvite()
                    if (userObject.userId != null) {
                        // The registration id is parsed as an Int and used only for the analytics
                        // sign-up log; AuthCallback replaces it later.
                        user.id = userObject.userId!!.toInt()
                        AnalyticsTracker.getInstance()
                            .logSignUp(
                                user.nickname,
                                Integer.toString(user.id), user.email, triggerReason
                            )
                    }
                    // With email verification on, no login is attempted and the current user id is
                    // reset to 0 before the view is told.
                    if (SolreTorApplication.instance.remoteConfig.getBoolean("has_email_verification")) {
                        SolreTorApplication.instance.currentUserId = 0
                        if (view != null) {
                            view!!.onEmailVerificationRequired(user)
                        }
                    } else {
                        val callback: AuthCallback? = AuthCallback(user)
                        NetworkClients.getRetrofit("https://api.service.example/")
                            .create(SolretorOAuthService::class.java)
                            .auth(Credentials.basic(user.email, password, StandardCharsets.UTF_8), ClientInfo())
                            .enqueue(callback)
                    }
                    // Both success paths count as handled, even though the login result is
                    // reported later by AuthCallback.
                    handled = true
                }
                if (!handled) {
                    showErrorCode(302)
                }
            }
        }
    }

    /**
     * Gson target for a 400 error body; errorMessage is null when the JSON has no "error" field.
     */
    class ErrorResponse {
        @SerializedName("error")
        val errorMessage: String? = null
    }

    fun showErrorCode(errorCode: Int) {
        if (view != null) {
            view!!.onError(errorCode)
        }
    }

    fun showErrorMessage(errorMessage: String) {
        if (view != null) {
            view!!.onErrorMessage(errorMessage)
        }
    }

    /**
     * The event is posted sticky, so a presenter that registers after the login finishes still
     * receives it.
     */
    @Subscribe
    fun onGetUserEvent(event: GetUserEvent) {
        if (view != null) {
            view!!.onUserFetched()
        }
    }

    inner class AuthCallback
    constructor(val user: ChatRoomDataSource) :
        Callback<ApiResponse<AuthResponse>> {

        // Network failures of the login use code 10, unlike the 302 used for registration
        // failures.
        override fun onFailure(call: Call<ApiResponse<AuthResponse>>, throwable: Throwable) {
            showErrorCode(10)
        }

        override fun onResponse(
            call: Call<ApiResponse<AuthResponse>>,
            response: Response<ApiResponse<AuthResponse>>
        ) {
            var handled = false
            // Locked accounts are treated as a failed login
            val authResponse = response.getValidBodyWithCallback(
                dataResponseConditions = { !locked }
            )
            if (authResponse != null) {
                // The id from the auth reply is what gets stored in Room and sent to the tracker.
                user.id = authResponse.userId
                AuthManager.instance.saveToken(AuthToken(authResponse))
                val instance = SolreTorApplication.instance
                val snowplow = SnowplowTracker.getInstance(instance)
                snowplow.tracker.track(
                    Structured("mobileEvent", snowplow.newUserEvent)
                        .label(java.lang.String.valueOf(user.id))
                )
                // The insert and the event run in order on an IO thread, so the view hears of the
                // user only after it is stored.
                GlobalScope.launch(Dispatchers.IO) {
                    val userDao = SolretorRoomDatabase.getDatabase().getUserDao()
                    userDao.insertUser(user)
                    EventBus.getDefault().postSticky(GetUserEvent())
                }
                handled = true
            }
            if (!handled) {
                // A missing or rejected body reports 131 for HTTP 505 and code 10 for everything
                // else.
                if (response.code() == 505) {
                    if (view != null) {
                        view!!.onError(131)
                    }
                } else {
                    showErrorCode(10)
                }
            }
        }
    }

}
