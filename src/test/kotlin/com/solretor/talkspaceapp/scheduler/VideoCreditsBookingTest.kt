package com.solretor.talkspaceapp.scheduler

import android.graphics.Color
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Back from the grid to the lengths, pick 30 minutes, a slot in the three-day grid, then Book; the stand-in holds the booking and a credit is spent. */
@RunWith(RobolectricTestRunner::class)
class VideoCreditsBookingTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun aThirtyMinuteSlotIsBooked() {
        val activity = openScheduler(server, server.seed.clientId).get()
        val credits = activity.credits()
        credits.requireView().findViewById<View>(R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.host.current<SlotsTableFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        credits.min30RadioButton.performClick()
        credits.requireView().findViewById<View>(R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val slots = activity.host.current<SlotsTableFragment>()
        waitFor("the slot grid") { slots.addedViews.any { (it as TextView).text.isNotEmpty() } }
        // The slot is taken from the first page that also holds empty cells (a weekend has no slots).
        while (slots.addedViews.none { (it as TextView).text.isEmpty() }) slots.rightArrow.performClick()
        val firstSlot = slots.addedViews.first { (it as TextView).text.isNotEmpty() } as TextView
        firstSlot.performClick()
        // Only the tapped slot changes: the grid's empty cells never take the look of a slot.
        assertTrue(slots.addedViews.none { (it as TextView).text.isEmpty() && it.currentTextColor == Color.parseColor("#222F2D") })
        val start = slots.selectedSlot!!.startDate.time
        assertEquals("BOOK ${slots.selectedSlot!!.formatStartDateTime()}", slots.confirmButton.text.toString())
        slots.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val confirmation = activity.host.current<AppointmentConfirmationFragment>()
        assertEquals(slots.selectedSlot!!.formatStartTime(), confirmation.bottomTextView.text.toString())
        confirmation.confirmButton.performClick()
        val close = confirmation.requireView().findViewById<Button>(R.id.close_back_button)
        waitFor("the booked result") { close.text == "Close" && close.visibility == View.VISIBLE }

        val booked = server.backend.bookings(server.seed.roomId)
        assertEquals(1, booked.size)
        assertEquals(start, java.time.Instant.parse(booked[0][1]).toEpochMilli())
        close.performClick()
        assertEquals(true, activity.isFinishing)
    }
}
