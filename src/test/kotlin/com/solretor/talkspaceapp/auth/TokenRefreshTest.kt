/*
 * Logs in, makes the backend reject the saved access token, then opens the dashboard, whose loads
 * must refresh the token before the rooms appear.
 */
package com.solretor.talkspaceapp.auth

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
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A call answered 401 refreshes the token, saves it and is retried. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun anExpiredTokenIsRefreshedAndTheRoomsStillLoad() {
        server.logIn()
        val old = AuthManager.instance.currentToken()!!.accessToken
        // From here the token saved at login gets 401, so the dashboard's first calls fail until a
        // refresh.
        server.backend.expireAccessTokens()
        SocketManager.connect() // what the app's foreground observer does
        // The dashboard starts the room loads that hit the expired token.
        val activity = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val dashboard = host.childFragmentManager.primaryNavigationFragment as DashboardMainFragment
        // Two rooms arrive only after the refresh succeeded and the failed call was retried with
        // the new token.
        waitFor("two rooms") { dashboard.adapter.items.filterIsInstance<DashboardRoom>().size == 2 }
        val fresh = AuthManager.instance.currentToken()!!.accessToken
        // A different token shows the refreshed one was saved in place of the old.
        assertNotEquals(old, fresh)
        // tokenLive checks that the backend accepts the new token, not only that it changed.
        assertTrue(server.backend.tokenLive(fresh))
    }
}
