/*
 * Books the chosen slot on the backend while its confirmation screen is still open, then taps
 * Confirm. The test expects an error message and no second booking.
 */
package com.solretor.talkspaceapp.roomManagement

import android.view.View
import android.widget.TextView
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

/** Error: the slot is taken while the confirmation is open; Confirm shows that the slot may no longer be available. */
@RunWith(RobolectricTestRunner::class)
class SlotTakenTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun aSlotTakenMeanwhileIsNotBooked() {
        val details = openRoomDetails(server)
        val slot = details.pickASlot()
        val confirmation = (details.parentFragment as NavHostFragment).current<IrsBookingConfirmationFragment>()
        waitFor("the confirmation") { confirmation.confirmTextView.hasOnClickListeners() }
        // Takes the same start that pickASlot returned, so the app's own request conflicts with
        // it.
        server.backend.book(server.seed.roomId, slot, 60)

        confirmation.confirmTextView.performClick()
        val error = confirmation.requireView().findViewById<TextView>(R.id.error_description_textView)
        // Waits until the error panel is visible and its description text is filled in before
        // reading it.
        waitFor("the error") { confirmation.requireView().findViewById<View>(R.id.error_state_constraintLayout).visibility == View.VISIBLE && error.text.isNotEmpty() }
        assertEquals("The time slot may no longer be available. Please pick another time.", error.text.toString())
        // A count of one means only the conflicting booking exists and the app's booking was
        // refused.
        assertEquals(1, server.backend.bookings(server.seed.roomId).size)
    }
}
