package com.solretor.talkspaceapp.roomManagement

import android.os.Looper
import android.view.View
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

/** R4 cancel and R5: a booked session's menu opens its cancel-booking page; booking a new slot then reschedules it (old cancelled, new listed). */
@RunWith(RobolectricTestRunner::class)
class RescheduleSessionTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun reschedulingMovesTheSession() {
        val old = server.backend.book(server.seed.roomId, System.currentTimeMillis() + 4 * 86_400_000L, 30)
        val details = openRoomDetails(server)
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
        assertEquals(1, bookings.size)
        assertNotEquals(old, bookings[0][0])
        println("SLOT $slot NEW ${bookings[0][1]}")

        confirmation.bookedDoneTextView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        println("AFTER " + texts(host.boundDetails().requireView().findViewById(R.id.room_management_options)))
    }
}
