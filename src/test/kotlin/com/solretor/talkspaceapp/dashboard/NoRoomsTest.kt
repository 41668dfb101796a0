/*
 * Creates a fresh client with no rooms in the fake backend, logs in as it and connects the socket.
 * It then starts the dashboard activity and waits for the toast telling the client they are in no
 * rooms.
 */
package com.solretor.talkspaceapp.dashboard

import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.sockets.SocketManager
import com.solretor.talkspaceapp.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Error path: a client in no room is told so. */
@RunWith(RobolectricTestRunner::class)
class NoRoomsTest {
    /**
     * This test does not extend DashboardScreen, so it has its own BackendRule and builds the
     * activity itself.
     */
    @get:Rule
    val server = BackendRule()

    @Test
    fun aClientWithNoRoomsIsTold() {
        server.backend.addClient("new@example.com", "Passw0rd!2025")
        server.logIn("new@example.com", "Passw0rd!2025")
        SocketManager.connect()
        Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup()
        waitFor("the no-rooms message") { ShadowToast.getTextOfLatestToast()?.startsWith("You are not in any rooms") == true }
    }
}
