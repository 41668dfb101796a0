/*
 * Finishes a single sign-on login: it trades the SSO token for an auth token, saves it, fetches
 * the user's profile, records the login, then stores the user in Room and opens the dashboard.
 * run() waits on each network reply in turn and shows its only dialog through runOnUiThread, so it
 * must be called off the main thread. Failures before the token is saved just return; every
 * failure after it clears the token again, so no half-finished session is left. Only HTTP 505
 * shows the user anything; other failures are silent or only logged.
 */
package signup

import android.content.Intent
import app.tracking.AnalyticsTracker
import app.auth.ClientInfo
import app.auth2.UserInformationResource
import app.data.ChatRoomDataSource
import app.network2.NetworkClients
import app.util.executeSafely
import app.util.log
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.authentication.SolretorOAuthService
import com.solretor.talkspaceapp.authentication.SolretorUtilsService
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.signup.SsoWebViewActivity
import android.app.AlertDialog
import app.deeplink2.CancelClickListener
import com.solretor.talkspaceapp.R
import compat.ActivityStackBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.auth.AuthManager
import app.auth.AuthToken

/**
 * Holds the activity used to show the dialog and the SSO token sent under the Cognito scheme.
 */
class SsoLoginCoroutine
constructor(val activity: SsoWebViewActivity, val ssoToken: String) {
    fun run() {
        val oauthService =
            NetworkClients.getRetrofit("https://api.service.example/")
                .create(SolretorOAuthService::class.java)

        // A null result ends the login with no message and nothing saved.
        val authResult = oauthService.authCognitoLogin("Cognito $ssoToken", ClientInfo()).executeSafely()
        if (authResult == null) {
            return
        }
        if (!authResult.isSuccessful()) {
            // HTTP 505 gets an update dialog; any other error code returns silently.
            if (authResult.code() == 505) {
                activity.runOnUiThread {
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.Your_app_version_is_not_supported)
                        .setMessage(R.string.Please_update)
                        .setCancelable(false)
                        .setPositiveButton(R.string.OK, CancelClickListener.instance)
                        .create()
                        .show()
                }
            }
            return
        }
        // A successful reply with no data also returns; no token has been saved yet, so nothing
        // needs clearing.
        val authResponse = authResult.body()?.data
        if (authResponse == null) {
            return
        }
        val authToken = AuthToken(authResponse)
        AuthManager.instance.saveToken(authToken)
        val userId = authToken.userId
        val solretorUtilsService =
            NetworkClients.getClientApi().create(SolretorUtilsService::class.java)
        // The profile is fetched for the user id carried in the saved token.
        val userInfoCall = solretorUtilsService.getUserInformation(userId)
        val userInfoResponse = userInfoCall.executeSafely()
        // Each of the three failure checks logs its own message, telling network, HTTP and
        // malformed-data failures apart.
        if (userInfoResponse == null) {
            AuthManager.instance.clearToken()
            "Network failure while fetching user information for user: $userId".log()
            return
        }
        if (!userInfoResponse.isSuccessful()) {
            AuthManager.instance.clearToken()
            "Error while fetching user information for user: $userId".log()
            return
        }
        val userInfoBody = userInfoResponse.body()
        var userInfo: UserInformationResource? = null
        if (userInfoBody != null) {
            userInfo = userInfoBody.data
        }
        if (userInfo == null) {
            AuthManager.instance.clearToken()
            "Malformed data response while fetching user information for user: $userId".log()
            return
        }

        val analyticsTracker =
            AnalyticsTracker.getInstance()
        // The tracker identifies the user before the login event, using the token's id for both
        // calls.
        analyticsTracker.identifyUser(java.lang.String.valueOf(authToken.userId))
        analyticsTracker.trackLogin(userInfo.email, authToken.userId)

        // The profile's own id becomes the stored user's id; a null id clears the token below with
        // no log.
        val accountId = userInfo.id
        if (accountId != null) {
            val user = ChatRoomDataSource(
                accountId.toInt(), userInfo.nickname,
                userInfo.firstName, userInfo.lastName, userInfo.email, userInfo.phoneNumber
            )
            // The insert finishes before the activities start, so the user is stored when the
            // dashboard opens.
            GlobalScope.launch(Dispatchers.IO) {
                    val userDao = SolretorRoomDatabase.getDatabase().getUserDao()
                    userDao.insertUser(user)
                    val application = SolreTorApplication.instance
                    val intent = Intent(
                        application,
                        DashboardNavHostActivity::class.java
                    )
                    // An existing dashboard instance is reused and the activities above it are
                    // cleared instead of adding a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    val stackBuilder = ActivityStackBuilder(application)
                    stackBuilder.addParentStack(DashboardNavHostActivity::class.java)
                    // The dashboard intent is added after its parent stack, so it ends on top.
                    stackBuilder.intents.add(intent)
                    stackBuilder.startActivities()
                }
        } else {
            AuthManager.instance.clearToken()
        }
    }

}
