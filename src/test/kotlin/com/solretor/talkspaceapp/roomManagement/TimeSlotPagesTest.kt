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

/** R3: the time-slot picker pages three days at a time, free-less weekend days shown empty, up to the last free slot. */
@RunWith(RobolectricTestRunner::class)
class TimeSlotPagesTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun pagesThroughToTheLastFreeSlot() {
        val picker = openRoomDetails(server).openTimeSlots()
        val days = picker.timeSlotsByDay
        assertTrue(days.values.any { it.isEmpty() })

        var pages = 1
        while (picker.rightArrowImageView.visibility == View.VISIBLE) {
            picker.rightArrowImageView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            pages++
        }
        assertEquals(days.size / 3, pages)
        val last = days.values.last { it.isNotEmpty() }.last()
        assertTrue(picker.timeSlotViews.any { (it as TextView).text == last.formatStartTime() })
    }
}
