package com.solretor.talkspaceapp.sockets

import androidx.startup.InitializationProvider
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** RT1: the app coming to the foreground connects the socket, which registers the user and all their rooms. */
@RunWith(RobolectricTestRunner::class)
class ForegroundTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun connectsInTheForeground() {
        val seed = server.seed
        server.logIn()
        // the manifest's start-up provider, which a phone creates before the first screen
        Robolectric.buildContentProvider(InitializationProvider::class.java).create()
        Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup()
        waitFor("the user registered") { server.backend.joined("user:${seed.clientId}") }
        waitFor("the rooms registered") { server.backend.joined("room:${seed.roomId}") && server.backend.joined("room:${seed.couplesRoomId}") }
    }
}
