/*
 * Books a session three minutes ahead in the fake backend, opens the dashboard and waits for the
 * live-session tool to learn its date. It then checks the card's description text and dot, and
 * that a click on the card navigates to the room-management bottom sheet.
 */
package com.solretor.talkspaceapp.dashboard

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.chat2.LiveSessionTool
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A session starting within minutes turns the live-sessions card into "Join session" with its dot; a tap opens the room picker on the way to the room's sessions. */
@RunWith(RobolectricTestRunner::class)
class JoinSessionCardTest : DashboardScreen() {
    @Test
    fun joinSessionCardOpensTheRoomPicker() {
        // 3 * 60_000 ms puts the start 180,000 ms after now, which the card below must show as
        // "Session starts in …" ending in "Join session".
        server.backend.book(server.seed.roomId, System.currentTimeMillis() + 3 * 60_000L, 45)
        val dashboard = open()
        // A lambda, so each call reads the adapter's current items; single() throws unless exactly
        // one LiveSessionTool is present.
        val tool = { dashboard.adapter.items.filterIsInstance<LiveSessionTool>().single() }
        waitFor("the session about to start") { tool().nextSessionDate != null }
        val card = holderAt(dashboard, dashboard.adapter.items.indexOf(tool()))
        val text = card.itemView.findViewById<TextView>(R.id.description_textView).text.toString()
        assertTrue(text, text.startsWith("Session starts in") && text.endsWith("Join session"))
        assertEquals(View.VISIBLE, card.itemView.findViewById<View>(R.id.icon_dot_view).visibility)

        card.itemView.performClick()
        // Idling the main looper runs any pending work from the click before the destination is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.roomManagementListBottomSheetFragment, host().navController.currentDestination?.id)
    }
}
