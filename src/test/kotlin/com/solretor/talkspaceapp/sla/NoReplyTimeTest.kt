/*
 * Enables the reply-time feature flag, gives the room the status none with no reply-by time, and
 * enters the room. The test then polls the adapter's last row by creating and binding a view
 * holder itself. It keeps the holder only once it is an SlaHolder in state none that shows the
 * waiting text. Tapping the tile opens the sheet, found by its tag. Tapping the sheet's container
 * must remove the sheet from the fragment manager.
 */
package com.solretor.talkspaceapp.sla

import org.junit.Assert.assertEquals
import android.widget.TextView
import android.view.View
import app.chat.adapter.SlaHolder
import app.sla.SlaNoneBottomSheet
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.enterRoom
import com.solretor.talkspaceapp.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A room with no reply time yet; its tile opens the "no reply time" info sheet, and a tap closes it. */
@RunWith(RobolectricTestRunner::class)
class NoReplyTimeTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun noReplyTimeSheet() {
        // The flag is set before the room is entered, so the tile list is built with the feature
        // on.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_enable_sla_prod" to true))
        server.backend.setSla(server.seed.roomId, null, "none")
        val fragment = enterRoom(server)
        val adapter = fragment.roomAdapter
        var tile: SlaHolder? = null
        waitFor("the tile without a reply time") {
            val last = adapter.itemCount - 1
            // Each poll builds a fresh holder for the last row, so data that arrives later is
            // picked up. The as? cast gives null while the last row is some other type.
            tile = (adapter.createViewHolder(fragment.messagesRecyclerView, adapter.getItemViewType(last)) as? SlaHolder)
                ?.also { adapter.bindViewHolder(it, last) }
                ?.takeIf { it.state?.status == "none" && it.buttonText.visibility == View.VISIBLE && "Waiting for" in it.buttonText.text }
            tile != null
        }
        tile!!.container.performClick()

        var sheet: SlaNoneBottomSheet? = null
        waitFor("the no-reply-time sheet") {
            sheet = fragment.parentFragmentManager.findFragmentByTag("SlaNoneBottomSheet") as? SlaNoneBottomSheet
            sheet?.view != null
        }
        assertEquals("No reply time yet", sheet!!.requireView().findViewById<TextView>(R.id.sla_none_title).text.toString())
        sheet!!.requireView().findViewById<View>(R.id.sla_none_container).performClick()
        // Removal goes through the fragment manager, so the test polls until the tag no longer
        // resolves.
        waitFor("the sheet closed") { fragment.parentFragmentManager.findFragmentByTag("SlaNoneBottomSheet") == null }
    }
}
