package com.solretor.talkspaceapp.inPlatformMatching

import com.solretor.talkspaceapp.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** "Choose your therapist" in the chat opens the overlay, which loads the match and shows its therapist cards. */
@RunWith(RobolectricTestRunner::class)
class MatchesFromChatTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun choosingFromTheChatMessageShowsTheMatchedTherapists() {
        val cards = openMatches(server, "Riley Stone", "Casey Lin").cards
        assertEquals(listOf("Riley Stone", "Casey Lin"), cards.cardNames())
    }
}
