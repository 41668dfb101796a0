/*
 * Checks the extra card that follows two matches: its button hands the room to a matching agent.
 * openMatches leaves the card list open with the two offered names at positions 0 and 1, so
 * position 2 is the card after them. Tapping it starts the overlay again, which shows a
 * confirmation once the backend records the transfer.
 */
package com.solretor.talkspaceapp.inPlatformMatching

import android.widget.TextView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With fewer than three matches the last card hands the room to a matching agent. */
@RunWith(RobolectricTestRunner::class)
class MatchingAgentTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun talkToAMatchingAgentTransfersTheRoom() {
        val cards = openMatches(server, "Riley Stone", "Casey Lin").cards
        val last = cards.card(2).findViewById<TextView>(R.id.ipm_readMore_buttn)
        assertEquals("Talk to a Matching Agent", last.text.toString())
        last.performClick()

        val overlay = started(InPlatformMatchingOverlayActivity::class.java)
        settle("the confirmation") { overlay.titleView.text.toString() == "Confirmed" }
        // The expected description ends with a space and is compared exactly.
        assertEquals("The matching agent is on its way. ", overlay.descView.text.toString())
        assertTrue(server.backend.transferred(server.seed.roomId))
    }
}
