/*
 * Opens three matches and taps "Get matched again" on the card after them. The overlay closes by
 * itself, and the request appears on the backend and then in the room's chat.
 */
package com.solretor.talkspaceapp.inPlatformMatching

import android.widget.TextView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.position
import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** "Get matched again" on the last card asks the room for new matches; the request shows in the room. */
@RunWith(RobolectricTestRunner::class)
class GetMatchedAgainTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun getMatchedAgainRequestsNewMatches() {
        val matches = openMatches(server, "Riley Stone", "Casey Lin", "Jordan Hale")
        // With three matches, cards 0 to 2 are therapists and index 3 is the last card.
        val last = matches.cards.card(3).findViewById<TextView>(R.id.ipm_readMore_buttn)
        assertEquals("Get matched again", last.text.toString())
        last.performClick()

        val overlay = started(InPlatformMatchingOverlayActivity::class.java)
        // The overlay finishing is the sign that the request went through.
        settle("the overlay to close") { overlay.isFinishing }
        // Each backend message is a map; its "message" entry holds the text sent to the room.
        assertTrue(server.backend.messages(server.seed.roomId).any { it["message"] == "New matches requested" })
        // The check passes once position gives a non-negative index for the request text in the
        // chat.
        settle("the request in the room") { matches.chat.position("New matches requested") >= 0 }
    }
}
