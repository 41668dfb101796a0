/*
 * Puts the seed room on a member plan and opens two matches, so the card after them offers
 * support. Tapping it opens the customer service screen, and the room must not be transferred.
 */
package com.solretor.talkspaceapp.inPlatformMatching

import android.view.View
import android.widget.TextView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.customerService.CustomerServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** On a member plan with fewer than three matches, the last card offers customer support instead of a matching agent. */
@RunWith(RobolectricTestRunner::class)
class ContactSupportTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun contactSupportFromTheLastCard() {
        // The member plan flag makes the last card offer support instead of a matching agent.
        server.backend.setMemberPlan(server.seed.roomId, true)
        val cards = openMatches(server, "Riley Stone", "Casey Lin").cards
        // With two matches, cards 0 and 1 are therapists and index 2 is the last card.
        val last = cards.card(2).findViewById<TextView>(R.id.ipm_readMore_buttn)
        assertEquals("Contact support", last.text.toString())
        last.performClick()

        val support = started(CustomerServiceActivity::class.java)
        // The identity is awaited before the content's visibility is checked.
        settle("the support identity") { support.identity != null }
        assertEquals(View.VISIBLE, support.findViewById<View>(R.id.customer_service_content).visibility)
        // Going to support must leave the room with no transfer on the backend.
        assertFalse(server.backend.transferred(server.seed.roomId))
    }
}
