package com.solretor.talkspaceapp.sla

import android.view.View
import app.chat.adapter.SlaHolder
import app.sla.SlaMissedBottomSheet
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

/** After the therapist missed the reply time a third time this week, the missed tile offers a credit. */
@RunWith(RobolectricTestRunner::class)
class MissedReplyTest {
    @get:Rule
    val server = BackendRule()
    private val replyBy = "2026-12-16T15:00:00.000Z"

    @Test
    fun claimACredit() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_enable_sla_prod" to true))
        repeat(3) { server.backend.setSla(server.seed.roomId, replyBy, "missed") }
        val fragment = enterRoom(server)

        // the therapist replied meanwhile: the server refuses the coupon and the sheet shows its error
        val refused = missedSheet(fragment) { it.creditButtonTextView }
        server.backend.setSla(server.seed.roomId, replyBy, "responded")
        refused.creditButtonTextView.performClick()
        waitFor("the error text") { refused.errorTextTextView.visibility == View.VISIBLE }
        assertEquals("responded", server.backend.slaStatus(server.seed.roomId))
        refused.dismiss()

        server.backend.setSla(server.seed.roomId, replyBy, "missed")
        val sheet = missedSheet(fragment) { it.creditButtonTextView }
        sheet.creditButtonTextView.performClick()
        waitFor("the credit") { server.backend.slaStatus(server.seed.roomId) == "credited" }
        waitFor("the credit-applied state") { sheet.missedTitleTextView.text == "Coupon applied" && sheet.missedTitleTextView.visibility == View.VISIBLE }
    }
}

/** Taps the missed tile (the list's last row, created and bound as the list does) and returns the sheet once [offer] shows. */
internal fun missedSheet(fragment: ChatRoomFragment, offer: (SlaMissedBottomSheet) -> View): SlaMissedBottomSheet {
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
    waitFor("the sheet's offer") {
        sheet = fragment.parentFragmentManager.findFragmentByTag("SlaMissedBottomSheet") as? SlaMissedBottomSheet
        sheet?.view != null && offer(sheet!!).visibility == View.VISIBLE
    }
    return sheet!!
}
