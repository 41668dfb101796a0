/*
 * Turns message details on with its remote flag and marks the room as read by the therapist on the
 * backend. The test then picks Message details from a seeded message's long-press sheet. It
 * captures the started intent and builds the details activity from it. Finally it lays out the
 * list of acknowledgments so its rows exist, and reads the header and the reader's name from them.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.messageAcks.messageDetails.MessageDetailActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Details on a sent message the therapist has read → "Seen by" with the therapist's name. */
@RunWith(RobolectricTestRunner::class)
class MessageDetailsTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun detailsListWhoHasSeenTheMessage() {
        // the remote flag that turns message details on
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("has_message_details" to true))
        waitFor("the details flag") { FirebaseRemoteConfig.getInstance().getBoolean("has_message_details") }
        // The read is recorded before the room opens, so the details screen can list the therapist
        // among those who saw it.
        server.backend.therapistReads(server.seed.roomId)
        val fragment = openRoom(server)
        fragment.longPressAndPick("a bit anxious", R.id.details_textView, "Message details")
        // Peeking leaves the intent in place, so the next line can still take it.
        waitFor("the details screen") { shadowOf(fragment.requireActivity()).peekNextStartedActivity() != null }
        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(MessageDetailActivity::class.java.name, intent.component!!.className)

        val details = Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup().get()
        val list = details.findViewById<RecyclerView>(R.id.users_acks_list)
        // Two items are expected: the "Seen by" header and one participant row.
        waitFor("the acks") { (list.adapter?.itemCount ?: 0) == 2 }
        // A RecyclerView only creates child views during layout. Without this fixed 1080 by 2000
        // pass, childCount would stay 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        // Each row holds at most one of the two ids, and mapNotNull drops the missing one. This
        // leaves one text per row in list order: the header first, then the name.
        val texts = (0 until list.childCount).flatMap { row -> listOf(R.id.acks_header_text, R.id.acks_participant_name).mapNotNull { list.getChildAt(row).findViewById<TextView>(it)?.text?.toString() } }
        assertEquals(listOf("Seen by", "Dana Reyes"), texts)
    }
}
