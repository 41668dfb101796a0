package com.solretor.talkspaceapp.sla

import android.view.View
import android.widget.TextView
import app.chat.adapter.SlaHolder
import app.sla.SlaMissedBottomSheet
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.chatRoom.enterRoom
import com.solretor.talkspaceapp.dashboard.chatRoom.position
import com.solretor.talkspaceapp.dashboard.chatRoom.row
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** C9: after a second missed reply time the sheet offers to keep waiting or to switch therapist. */
@RunWith(RobolectricTestRunner::class)
class SwitchAfterMissedReplyTest {
    @get:Rule
    val server = BackendRule()

    /** Taps the missed tile and returns the sheet once it offers the switch. */
    private fun missedSheet(fragment: ChatRoomFragment): SlaMissedBottomSheet {
        val adapter = fragment.roomAdapter
        var tile: SlaHolder? = null
        waitFor("the missed tile") {
            val last = adapter.itemCount - 1
            tile = (adapter.createViewHolder(fragment.messagesRecyclerView, adapter.getItemViewType(last)) as? SlaHolder)
                ?.also { adapter.bindViewHolder(it, last) }?.takeIf { "missed the reply time" in it.buttonTextTop.text }
            tile != null
        }
        tile!!.container.performClick()
        var sheet: SlaMissedBottomSheet? = null
        waitFor("the switch offer") {
            sheet = fragment.parentFragmentManager.findFragmentByTag("SlaMissedBottomSheet") as? SlaMissedBottomSheet
            sheet?.view != null && sheet!!.switchButtonTextView.visibility == View.VISIBLE
        }
        return sheet!!
    }

    @Test
    fun keepWaitingOrSwitchTherapist() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_enable_sla_prod" to true))
        repeat(2) { server.backend.setSla(server.seed.roomId, "2026-12-16T15:00:00.000Z", "missed") }
        val fragment = enterRoom(server)

        val first = missedSheet(fragment)
        assertEquals("Missed again", first.missedTitleTextView.text.toString())
        assertEquals("Keep waiting", first.missedWaitButtonTextView.text.toString())
        first.missedWaitButtonTextView.performClick()
        waitFor("the sheet closed") { fragment.parentFragmentManager.findFragmentByTag("SlaMissedBottomSheet") == null }
        assertEquals(-1, fragment.position("matches are ready"))

        missedSheet(fragment).switchButtonTextView.performClick()
        waitFor("the new matches in the chat") { fragment.position("matches are ready") >= 0 }
        assertEquals("Choose your therapist",
            fragment.row("matches are ready").findViewById<TextView>(R.id.in_plat_matching_button).text.toString())
    }
}
