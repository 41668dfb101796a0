package app.deeplink2

import android.app.Activity
import android.app.AlertDialog
import app.tracking.AnalyticsTracker
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.authentication.SolretorOAuthService
import com.solretor.talkspaceapp.authentication.SolretorUtilsService
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.login.LoginActivity
import app.auth.ClientInfo
import app.data.ChatRoomDataSource
import app.deeplink.AppComponent
import app.network2.NetworkClients
import app.auth.AuthManager
import app.auth.AuthToken
import app.util.executeSafely
import app.util.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Deep link handler that logs the user in with the TLT token found in a login link
 * and then opens the dashboard.
 */
class TltLoginDeeplinkHandler constructor(
  private val redirectToLoginOnFailure: Boolean = false,
  /** The screen the link came to, which tells of an unsupported app version. */
  private val activity: Activity? = null
): IntentCallback {
  /**
   * Group 1 takes the characters after "com/login#tlt=" up to the next '#' or '&'. For example,
   * "…com/login#tlt=abc&x=1" yields "abc".
   */
  private val tltPattern = ".*com/login#tlt=([^#&]+).*"

  override fun handleIntent2(intent: Intent) {
    intent.data?.let { deepLinkUri ->
      val uri = deepLinkUri.toString()

      val regex = Regex(tltPattern)
      val matchResult = regex.find(input = uri)
      val token: String? = matchResult?.groups?.get(index = 1)?.value

      token?.let { authenticateWithTlt(tlt = it) }
    }
  }

  fun authenticateWithTlt(tlt: String) {
    GlobalScope.launch(Dispatchers.IO) {
      val userDao = SolretorRoomDatabase.getDatabase().getUserDao()
      // A stored user with a non-zero id ends the flow, so an existing login is kept. A missing
      // user, or one with id 0, lets the flow continue.
      userDao.loadUser()?.let { chatRoom ->
        if (chatRoom.id != 0) { // a stored user already exists
          return@launch
        }
      }

      val retrofit = NetworkClients.getRetrofit("https://clientapi.app.example/")
      val oAuthService = retrofit.create(SolretorOAuthService::class.java)

      // A null from executeSafely ends the flow silently, with no redirect even when
      // redirectToLoginOnFailure is set.
      val response = oAuthService.authTlt(
            authHeader = "Bearer $tlt",
            clientInfo = ClientInfo()
        ).executeSafely() ?: return@launch

      if (!response.isSuccessful) {
        // A 505 reply shows a non-cancelable update dialog on the activity's UI thread when an
        // activity was given. This case never redirects to login.
        if (response.code() == 505) {
          activity?.runOnUiThread {
            AlertDialog.Builder(activity)
              .setTitle(R.string.Your_app_version_is_not_supported)
              .setMessage(R.string.Please_update)
              .setCancelable(false)
              .setPositiveButton(R.string.OK, CancelClickListener.instance)
              .create()
              .show()
          }
          return@launch
        }

        if (redirectToLoginOnFailure) {
          navigateToLogin()
        }

        return@launch
      }

      // Missing body data redirects to login only when the flag is set, and the message is logged
      // only in that case.
      val authToken = response.body()?.data ?: run {
        if (redirectToLoginOnFailure) {
          navigateToLogin()

          "Malformed data response while trying to authenticate user via TLT".log()
        }

        return@launch
      }

      val authResource = AuthToken(authToken)
      // The token is saved before the user lookup, and each failure path after this point clears
      // it again.
      AuthManager.instance.saveToken(authResource)
      val userId = authResource.userId

      val solretorUtilsService = NetworkClients.getClientApi().create(SolretorUtilsService::class.java)
      val userInformationResponse = solretorUtilsService.getUserInformation(userId).executeSafely() ?: run {
        AuthManager.instance.clearToken()
        "Network failure while fetching user information for user: $userId".log()

        return@launch
      }

      if (!userInformationResponse.isSuccessful) {
        AuthManager.instance.clearToken()
        "Error while fetching user information for user: $userId".log()

        return@launch
      }

      val userInformation = userInformationResponse.body()?.data ?: run {
        AuthManager.instance.clearToken()
        "Malformed data response while fetching user information for user: $userId".log()

        return@launch
      }

      // Analytics identify and login tracking run before the id check below, so they are recorded
      // even when a null id then clears the token.
      val appConfig = AnalyticsTracker.getInstance()
      appConfig.identifyUser(userId.toString())
      appConfig.trackLogin(userInformation.userType, userId)

      val roomId = userInformation.id ?: run {
        AuthManager.instance.clearToken()
        return@launch
      }

      // The local user record takes the room id converted to Int, plus the name and email fields;
      // the last value is left null.
      val chatRoom = ChatRoomDataSource(roomId.toInt(), userInformation.nickname, userInformation.firstName, userInformation.lastName, userInformation.email, null)

      val roomDatabase: SolretorRoomDatabase = SolretorRoomDatabase.getDatabase()
      roomDatabase.getUserDao().insertUser(chatRoom)

      AppComponent().forceReloadPendingIntent.forceReload.update(true)

      navigateToDashboard()
    }
  }

  /**
   * Redirect the user to the login screen.
   */
  private fun navigateToLogin() {
    val app = SolreTorApplication.instance

    val stackBuilder = TaskStackBuilder.create(app)
    // addParentStack adds the dashboard's declared parent chain but not the dashboard itself, so
    // the login screen sits on top of those parents.
    stackBuilder.addParentStack(DashboardNavHostActivity::class.java)

    val loginIntent = Intent(app, LoginActivity::class.java)
    stackBuilder.addNextIntent(loginIntent)

    // TaskStackBuilder starts the stack as a new, cleared task, which lets the application context
    // launch it from the IO coroutine.
    stackBuilder.startActivities()
  }

  /**
   * Opens the dashboard.
   */
  private fun navigateToDashboard() {
    val app = SolreTorApplication.instance

    val dashboardClass = DashboardNavHostActivity::class.java
    val dashboardIntent = Intent(app, dashboardClass)
    // CLEAR_TOP combined with SINGLE_TOP reuses a running dashboard and drops the activities above
    // it, rather than stacking a second copy.
    dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or
        Intent.FLAG_ACTIVITY_CLEAR_TOP)

    val stackBuilder = TaskStackBuilder.create(app)
    stackBuilder.addParentStack(dashboardClass)
    stackBuilder.addNextIntent(dashboardIntent)
    stackBuilder.startActivities()
  }
}
