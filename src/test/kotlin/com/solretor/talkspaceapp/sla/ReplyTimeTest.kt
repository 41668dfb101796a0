/*
 * Enables the reply-time flag and enters the room with the status ready. The tile helper rebuilds
 * the last row as the list would, until one of its three text views shows the wanted text.
 * askSheet taps the waiting tile and waits for the sheet's view to exist. The test first flips the
 * server to responded behind an open sheet, so the send is refused and the error text appears
 * while the status stays unchanged. It then restores ready, sends again, and expects the status to
 * become waiting and the tile to switch to the reply-expected text.
 */
package com.solretor.talkspaceapp.sla

import android.view.View
import app.chat.adapter.SlaHolder
import app.sla.SlaReadyBottomSheet
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.chatRoom.enterRoom
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reply-by tile in the chat room, and asking the therapist to respond. */
@RunWith(RobolectricTestRunner::class)
class ReplyTimeTest {
    @get:Rule
    val server = BackendRule()

    private fun openRoom(): ChatRoomFragment {
        // The flag must be set before enterRoom, so the room is built with the tile.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_enable_sla_prod" to true))
        return enterRoom(server)
    }

    /** The list's last row, the reply-by tile, created and bound as the list does, once it reads [text]. */
    private fun tile(fragment: ChatRoomFragment, text: String): SlaHolder {
        val adapter = fragment.roomAdapter
        var found: SlaHolder? = null
        waitFor("the tile reading \"$text\"") {
            val last = adapter.itemCount - 1
            found = (adapter.createViewHolder(fragment.messagesRecyclerView, adapter.getItemViewType(last)) as? SlaHolder)
                ?.also { adapter.bindViewHolder(it, last) }
                ?.takeIf { h -> listOf(h.buttonText, h.buttonTextTop, h.buttonTextBottom).any { it.visibility == View.VISIBLE && text in it.text } }
            found != null
        }
        return found!!
    }

    private fun askSheet(fragment: ChatRoomFragment): SlaReadyBottomSheet {
        tile(fragment, "Waiting for").container.performClick()
        var sheet: SlaReadyBottomSheet? = null
        // A non-null view means the sheet has created its layout, so its buttons can be clicked.
        waitFor("the ask sheet") { sheet = fragment.parentFragmentManager.findFragmentByTag("SlaReadyBottomSheet") as? SlaReadyBottomSheet; sheet?.view != null }
        return sheet!!
    }

    @Test
    fun askTheTherapistToRespond() {
        server.backend.setSla(server.seed.roomId, null, "ready")
        val fragment = openRoom()

        // the therapist replied while the sheet was open: the server refuses the request
        val refused = askSheet(fragment)
        // The status changes after the sheet is already open, so the sheet still offers the send
        // button while the server now refuses it.
        server.backend.setSla(server.seed.roomId, null, "responded")
        assertEquals("Ask for a reply", refused.slaReadySendButtonTextView.text.toString())
        refused.slaReadySendButtonTextView.performClick()
        waitFor("the error text") { refused.slaErrorTextTextView.visibility == View.VISIBLE }
        assertEquals("responded", server.backend.slaStatus(server.seed.roomId))
        refused.dismiss()

        // The status is set back to ready, so a newly opened sheet sends successfully.
        server.backend.setSla(server.seed.roomId, null, "ready")
        askSheet(fragment).slaReadySendButtonTextView.performClick()
        waitFor("the request") { server.backend.slaStatus(server.seed.roomId) == "waiting" }
        // This call serves as the final check: the helper only returns once the tile shows the
        // reply-expected text.
        tile(fragment, "Reply expected by")
    }
}
