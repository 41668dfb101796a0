/*
 * Answers the seed room's assessment from the ready screen and lands on its results. "Discuss
 * with" is tapped once it carries the therapist's name, and the chat must open for the same room.
 */
package com.solretor.talkspaceapp.dralaLio

import android.os.Looper
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dralaLio.surveyResult.DralaLioSurveyResultsFragment
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "Discuss with" on the results opens the chat with the therapist it names. */
@RunWith(RobolectricTestRunner::class)
class SurveyResultsChatTest : ProgressScreen() {
    @Test
    fun talkToTherapistOpensTheChat() {
        // These answers sum to 3; the score is not checked here, only the way to the results.
        answerFromReadyScreen(listOf(0, 1, 0, 1, 0, 0, 1, 0, 0))
        val results = shown<DralaLioSurveyResultsFragment>(R.id.dralaLioSurveyResultsFragment)
        // The name is awaited before the click so the tap acts on the filled-in button.
        waitFor("the therapist's name") { results.talkTherapist.text.toString() == "Discuss with Dana" }
        results.talkTherapist.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val chat = shown<ChatRoomFragment>(R.id.chatRoomFragment)
        // The chat's roomId is a Long, so the seed id is converted to match.
        assertEquals(server.seed.roomId.toLong(), chat.roomId)
    }
}
