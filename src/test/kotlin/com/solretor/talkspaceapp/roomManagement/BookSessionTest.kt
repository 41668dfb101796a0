/*
 * Books a live session end to end from a room's details screen. pickASlot drives the length and
 * time-slot screens and returns the chosen slot's start in milliseconds. That value is checked
 * twice: against the backend's stored booking, and against the row listed after Done.
 */
package com.solretor.talkspaceapp.roomManagement

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsBookingConfirmationFragment
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Book a live session → a length → a slot → Confirm books it; Done lists it in room management. */
@RunWith(RobolectricTestRunner::class)
class BookSessionTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun bookingASlotListsTheSession() {
        val details = openRoomDetails(server)
        val host = details.parentFragment as NavHostFragment
        val slot = details.pickASlot()

        val confirmation = host.current<IrsBookingConfirmationFragment>()
        // The test treats an attached click listener on Confirm as the sign that the confirmation
        // screen has loaded.
        waitFor("the confirmation") { confirmation.confirmTextView.hasOnClickListeners() }
        assertEquals("Confirm session", confirmation.confirmTextView.text.toString())
        confirmation.confirmTextView.performClick()
        waitFor("the booked state") { confirmation.bookedDoneTextView.hasOnClickListeners() }
        val booked = server.backend.bookings(server.seed.roomId)
        assertEquals(1, booked.size)
        // Element 1 of a booking row is an ISO-8601 instant. Parsing it to epoch milliseconds lets
        // it match the slot start returned by pickASlot.
        assertEquals(slot, java.time.Instant.parse(booked[0][1]).toEpochMilli())

        assertEquals("Done", confirmation.bookedDoneTextView.text.toString())
        confirmation.bookedDoneTextView.performClick()
        // Runs the pending navigation back to room management before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val options = host.boundDetails().requireView().findViewById<View>(R.id.room_management_options)
        // The new session must appear twice: as a row starting with its "h:mma" start label, for
        // example "9:00AM", and as a "Confirmed by" line.
        waitFor("the booked session listed") { texts(options).any { it.startsWith(startLabel(slot)) } && texts(options).any { it.startsWith("Confirmed by") } }
    }
}
