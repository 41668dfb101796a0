package com.solretor.talkspaceapp.dashboard.chatRoom

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.chatroom.ChatRoomFragmentArgs
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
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

/** W1's error paths: an empty message is not sent, an over-long one is refused with the count to remove. */
@RunWith(RobolectricTestRunner::class)
class ChatRoomSendErrorsTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun emptyAndTooLongMessagesAreNotSent() {
        server.logIn()
        SocketManager.connect()
        val activity = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.chatRoomFragment, ChatRoomFragmentArgs(server.seed.roomId, null, "", "primary", "private", "Dana").toBundle())
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = host.childFragmentManager.primaryNavigationFragment as ChatRoomFragment
        val adapter = fragment.roomAdapter
        waitFor("the seeded messages") { adapter.itemCount > 3 }
        waitFor("the signed-in user") { runCatching { fragment.currentUser }.isSuccess }

        // a message that is sent leaves the box at once; these stay in it
        fragment.messageInput.setText("   ")
        fragment.sendButton.performClick()
        assertEquals("   ", fragment.messageInput.text.toString())
        fragment.messageInput.setText("x".repeat(7001))
        fragment.sendButton.performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("reduce your message by 1 characters to send message."))
        assertEquals(7001, fragment.messageInput.text.length)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, server.backend.messages(server.seed.roomId).size)
    }
}
