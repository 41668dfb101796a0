/*
 * Delivers an assessment to the couples room only, then follows the progress card through the room
 * sheet into that room's progress list. The test does not fix the sheet's row order, so the
 * couples row is found by its "Your assessment is due" text and not by its position.
 */
package com.solretor.talkspaceapp.dralaLio

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dralaLio.roomList.DralaLioRoomListFragment
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * With progress in both rooms the card opens a room sheet; the couples room, sent its first assessment, opens
 * with the assessment due and the empty state in place of scores.
 */
@RunWith(RobolectricTestRunner::class)
class ProgressRoomPickerTest : ProgressScreen() {
    @Test
    fun picksTheRoomWhoseProgressShows() {
        server.backend.deliverSurvey(server.seed.couplesRoomId)
        tapProgressCard(open())
        // With progress in two rooms the card navigates to the bottom sheet and not straight to a
        // progress list.
        assertEquals(R.id.dralaLioRoomListBottomSheetFragment, host().navController.currentDestination?.id)
        val sheet = host().childFragmentManager.fragments.filterIsInstance<DralaLioRoomListFragment>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The wait covers both the row count and the due text, so the search below runs over both
        // filled rows.
        waitFor("both rooms with their assessment") { list.adapter?.itemCount == 2 && (0..1).any { rowTexts(list, it).any { t -> t.startsWith("Your assessment is due") } } }
        // single throws unless exactly one of rows 0 and 1 carries the due text.
        val couples = (0..1).single { rowTexts(list, it).any { t -> t.startsWith("Your assessment is due") } }
        list.findViewHolderForAdapterPosition(couples)!!.itemView.performClick()
        // Idling runs the navigation queued by the row click.
        shadowOf(Looper.getMainLooper()).idle()

        val progress = shown<DralaLioFragment>(R.id.dralaLioViewFragment)
        // The fragment keeps the room id as a Long, so the seed id is converted before comparing.
        assertEquals(server.seed.couplesRoomId.toLong(), progress.roomId)
        waitFor("the assessment card") { progress.adapter.getItemViewType(0) == DralaLioAdapter.ViewTypes.UPCOMING_SURVEY }
        assertTrue(rowTexts(progress.recyclerView, 0).any { it.startsWith("Your assessment is due") })
        val scores = rowTexts(progress.recyclerView, 2)
        // The row's texts are passed as the failure message, so a wrong row shows what it held.
        assertTrue(scores.toString(), "Your assessment scores will show here" in scores)
    }
}
