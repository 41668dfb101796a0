/*
 * Runs through the standalone scheduler: credits, then the 60-minute length, then the first filled
 * grid cell, then confirmation. Before Book is tapped, the test takes that slot on the backend.
 * The refusal must show a Back button that returns to the slot grid without finishing the
 * activity. From the grid another cell can be picked and confirmed.
 */
package com.solretor.talkspaceapp.scheduler

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.roomManagement.current
import com.solretor.talkspaceapp.scheduler.ui.AppointmentConfirmationFragment
import com.solretor.talkspaceapp.scheduler.ui.SlotsTableFragment
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Error: the slot is taken before Book; the booking is refused and Back leads to the grid, where another slot is picked. */
@RunWith(RobolectricTestRunner::class)
class BookingRefusedTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun aTakenSlotIsRefused() {
        // get() returns the activity that the controller has already set up.
        val activity = openScheduler(server, server.seed.clientId).get()
        val credits = activity.credits()
        // Selects the 60-minute credit before continuing to the slot grid.
        credits.min60RadioButton.performClick()
        credits.requireView().findViewById<View>(R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val slots = activity.host.current<SlotsTableFragment>()
        waitFor("the slot grid") { slots.addedViews.any { (it as TextView).text.isNotEmpty() } }
        slots.addedViews.first { (it as TextView).text.isNotEmpty() }.performClick()
        slots.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val confirmation = activity.host.current<AppointmentConfirmationFragment>()
        // Books the selected slot's start on the backend before Book is tapped, which causes the
        // refusal.
        server.backend.book(server.seed.roomId, slots.selectedSlot!!.startDate.time, 60)
        confirmation.confirmButton.performClick()
        val back = confirmation.requireView().findViewById<Button>(R.id.close_back_button)
        // The refusal is recognised by a visible close/back button reading "Back".
        waitFor("the refusal") { back.text == "Back" && back.visibility == View.VISIBLE }
        assertEquals(1, server.backend.bookings(server.seed.roomId).size)
        back.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Back must lead to the grid, not close the scheduler.
        assertFalse(activity.isFinishing)
        val again = activity.host.current<SlotsTableFragment>()
        // Only cells that are shown count, so the tap lands on a visible, filled cell.
        waitFor("the slot grid again") { again.addedViews.any { (it as TextView).text.isNotEmpty() && it.isShown } }
        again.addedViews.first { (it as TextView).text.isNotEmpty() && it.isShown }.performClick()
        again.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Reaching the confirmation screen again proves the second pick went through.
        activity.host.current<AppointmentConfirmationFragment>()
    }
}
