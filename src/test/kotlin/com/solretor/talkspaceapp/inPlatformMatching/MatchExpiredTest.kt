/*
 * Checks that an overlay opened on an already expired match shows the expired screen, and that its
 * button posts a request for new matches to the room. The match is expired on the backend before
 * the overlay starts, so the overlay's first load already sees it as expired.
 */
package com.solretor.talkspaceapp.inPlatformMatching

import com.solretor.talkspaceapp.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An expired match says so and offers new matches, which the button then asks for. */
@RunWith(RobolectricTestRunner::class)
class MatchExpiredTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun anExpiredMatchOffersNewMatches() {
        server.logIn()
        val matchId = server.backend.offerMatches(server.seed.roomId, "Riley Stone", "Casey Lin")
        server.backend.expireMatch(server.seed.roomId, matchId)
        val overlay = overlay(server, 300, matchId)
        overlay.shows("Match expired")
        assertTrue(overlay.descView.text.startsWith("This match has expired. Let Dana Reyes know"))
        assertEquals("Get new matches", overlay.actionButton.text.toString())
        overlay.actionButton.performClick()
        // The room's messages are read only once the click has set the overlay finishing.
        settle("the overlay to close") { overlay.isFinishing }
        assertTrue(server.backend.messages(server.seed.roomId).any { it["message"] == "New matches requested" })
    }
}
