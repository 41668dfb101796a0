/*
 * Covers moving a booked session, in two rounds. First the booked row's menu must start the
 * cancel-booking web page. Booking a new slot through the reschedule confirmation must then
 * replace the old booking. In the second round, the chosen slot is booked on the backend while the
 * confirmation is open. The screen must report a cancellation, and only the other client's booking
 * may remain.
 */
package com.solretor.talkspaceapp.roomManagement

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsRescheduleConfirmationFragment
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A booked session's menu opens its cancel-booking page; booking a new slot then reschedules it (old
 * cancelled, new listed); a reschedule whose new slot is gone says the session was cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class RescheduleSessionTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun reschedulingMovesTheSession() {
        // The original booking starts four days after now. Its start is kept so its label can be
        // checked for absence later.
        val oldStart = System.currentTimeMillis() + 4 * 86_400_000L
        val old = server.backend.book(server.seed.roomId, oldStart, 30)
        val details = openRoomDetails(server)
        // The dots on the "Confirmed by" row open that session's menu. Tapping them records the
        // cancel-booking page start.
        details.row("Confirmed by").findViewById<View>(R.id.dots_imageView).performClick()
        val page = shadowOf(details.requireActivity()).nextStartedActivity
        assertEquals(DefaultWebViewActivity::class.java.name, page.component?.className)
        assertTrue(page.extras!!.keySet().any {
            "in-room-scheduling/room/${server.seed.roomId}/cancel-booking/booking/$old" in page.extras!!.get(it).toString()
        })

        val slot = details.pickASlot()
        val host = details.parentFragment as NavHostFragment
        val confirmation = host.current<IrsRescheduleConfirmationFragment>()
        waitFor("the confirmation") { confirmation.confirmTextView.hasOnClickListeners() }
        assertEquals("Confirm rescheduling", confirmation.confirmTextView.text.toString())
        confirmation.confirmTextView.performClick()
        waitFor("the booked state") { confirmation.bookedDoneTextView.hasOnClickListeners() }
        val bookings = server.backend.bookings(server.seed.roomId)
        // Exactly one booking remains, so the reschedule did not leave the old one behind.
        assertEquals(1, bookings.size)
        // Element 0 of a booking row is its id, which must differ from the original booking's id.
        assertNotEquals(old, bookings[0][0])
        assertEquals(slot, java.time.Instant.parse(bookings[0][1]).toEpochMilli())

        confirmation.bookedDoneTextView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val options = host.boundDetails().requireView().findViewById<View>(R.id.room_management_options)
        // The list must show the new start's label and no longer show the old one.
        waitFor("the new session listed") { texts(options).let { shown -> shown.any { it.startsWith(startLabel(slot)) } && shown.none { it.startsWith(startLabel(oldStart)) } } }

        // rescheduled again to a slot taken meanwhile: the session is cancelled, and the screen says so
        val moved = host.boundDetails()
        // A second reschedule begins from the refreshed details screen.
        moved.row("Confirmed by").findViewById<View>(R.id.dots_imageView).performClick()
        val taken = moved.pickASlot()
        val again = host.current<IrsRescheduleConfirmationFragment>()
        waitFor("the confirmation") { again.confirmTextView.hasOnClickListeners() }
        // The chosen slot is booked on the backend while the confirmation is open, so Confirm
        // meets a taken slot.
        val taker = server.backend.book(server.seed.roomId, taken, 60)
        again.confirmTextView.performClick()
        val error = again.requireView().findViewById<TextView>(R.id.error_description_textView)
        // isShown also needs every ancestor to be visible, so this waits until the error panel is
        // really on screen.
        waitFor("the error") { again.requireView().findViewById<View>(R.id.error_state_constraintLayout).isShown && error.text.isNotEmpty() }
        assertEquals("Your session has been cancelled successfully, but the new session could not be booked.", error.text.toString())
        // Only the conflicting booking remains: the rescheduled session was cancelled and no new
        // one was made.
        assertEquals(listOf(taker), server.backend.bookings(server.seed.roomId).map { it[0] })
    }
}
