/*
 * Checks a running live chat from the room's point of view. After Join, the room is expected to
 * show a "join" update row and a banner whose timer advances. When the backend ends the session,
 * an "end" row appears and the banner is cleared. updateRow finds a message by type and state in
 * the adapter, then forces a layout of the list so the row's text can be read from its view
 * holder.
 */
package com.solretor.talkspaceapp.live

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.chatRoom.openRoom
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Once the client has joined a live chat, the room shows a "joined" row and a banner with the elapsed time;
 * when the therapist ends it, an "ended" row appears and the banner goes.
 */
@RunWith(RobolectricTestRunner::class)
class LiveChatInProgressTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun showsTheRunningLiveChat() {
        val call = server.backend.startLiveSession(server.seed.roomId, "chat", 600)
        val room = openRoom(server)
        room.tapJoin("live chat session is starting")

        // Rows arrive via the backend asynchronously, so the test waits until the row is both in
        // the adapter and laid out.
        waitFor("the joined row") { room.updateRow("join") != null }
        assertEquals("alexm has joined the live session", room.updateRow("join"))
        waitFor("the live chat banner") { room.notificationBannerManager.liveChatBanner != null }
        val banner = room.notificationBannerManager.liveChatBanner!!
        assertEquals("Live chat session", banner.descriptionTextView.text.toString())
        // The first reading is kept so the test can prove the timer text changed after two
        // seconds.
        val shown = banner.timeTextView.text.toString()
        tick(2)
        // The pattern accepts "00:00" through "00:09", which covers the two ticks plus the time
        // taken by the waits.
        assertTrue(Regex("00:0\\d").matches(banner.timeTextView.text))
        assertNotEquals(shown, banner.timeTextView.text.toString())

        // Ending the session from the backend side drives the therapist-ended path.
        server.backend.endLiveSession(call)
        waitFor("the ended row") { room.updateRow("end") != null }
        assertEquals("Dana has ended the live session", room.updateRow("end"))
        // The banner manager sets liveChatBanner to null when the banner is removed, which is what
        // this waits for.
        waitFor("the banner gone") { room.notificationBannerManager.liveChatBanner == null }
    }
}

/** The text of the live chat row (type 46) with [state], laid out in the chat list, or null. */
fun ChatRoomFragment.updateRow(state: String): String? {
    // Scans adapter positions from 0 and takes the first live chat message with a matching state;
    // if there is no match, it returns null right away.
    val position = (0 until roomAdapter.itemCount - 1).firstOrNull {
        // A null message from getMessageAt yields null, and "== true" turns that into no match.
        roomAdapter.getMessageAt(it)?.let { m -> m.getMessageTypeInt() == 46 && m.messageContentObject.state == state } == true
    } ?: return null
    val list = requireView().findViewById<RecyclerView>(R.id.messagesRecyclerView)
    // Scrolling first asks the list to bring the target position into range, so that it gets a
    // bound view holder.
    list.scrollToPosition(position)
    // An exact 1080x4000 size is imposed because the list has no real window size under
    // Robolectric; a tall height lets many rows bind at once.
    list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY))
    // Layout creates and binds the view holders; without it, findViewHolderForAdapterPosition
    // would find nothing.
    list.layout(0, 0, 1080, 4000)
    // The result is null if the row's holder was not bound or has no message_textView.
    return list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.message_textView)?.text?.toString()
}
