/*
 * Books a session two days ahead and waits for the live-session card to show it as scheduled, then
 * follows a click into the room-management bottom sheet. There it waits for the picker's two rows
 * and finds the booked room's row by its item id. It checks each row's upcoming-session count and
 * that no row is as tall as the list, then taps the second row to reach the room-management
 * screen.
 */
package com.solretor.talkspaceapp.dashboard

import android.os.Looper
import android.widget.TextView
import app.chat2.LiveSessionTool
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.roomManagementList.RoomManagementListBottomSheetFragment
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The live-sessions card shows the booked session and opens the room picker. */
@RunWith(RobolectricTestRunner::class)
class LiveSessionsCardTest : DashboardScreen() {
    @Test
    fun showsTheNextLiveSessionAndOpensRoomManagement() {
        // 2 * 86_400_000 ms is two days ahead; for this date the card must read "Next session
        // scheduled for …".
        server.backend.book(server.seed.roomId, System.currentTimeMillis() + 2 * 86_400_000L, 45)
        val dashboard = open()
        val tool = { dashboard.adapter.items.filterIsInstance<LiveSessionTool>().single() }
        waitFor("the booked session") { tool().nextSessionDate != null }
        val card = holderAt(dashboard, dashboard.adapter.items.indexOf(tool()))
        assertTrue(card.itemView.findViewById<TextView>(R.id.description_textView).text.startsWith("Next session scheduled for"))

        card.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.roomManagementListBottomSheetFragment, host().navController.currentDestination?.id)
        // The bottom sheet is a child of the nav host, and single() throws unless exactly one
        // picker is present.
        val picker = host().childFragmentManager.fragments.filterIsInstance<RoomManagementListBottomSheetFragment>().single()
        val list = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A holder at position 1 means both rows of the two-room seed are laid out.
        waitFor("the room picker") { list.findViewHolderForAdapterPosition(1) != null }
        // each room is one row, which counts the room's booked sessions
        val booked = (0..1).single { list.adapter!!.getItemId(it) == server.seed.roomId.toLong() }
        val details = { row: Int -> list.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<TextView>(R.id.details_textView)?.text.toString() }
        // With booked as 0 or 1, 1 - booked is the other row; for example, booked = 1 checks row 0
        // for "0 upcoming sessions".
        waitFor("the counts") { details(booked) == "1 upcoming session" && details(1 - booked) == "0 upcoming sessions" }
        // Each row must be shorter than the list itself.
        assertTrue((0..1).all { list.findViewHolderForAdapterPosition(it)!!.itemView.height < list.height })
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.roomManagementFragment, host().navController.currentDestination?.id)
    }
}
