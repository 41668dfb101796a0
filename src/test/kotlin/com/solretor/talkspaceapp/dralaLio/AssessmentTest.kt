package com.solretor.talkspaceapp.dralaLio

import android.os.Looper
import android.widget.Button
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A delivered assessment opens the "assessment ready" screen; Do later shows the progress with its card, whose
 * Start opens the survey page; the answers are scored and kept, and the client is back on the progress screen.
 */
@RunWith(RobolectricTestRunner::class)
class AssessmentTest : ProgressScreen() {
    @Test
    fun takesTheAssessmentFromTheProgressCard() {
        val survey = server.backend.deliverSurvey(server.seed.roomId)
        tapProgressCard(open())
        val ready = shown<DralaLioAssessmentReadyFragment>(R.id.dralaLioViewAssessmentReadyFragment)
        waitFor("the assessment's length") { ready.completionTimeView.text == "1-3min" }
        ready.doLaterView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val progress = shown<DralaLioFragment>(R.id.dralaLioViewFragment)
        waitFor("the assessment card") { progress.adapter.getItemViewType(0) == DralaLioAdapter.ViewTypes.UPCOMING_SURVEY }
        rowTexts(progress.recyclerView, 0)
        progress.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.cpv_upcoming_button).performClick()
        val page = takeSurvey(listOf(1, 1, 0, 2, 1, 0, 1, 0, 0))

        assertTrue(page, page.endsWith("/surveys/room/${server.seed.roomId}/survey/$survey#origin=mobileClient"))
        assertEquals(6, server.backend.surveyScore(survey))
        assertEquals(R.id.dralaLioViewFragment, host().navController.currentDestination?.id)
    }
}
