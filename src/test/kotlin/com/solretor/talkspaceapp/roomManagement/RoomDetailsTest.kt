/*
 * Checks that room details show the seeded therapist's name and the expected option labels. It
 * also checks that Review your provider starts the review web page for the room.
 */
package com.solretor.talkspaceapp.roomManagement

import android.widget.TextView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat header's room details show the therapist and the live sessions; Review your provider opens the review page. */
@RunWith(RobolectricTestRunner::class)
class RoomDetailsTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun roomDetailsShowTheTherapistAndOpenTheReview() {
        val details = openRoomDetails(server)
        val view = details.requireView()
        assertEquals("Dr. Reyes", view.findViewById<TextView>(R.id.room_management_therapist_name).text.toString())
        val shown = texts(view.findViewById(R.id.room_management_options))
        // containsAll ignores order and any extra labels, so only the presence of these four
        // headings is checked.
        assertTrue(shown.containsAll(listOf("Live sessions", "Book a live session", "Tools", "My room")))

        details.row("Review your provider").performClick()
        val page = shadowOf(details.requireActivity()).nextStartedActivity
        assertEquals(DefaultWebViewActivity::class.java.name, page.component?.className)
        // Passes if any extra of the started intent contains the review path with the seeded room
        // id.
        assertTrue(page.extras!!.keySet().any { "review-therapist/${server.seed.roomId}" in page.extras!!.get(it).toString() })
    }
}
