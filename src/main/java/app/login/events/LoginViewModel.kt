/*
 * Runs the login flow and the e-mail-verification resend, and reports outcomes through LiveData
 * rather than return values. login validates input on an IO coroutine and authenticates with HTTP
 * Basic credentials. If the server returns no redirect, it stores the token, fetches and saves the
 * user profile, and reports the dashboard as the destination. Otherwise it reports e-mail
 * verification as the destination. resendVerificationEmail enqueues an asynchronous request for
 * the address held by LoginTrackerHolder and posts the result to verificationState.
 */
package app.login.events

import android.util.Patterns
import app.tracking.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.ClientInfo
import app.auth2.ApiResponse
import app.auth2.AuthResponse
import app.auth2.UserInformationResource
import app.data.ChatRoomDataSource
import app.network.NetworkUtils
import app.network2.NetworkClients
import app.resource.Resource
import app.resource.ResourceStatus
import app.auth.AuthManager
import app.auth.AuthToken
import app.util.executeSafely
import app.util.postValue
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.authentication.SolretorAuthenticationService
import com.solretor.talkspaceapp.authentication.SolretorOAuthService
import com.solretor.talkspaceapp.authentication.SolretorUtilsService
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceActivity
import com.solretor.talkspaceapp.login.LoginDestination
import com.solretor.talkspaceapp.login.LoginError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Credentials
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import signup.VerificationEmailRequestBody
import java.nio.charset.StandardCharsets

class LoginViewModel : ViewModel() {
    /**
     * Only resendVerificationEmail uses this field; login creates its own OAuth service under the
     * same local name, which shadows it.
     */
    private val authService: SolretorAuthenticationService =
        NetworkClients.getRetrofit("https://clientapi.therapy.example/")
            .create(SolretorAuthenticationService::class.java)

    /**
     * Every return path of login posts one Resource here. Errors carry a LoginErrorInfo, and a
     * success carries a LoginNavigation.
     */
    var loginState = MutableLiveData<Resource<LoginOptions>>()
        private set

    /**
     * Starts as SUCCESS with false, so observers see a settled, not-yet-resent state before any
     * request is made.
     */
    var verificationState: LiveData<Resource<Boolean>> = MutableLiveData<Resource<Boolean>>().apply {
        value = Resource(ResourceStatus.SUCCESS, false, null)
    }

    fun login(email: String, password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Checked first, so an offline device gets NO_INTERNET without any request being
            // attempted.
            if (!NetworkUtils.isNetworkAvailable(SolreTorApplication.instance)) {
                loginState.postValue(Resource(ResourceStatus.ERROR, LoginOptions(LoginErrorInfo(LoginError.NO_INTERNET)), ""))
                return@launch
            }

            // Rejects bad input locally, before any network call. For example, a well-formed
            // address with the password "abc" (length 3) yields CREDENTIALS_ERROR.
            if (email.length < 1 || password.length < 4 || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                loginState.postValue(Resource(ResourceStatus.ERROR, LoginOptions(LoginErrorInfo(LoginError.CREDENTIALS_ERROR)), ""))
                return@launch
            }

            val authService =
                NetworkClients.getRetrofit("https://clientapi.therapy.example/")
                    .create(SolretorOAuthService::class.java)

            // Builds an HTTP Basic credential string from the e-mail and password, encoded as
            // UTF-8.
            val credential: String =
                Credentials.basic(email, password, StandardCharsets.UTF_8)

            val response = authService.auth(credential, ClientInfo()).executeSafely()
            // Only non-2xx responses land here. A null response skips this block and ends at the
            // SERVER_ERROR check below, because its body is null.
            if (response != null && !response.isSuccessful) {
                // Status 505 gives VERSION_NOT_SUPPORTED, 429 gives ACCOUNT_LOCKED with retryAfter
                // 3, and any other non-2xx code gives CREDENTIALS_ERROR.
                when (response.code()) {
                    505 -> {
                        loginState.postValue(Resource(ResourceStatus.ERROR, LoginOptions(LoginErrorInfo(LoginError.VERSION_NOT_SUPPORTED)), ""))
                    }
                    429 -> {
                        loginState.postValue(Resource(ResourceStatus.ERROR, LoginOptions(LoginErrorInfo(LoginError.ACCOUNT_LOCKED, 3)), ""))
                    }
                    else -> {
                        loginState.postValue(Resource(ResourceStatus.ERROR, LoginOptions(LoginErrorInfo(LoginError.CREDENTIALS_ERROR)), ""))
                    }
                }
                return@launch
            }

            var apiResponse = response?.body() as ApiResponse<AuthResponse>?
            var responseBody = apiResponse?.data
            if (responseBody == null) {
                loginState.postValue(Resource(ResourceStatus.ERROR, LoginOptions(LoginErrorInfo(LoginError.SERVER_ERROR)), ""))
                return@launch
            }
            // A pending redirect sends the user to e-mail verification unless the debug flag skips it
            if (SolreTorApplication.instance.isDebuggable && FirstTimeExperienceActivity.debugFlag || responseBody.redirectUrl == null) {
                val authData = AuthToken(responseBody)
                // The token is saved before the profile request, so each failure branch below
                // clears it again.
                AuthManager.instance.saveToken(authData)

                val authApiService =
                    NetworkClients.getClientApi()
                        .create(SolretorUtilsService::class.java)

                val userId = authData.userId!!
                val response2 = authApiService.getUserInformation(userId.toInt()).executeSafely()
                // As with the auth call, a null response falls through to the null-profile check
                // below and reports SERVER_ERROR.
                if (response2 != null && !response2.isSuccessful) {
                    AuthManager.instance.clearToken()

                    loginState.postValue(Resource(ResourceStatus.ERROR, LoginOptions(LoginErrorInfo(LoginError.CREDENTIALS_ERROR)), ""))
                    return@launch
                }

                val apiResponse2 = response2?.body() as ApiResponse<UserInformationResource>?
                val userInfo = apiResponse2?.data


                if (userInfo == null) {
                    AuthManager.instance.clearToken()

                    loginState.postValue(Resource(ResourceStatus.ERROR, LoginOptions(LoginErrorInfo(LoginError.SERVER_ERROR)), ""))
                    return@launch
                }

                // The login is identified and tracked in analytics as soon as a profile arrives,
                // before its id is checked.
                val appConfig = AnalyticsTracker.getInstance()
                appConfig.identifyUser(userId.toString())
                appConfig.trackLogin(userInfo!!.email, userId)

                // A profile without an id is reported as a credentials failure, because the local
                // user row built below requires that id.
                if (userInfo!!.id == null) {
                    AuthManager.instance.clearToken()

                    loginState.postValue(Resource(ResourceStatus.ERROR, LoginOptions(LoginErrorInfo(LoginError.CREDENTIALS_ERROR)), ""))
                    return@launch
                }

                val currentUser = ChatRoomDataSource(
                    userInfo!!.id!!,
                    userInfo!!.nickname,
                    userInfo!!.firstName,
                    userInfo!!.lastName,
                    userInfo!!.email,
                    null
                )


                // The user row is written before the dashboard success is posted.
                SolretorRoomDatabase.getDatabase().getUserDao().insertUser(currentUser)

                loginState.postValue(Resource(ResourceStatus.SUCCESS, LoginOptions(null, LoginNavigation(
                    LoginDestination.DASHBOARD), 0), null))
            } else {

                // On the verification path no token is saved. The navigation carries only the
                // server's user id and the typed e-mail, with the other fields left empty.
                loginState.postValue(Resource(ResourceStatus.SUCCESS, LoginOptions(null, LoginNavigation(
                    LoginDestination.EMAIL_VERIFICATION, ChatRoomDataSource(responseBody.userId!!, "", "", "", email, "")), 0), null))
            }
        }
    }

    fun resendVerificationEmail() {
        // Returns silently when no tracker is held, so the tap does nothing and verificationState
        // keeps its last value.
        val tracker = LoginTrackerHolder.tracker ?: return
        val requestBody = VerificationEmailRequestBody(
            tracker.email
        )
        authService
            .requestVerificationEmail(requestBody)
            .enqueue(
                object : Callback<Any?> {
                    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                        // Any non-2xx status, like a transport failure in onFailure, posts ERROR
                        // with "Network Error"; only a successful response posts true.
                        verificationState.postValue(if (response.isSuccessful) {
                                Resource(ResourceStatus.SUCCESS, true, null)
                            } else {
                                Resource(ResourceStatus.ERROR, false, "Network Error")
                            }
                        )
                    }

                    override fun onFailure(call: Call<Any?>, t: Throwable) {
                        verificationState.postValue(Resource(ResourceStatus.ERROR, false, "Network Error"))
                    }
                }
            )
    }
}
