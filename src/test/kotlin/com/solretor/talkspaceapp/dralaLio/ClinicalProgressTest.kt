/*
 * Opens the dashboard's Clinical progress card for the seed room and checks the progress list
 * through the ProgressScreen helpers, reading each row back as its visible texts. One wait, for
 * the goal text and for nine rows, comes before every position-based read, so rows 0 and 1 are
 * read from the loaded list. The first score card is reached through the nested carousel in row 1.
 * Its gauge, its "Learn more" dialog and the order of the objectives are then checked.
 */
package com.solretor.talkspaceapp.dralaLio

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dralalio.ui.CompletedSurveyGroupViewHolder
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Clinical progress card opens the room's progress: a score gauge per assessment with its
 * "Learn more", goal cards and objectives (open ones first). */
@RunWith(RobolectricTestRunner::class)
class ClinicalProgressTest : ProgressScreen() {
    @Test
    fun showsScoresGoalsAndObjectivesOfTheRoom() {
        tapProgressCard(open())
        val progress = shown<DralaLioFragment>(R.id.dralaLioViewFragment)
        assertEquals(server.seed.roomId.toLong(), progress.roomId)
        // progressTexts scrolls and reads every row on each poll; the count of 9 fixes the full
        // list before fixed positions are read below.
        waitFor("goals and objectives") { "Reduce anxiety at work" in progressTexts(progress) && progress.adapter.itemCount == 9 }

        // Row 0 gives the header text; take(2) keeps only the first card's name and band from row
        // 1, whatever else that card shows.
        assertEquals(listOf("Symptom tracker", "PHQ-9", "Moderate"), rowTexts(progress.recyclerView, 0) + rowTexts(progress.recyclerView, 1).take(2))
        // Row 1 holds its own RecyclerView; position 0 inside it is the PHQ-9 card.
        val card = progress.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.wv_recyclerView)
            .findViewHolderForAdapterPosition(0) as CompletedSurveyGroupViewHolder
        assertEquals(View.VISIBLE, card.gaugeGraph.visibility)
        // The seeded score of 12 falls in the band "Moderate" asserted above.
        assertEquals(12, card.gaugeGraph.series?.score)
        card.learnMoreText.performClick()
        // Idling runs the click so the dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(android.R.id.message).text.startsWith("The PHQ-9 measures"))
        val texts = progressTexts(progress)
        // An open objective must come before a finished one in the flattened texts.
        assertTrue(texts.indexOf("Keep a thought journal") < texts.indexOf("Practise breathing exercises daily"))
    }
}
