/*
 * Starts the overlay as the profile's choose button would (action 301), but selects the seeded
 * psychiatrist's id, which the new match does not offer. The overlay reports the therapist as
 * unavailable, the backend still lists the room's original therapist, and the button finishes the
 * overlay with RESULT_CANCELED.
 */
package com.solretor.talkspaceapp.inPlatformMatching

import android.app.Activity
import com.solretor.talkspaceapp.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Choosing a therapist the match no longer offers fails: the room keeps its therapist and the user picks again. */
@RunWith(RobolectricTestRunner::class)
class TherapistUnavailableTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun aTherapistNoLongerOnOfferAsksForAnotherPick() {
        server.logIn()
        val matchId = server.backend.offerMatches(server.seed.roomId, "Riley Stone", "Casey Lin")
        val overlay = overlay(server, 301, matchId, selected = server.seed.psychiatristId)
        overlay.shows("Sorry, therapist is unavailable")
        assertEquals(server.seed.therapistId, server.backend.therapistOf(server.seed.roomId))
        assertEquals("Pick a different therapist", overlay.actionButton.text.toString())
        overlay.actionButton.performClick()
        // isFinishing is checked right after the click, with no looper run in between, so the
        // finish has to happen inside the click handler.
        assertTrue(overlay.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(overlay).resultCode)
    }
}
