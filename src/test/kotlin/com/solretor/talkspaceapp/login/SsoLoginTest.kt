/*
 * Checks single sign-on from the login screen. The SSO flag is set through remote config defaults
 * before the login activity is built, so the SSO link is active. Tapping the link should start the
 * web view activity on the SSO login URL. The provider's redirect is simulated by reporting the
 * callback URL with tokens in its fragment. The test expects the dashboard to start and the seeded
 * user to be saved locally.
 */
package com.solretor.talkspaceapp.login

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.signup.SsoWebViewActivity
import com.solretor.talkspaceapp.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Company SSO from the login screen (shown with the SSO flag on): the web login's callback logs the user in and opens the dashboard. */
@RunWith(RobolectricTestRunner::class)
class SsoLoginTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun ssoCallbackLogsIn() {
        // setDefaultsAsync returns a task, and the flag is not readable until that task completes.
        val config = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("has_single_sign_on" to true))
        // The wait ensures the login activity built next sees the flag already applied.
        waitFor("the remote config") { config.isComplete }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<android.view.View>(R.id.sso_textView).performClick()
        val started = shadowOf(login).nextStartedActivity
        assertEquals(SsoWebViewActivity::class.java.name, started.component?.className)
        // The web view activity is built from the captured intent, so it receives whatever extras
        // the login screen put in it.
        val sso = Robolectric.buildActivity(SsoWebViewActivity::class.java, started).setup().get()
        assertTrue(shadowOf(sso.webView).lastLoadedUrl.startsWith("https://app.therapy.example/login/sso"))

        // the identity provider sends the web view back to the callback page with its tokens
        val idToken = server.backend.ssoTokenFor(server.seed.email)
        // doUpdateVisitedHistory is the web view client callback the app reacts to. The tokens sit
        // after "#", and id_token is a real token from the backend for the seeded email.
        shadowOf(sso.webView).webViewClient.doUpdateVisitedHistory(sso.webView,
            "https://app.therapy.example/login/sso/callback#access_token=a1&id_token=$idToken&token_type=Bearer&expires_in=3600", false)
        // The dashboard start is read from the application shadow rather than from either
        // activity.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor("the dashboard") { app.peekNextStartedActivity()?.component?.className == DashboardNavHostActivity::class.java.name }
        // Matching the seeded email proves the token exchange completed and the user was
        // persisted.
        assertEquals(server.seed.email, runBlocking { SolretorRoomDatabase.getDatabase().getUserDao().loadUser() }?.email)
    }
}
