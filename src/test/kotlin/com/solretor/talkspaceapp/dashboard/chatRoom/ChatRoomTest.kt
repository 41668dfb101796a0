package com.solretor.talkspaceapp.dashboard.chatRoom

import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import app.widget.NewMessagesIndicator
import androidx.navigation.fragment.NavHostFragment
import app.chat.MessageAdapter
import app.chatroom.ChatRoomFragmentArgs
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.sockets.SocketManager
import com.solretor.talkspaceapp.waitFor
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Open a seeded room after logging in, read its messages, type and send a text message, see a reply arrive
 * (scrolled up: the new-message arrow, which jumps down to it).
 */
@RunWith(RobolectricTestRunner::class)
class ChatRoomTest {
    @get:Rule
    val server = BackendRule()
    private val backend get() = server.backend

    /** The texts of the messages the chat list's adapter holds. */
    private fun shown(fragment: ChatRoomFragment): List<String> = (0 until fragment.roomAdapter.itemCount)
        .mapNotNull { fragment.roomAdapter.getMessageAt(it)?.messageContentObject?.messageContentString }

    private fun openRoom(activity: DashboardNavHostActivity): ChatRoomFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.chatRoomFragment, ChatRoomFragmentArgs(server.seed.roomId, null, "", "primary", "private", "Dana").toBundle())
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment as ChatRoomFragment
    }

    @Test
    fun readsTheRoomAndSendsAMessage() {
        val seed = server.seed
        server.logIn()

        // what the process lifecycle observer does when the app comes to the foreground
        SocketManager.connect()
        val screen = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup()
        val fragment = openRoom(screen.get())
        val seeded = "Let's look at what happens before the anxiety starts."
        waitFor("the seeded messages") { shown(fragment).any { seeded in it } }
        assertTrue(shown(fragment).any { "a bit anxious about work" in it })

        waitFor("the signed-in user") { runCatching { fragment.currentUser }.isSuccess }
        fragment.messageInput.setText("Work was calmer this week.")
        // The therapist is told the client is typing
        waitFor("the typing event") { backend.typing(seed.roomId) == listOf(seed.clientId) }
        fragment.sendButton.performClick()
        waitFor("the sent message") { backend.messages(seed.roomId).any { it.values.contains("Work was calmer this week.") } }
        waitFor("the sent message in the list") { shown(fragment).any { "Work was calmer this week." in it } }
        assertEquals(4, backend.messages(seed.roomId).size)

        // The therapist's reply arrives over the socket while the room is open
        backend.therapistSays(seed.roomId, "Glad to hear it. What helped?")
        waitFor("the therapist's reply") { shown(fragment).any { "What helped?" in it } }
        // scrolled up, the next one shows the arrow over the list, which keeps its height; a tap jumps down to it
        (1..12).forEach { backend.therapistSays(seed.roomId, "Note $it") }
        waitFor("the notes") { shown(fragment).any { "Note 12" in it } }
        val list = fragment.messagesRecyclerView
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        val height = list.height
        backend.therapistSays(seed.roomId, "Still there?")
        val arrow = fragment.requireView().findViewById<NewMessagesIndicator>(R.id.new_messages_indicator)
        waitFor("the arrow") { arrow.isShown && arrow.view.alpha == 1f }
        assertTrue(height > 0)
        assertEquals(height, list.height)
        arrow.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(fragment.roomAdapter.itemCount - 1, (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
        assertEquals(height, list.height)

        // The therapist typing shows a row under the last message
        backend.therapistTyping(seed.roomId)
        val adapter = fragment.roomAdapter
        waitFor("the typing row") { adapter.getItemViewType(adapter.itemCount - 1) == MessageAdapter.VIEW_TYPE_TYPING }

        // the sent message is still there when the room is opened again, and so is the unsent text
        fragment.messageInput.setText("Next time I want to talk about")
        screen.pause().stop().destroy()
        val reopened = openRoom(Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup().get())
        waitFor("the sent message after reopening") { shown(reopened).any { "Work was calmer this week." in it } }
        waitFor("the draft") { reopened.messageInput.text.toString() == "Next time I want to talk about" }
    }

    @Test
    fun messagesWithoutALocalIdAreToldApartAndEqualOnesShareAHash() {
        fun received(id: Long) = ChatRoomMessage().apply { messageIdLong = id; createdAtDateString = "2026-12-01 10:00:00" }
        assertNotEquals(received(1), received(2))
        assertEquals(received(1), received(1))
        val sending = ChatRoomMessage().apply { localMessageIdLong = 7; messageDeliveredString = "0" }
        val delivered = ChatRoomMessage().apply { localMessageIdLong = 7; messageDeliveredString = "1"; messageIdLong = 40 }
        assertEquals(sending, delivered)
        assertEquals(sending.hashCode(), delivered.hashCode())
    }
}
