/*
 * Checks that tapping Join on a live chat message in the chat room confirms the join on screen and
 * on the backend. The backend rule starts a chat session and keeps its call id. The room is opened
 * and its session message tapped. The test then waits for the join sheet's title before reading it
 * and the backend's event list.
 */
package com.solretor.talkspaceapp.live

import android.view.View
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.openRoom
import com.solretor.talkspaceapp.liveChat.JoinLiveChatBottomSheet
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Join on a live chat session's message tells the backend the client joined and wishes a great session. */
@RunWith(RobolectricTestRunner::class)
class JoinLiveChatTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun joinsTheLiveChat() {
        // The returned call id is the only handle for reading this session's events back from the
        // backend.
        val call = server.backend.startLiveSession(server.seed.roomId, "chat", 600)
        val room = openRoom(server)
        room.tapJoin("live chat session is starting")

        // shown() gives null until the sheet has a view and is not being removed, so the chain
        // stays null-safe while the sheet is still opening.
        waitFor("the joined sheet") { room.navHost.shown<JoinLiveChatBottomSheet>()?.view?.findViewById<View>(R.id.bottom_sheet_title)?.visibility == View.VISIBLE }
        val title = room.navHost.shown<JoinLiveChatBottomSheet>()!!.requireView().findViewById<android.widget.TextView>(R.id.bottom_sheet_title)
        // trimEnd drops trailing "!" or "." characters, so "Have a great session!" and "Have a
        // great session." both match.
        assertEquals("Have a great session", title.text.toString().trimEnd('!', '.'))
        // Exactly one event is expected, so a duplicate join report would fail this check.
        assertEquals(listOf("client_joined"), server.backend.liveSessionEvents(call))
    }
}
