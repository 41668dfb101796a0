/*
 * Opens the dashboard through the shared DashboardScreen base and checks its list. Both seeded
 * rooms appear, and the private room's row names its therapist and shows the last message. The
 * last item's emergency-resources text carries exactly one clickable span, and clicking it starts
 * a view intent for the resources page.
 */
package com.solretor.talkspaceapp.dashboard

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.ui.state.ChatroomViewHolder
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rooms with their therapists and last messages; the emergency-resources link opens the resources page. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest : DashboardScreen() {
    @Test
    fun listsRoomsWithLastMessagesAndEmergencyResources() {
        val dashboard = open()
        // Compares sets, so the order of the rooms in the list does not matter. Both seed ids are
        // widened to Long to match each row's roomId.
        assertEquals(setOf(server.seed.roomId.toLong(), server.seed.couplesRoomId.toLong()), rooms(dashboard).map { it.roomId }.toSet())
        val row = holderAt(dashboard, dashboard.adapter.items.indexOf(room(dashboard, server.seed.roomId))) as ChatroomViewHolder
        assertTrue(row.nameTextView.text.contains("Dana"))
        // The last message can reach the row after it is bound, so this waits for it instead of
        // asserting at once.
        waitFor("the last message") { "before the anxiety starts" in row.messageTextView.text.toString() }

        // The resources item is taken from the adapter's final position, itemCount - 1.
        val resources = holderAt(dashboard, dashboard.adapter.itemCount - 1).itemView.findViewById<TextView>(R.id.emergency_resources_textView)
        (resources.text as Spanned).getSpans(0, resources.text.length, ClickableSpan::class.java).single().onClick(resources)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://help.example/", opened.dataString)
    }
}
