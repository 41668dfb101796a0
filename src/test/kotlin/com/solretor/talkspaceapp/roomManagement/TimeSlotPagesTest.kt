package com.solretor.talkspaceapp.roomManagement

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.solretor.talkspaceapp.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The time-slot picker pages three days at a time, free-less weekend days shown empty, up to the last free slot. */
@RunWith(RobolectricTestRunner::class)
class TimeSlotPagesTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun pagesThroughToTheLastFreeSlot() {
        val picker = openRoomDetails(server).openTimeSlots()
        val days = picker.timeSlotsByDay
        assertTrue(days.values.any { it.isEmpty() })

        // the last free day's page, three days a page, shows its last slot; later pages may hold only empty days
        val lastDay = days.values.indexOfLast { it.isNotEmpty() }
        val last = days.values.elementAt(lastDay).last()
        var lastShown = false
        var pages = 1
        while (true) {
            if (pages == lastDay / 3 + 1) lastShown = picker.timeSlotViews.any { (it as TextView).text == last.formatStartTime() }
            if (picker.rightArrowImageView.visibility != View.VISIBLE) break
            picker.rightArrowImageView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            pages++
        }
        assertEquals(days.size / 3, pages)
        assertTrue(lastShown)
    }
}
