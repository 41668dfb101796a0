/*
 * Answers the assessment from the ready screen, checks the single result card, lets its gauge
 * animation run to its end, then taps Done. On the progress list it checks that the new score and
 * the earlier one now show a change and a line graph.
 */
package com.solretor.talkspaceapp.dralaLio

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dralalio.SurveyResultViewHolder
import app.dralalio.ui.CompletedSurveyGroupViewHolder
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dralaLio.surveyResult.DralaLioSurveyResultsFragment
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** An assessment started from the "assessment ready" screen ends on its result card; Done leads to the
 * progress, where the two scores now draw a line. */
@RunWith(RobolectricTestRunner::class)
class SurveyResultsTest : ProgressScreen() {
    @Test
    fun showsTheScoreOfTheAnsweredAssessment() {
        // The nine answers sum to 3+2+2+2+1+2+1+1+0 = 14; with nine items scored 0 to 3 the
        // maximum is 27, hence "14 out of 27".
        answerFromReadyScreen(listOf(3, 2, 2, 2, 1, 2, 1, 1, 0))
        val results = shown<DralaLioSurveyResultsFragment>(R.id.dralaLioSurveyResultsFragment)
        // Both the count and a bound holder are awaited, as rowTexts and the cast below need the
        // view holder.
        waitFor("the result card") { results.adapter.itemCount == 1 && results.surveysResultRecyclerview.findViewHolderForAdapterPosition(0) != null }
        assertEquals(listOf("Your PHQ-9 score is 14 out of 27", "Your score of 14 out of 27 shows moderate symptoms."),
            rowTexts(results.surveysResultRecyclerview, 0))
        assertEquals("Discuss with Dana", results.talkTherapist.text.toString())
        // The card's gauge moves from the earlier score to this one once the card is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // idleFor advances the main looper's clock by two seconds, so an animatedValue of 1f means
        // the animation reached its end.
        val gauge = (results.surveysResultRecyclerview.findViewHolderForAdapterPosition(0) as SurveyResultViewHolder).gaugeChart
        assertEquals(1f, gauge.animator.animatedValue)

        results.done.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val progress = shown<DralaLioFragment>(R.id.dralaLioViewFragment)
        // The seeded earlier score of 12 (the gauge in ClinicalProgressTest) to the new 14 gives
        // the change of 2 points.
        waitFor("the score's change") { "Your PHQ-9 score went up by 2 points" in rowTexts(progress.recyclerView, 1) }
        val card = progress.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.wv_recyclerView)
            .findViewHolderForAdapterPosition(0) as CompletedSurveyGroupViewHolder
        // With two scores the card shows its line graph.
        assertEquals(View.VISIBLE, card.lineGraph.visibility)
    }
}
