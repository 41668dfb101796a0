/*
 * Opens the dashboard for a signed-in user and waits for its two seeded rooms. It then
 * long-presses the logo and reads the Compose debug panel through the overlay helpers. The test
 * records the access token before tapping Expire, then puts the activity through pause and resume
 * so that a call follows. It waits until the token differs and checks that the backend reports the
 * new token as live.
 */
package com.solretor.talkspaceapp.debug

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.auth.AuthManager
import app.chat2.DashboardRoom
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.sockets.SocketManager
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Long-pressing the dashboard logo opens the account panel; "Expire access token" makes the next call refresh it. */
@RunWith(RobolectricTestRunner::class)
class AccountPanelTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun theLogoOpensThePanelWhoseExpireMakesTheNextCallRefresh() {
        server.logIn()
        SocketManager.connect()
        val screen = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val host = screen.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val dashboard = host.childFragmentManager.primaryNavigationFragment as DashboardMainFragment
        // Waiting for both rooms makes sure the dashboard has loaded before the long press.
        waitFor("two rooms") { dashboard.adapter.items.filterIsInstance<DashboardRoom>().size == 2 }

        dashboard.solretorLogoImageView.performLongClick()
        val panel = overlay(screen.get())
        waitFor("the panel with the user") { "E-mail: ${server.seed.email}" in panel.texts() }
        assertTrue(panel.texts().any { it.startsWith("Version ") })

        val old = AuthManager.instance.currentToken()!!.accessToken
        panel.tap("Expire")
        // The toast confirms the expiry; the replacement token is awaited only after the resume
        // below.
        assertEquals("Access token is now expired", ShadowToast.getTextOfLatestToast())
        // In this test, resuming is what leads to the next call, which meets the expired token.
        screen.pause().resume()
        waitFor("a refreshed token") { AuthManager.instance.currentToken()!!.accessToken != old }
        // Checks that the backend accepts the new token, not merely that it differs from the old
        // one.
        assertTrue(server.backend.tokenLive(AuthManager.instance.currentToken()!!.accessToken))
    }
}
