/*
 * Has the therapist send a message whose text wraps a button label in #button# markers, with offer
 * and plan ids in its metadata. The test checks the label on the bubble's button, taps it, and
 * checks that the offer web page loads a URL with the room and the offer id.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import android.content.Intent
import android.view.View
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.ui.activities.WebViewOfferActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The therapist's offer message has a button; tapping it opens the room's offer page. */
@RunWith(RobolectricTestRunner::class)
class OfferMessageTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun theOfferButtonOpensTheOfferPage() {
        val roomId = server.seed.roomId
        // The label sits between "#button#-" and "-#button#", and the bubble is expected to show
        // it as the button text.
        server.backend.therapistSends(roomId, 18, "A plan for the next month #button#-See the offer-#button#",
            mapOf("offer_id" to "12", "plan_id" to "3"))
        val fragment = openRoom(server)
        // The row is searched by the text before the marker only.
        waitFor("the offer message") { fragment.position("A plan for the next month") >= 0 }
        val button = fragment.row("A plan for the next month").findViewById<android.widget.Button>(R.id.offer_button)
        // The label is trimmed before the comparison, so padding around it does not matter.
        assertEquals("See the offer", button.text.trim())
        button.performClick()

        val intent: Intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(WebViewOfferActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(WebViewOfferActivity::class.java, intent).setup().get()
        // The check uses contains, so only the room id and offer_id 12 in the path are checked.
        // plan_id is not checked.
        assertTrue(shadowOf(page.webView).lastLoadedUrl.contains("/room-offer/$roomId/offer/12"))
    }
}
