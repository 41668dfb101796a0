package com.solretor.talkspaceapp.sockets

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import app.chatroom.ChatRoomFragmentArgs
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.chatRoom.position
import com.solretor.talkspaceapp.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app coming to the foreground connects the socket, which registers the user and all their rooms, and enters
 * the open room again.
 */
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
        val screen = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup()
        waitFor("the user registered") { server.backend.joined("user:${seed.clientId}") }
        waitFor("the rooms registered") { server.backend.joined("room:${seed.roomId}") && server.backend.joined("room:${seed.couplesRoomId}") }

        // with a room open, the app goes to the background and comes back: the room is entered again and catches up
        val host = screen.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.chatRoomFragment, ChatRoomFragmentArgs(seed.roomId, null, "", "primary", "private", "Dana").toBundle())
        shadowOf(Looper.getMainLooper()).idle()
        val room = host.childFragmentManager.primaryNavigationFragment as ChatRoomFragment
        waitFor("the room entered") { SocketManager.currentRoomId == seed.roomId.toString() }
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor("the socket closed") { !server.backend.joined("user:${seed.clientId}") }
        server.backend.therapistSays(seed.roomId, "Sent while you were away")
        screen.start().resume()
        waitFor("the room entered again") { SocketManager.currentRoomId == seed.roomId.toString() }
        waitFor("the missed message") { room.position("Sent while you were away") >= 0 }
    }
}
