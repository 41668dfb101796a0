/*
 * Checks a therapist message whose payload carries a button label and a web address. The backend
 * seeds the message, and the room shows it as a row. Clicking the row's reusable button must start
 * the app's web view activity with that address among the intent's extras.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import android.widget.Button
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A message offering a web page shows its button; tapping it opens the page in the app's web view. */
@RunWith(RobolectricTestRunner::class)
class WebPageMessageTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun theMessageButtonOpensItsPage() {
        // The page lies under the backend rule's base URL, so the address compared at the end is
        // the same string the seed sent.
        val url = server.backend.baseUrl + "treatment-intake"
        server.backend.therapistSends(server.seed.roomId, 1, "Please fill in your intake form", mapOf("message" to mapOf(
            "messageContent" to "Please fill in your intake form", "customerMessageTitle" to "Intake",
            "button" to "Start intake", "webviewURL" to url, "disableButtonForClient" to false)))
        val fragment = openRoom(server)
        waitFor("the web page message") { fragment.position("fill in your intake form") >= 0 }
        val button = fragment.row("fill in your intake form").findViewById<Button>(R.id.reusable_button)
        assertEquals("Start intake", button.text.toString())
        button.performClick()

        val page = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(DefaultWebViewActivity::class.java.name, page.component?.className)
        // Any extra whose string form equals the URL passes, so the check does not depend on the
        // extra's key.
        assertTrue(page.extras!!.keySet().any { page.extras!!.get(it).toString() == url })
    }
}
