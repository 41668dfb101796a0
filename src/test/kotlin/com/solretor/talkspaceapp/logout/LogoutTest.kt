/*
 * Checks that logout clears the session everywhere. It logs in through the rule and keeps the
 * access token. It then runs the logout activity and waits for the intro screen. It checks that
 * the local user, the stored token and the current user id are gone, and that the backend no
 * longer accepts the token. Finally it relaunches the intro and expects it to stay put instead of
 * forwarding to the dashboard.
 */
package com.solretor.talkspaceapp.logout

import android.view.View
import app.auth.AuthManager
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceActivity
import com.solretor.talkspaceapp.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** Log out wipes the signed-in user and token, revokes the token and returns to the intro. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun logOutReturnsToTheIntroAndStaysLoggedOut() {
        server.logIn()
        // The token is captured before logout because currentToken() is expected to return null
        // afterwards.
        val token = AuthManager.instance.currentToken()!!.accessToken
        Robolectric.buildActivity(LogoutActivity::class.java).setup()
        // Idling two seconds of looper time lets delayed logout steps run before the intent is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val app = shadowOf(SolreTorApplication.instance)
        waitFor("the intro") { app.peekNextStartedActivity()?.component?.className == FirstTimeExperienceActivity::class.java.name }
        // Consuming the intent clears it, so later checks are not confused by it.
        app.nextStartedActivity
        assertNull(runBlocking { SolretorRoomDatabase.getDatabase().getUserDao().loadUser() })
        assertNull(AuthManager.instance.currentToken())
        // Zero is the user id the app holds when nobody is signed in.
        assertEquals(0, SolreTorApplication.instance.currentUserId)
        // tokenLive asks the backend itself, proving the token was revoked and not only deleted on
        // the device.
        assertFalse(server.backend.tokenLive(token))

        // relaunch: the intro, not the dashboard
        val relaunch = Robolectric.buildActivity(FirstTimeExperienceActivity::class.java).setup().get()
        // The sign-up button is shown only when the intro stays on screen, unlike a forward to the
        // dashboard.
        waitFor("the intro's buttons") { relaunch.signUpButton.visibility == View.VISIBLE }
        // No started activity confirms the relaunch did not route a logged-out user onward.
        assertNull(shadowOf(relaunch).nextStartedActivity)
    }
}
