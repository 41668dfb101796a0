/*
 * Has the therapist send a message whose metadata nests the content, a button label, the room id
 * and a case id. The test opens the room, checks the row's button label and taps it. It builds the
 * web view activity from the started intent and checks the loaded URL's report path.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import android.widget.TextView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** After a completed session the room shows its row; the button opens that case's session report page. */
@RunWith(RobolectricTestRunner::class)
class SessionReportMessageTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun theCompletedSessionRowOpensTheSessionReport() {
        val room = server.seed.roomId
        server.backend.therapistSends(room, 1, "Your session has ended", mapOf("message" to mapOf(
            "messageContent" to "Your session has ended", "button" to "Write the session report",
            "roomID" to room, "caseID" to 4417)))
        // The room opens only after the message is on the backend, so the row loads with the room.
        val fragment = openRoom(server)
        waitFor("the completed-session row") { fragment.position("Your session has ended") >= 0 }
        val button = fragment.row("Your session has ended").findViewById<TextView>(R.id.button_01_textView)
        assertEquals("Write the session report", button.text.toString())
        button.performClick()

        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(DefaultWebViewActivity::class.java.name, started.component?.className)
        // The activity is built from the captured intent, so its web view loads the URL the chat
        // put there.
        val page = Robolectric.buildActivity(DefaultWebViewActivity::class.java, started).setup().get()
        val url = shadowOf(page.webView).lastLoadedUrl
        // The URL is passed as the failure message. With case 4417, it must end in
        // "/create-session-report/room/<room id>/?caseID=4417#origin=mobileClient".
        assertTrue(url, url.endsWith("/create-session-report/room/$room/?caseID=4417#origin=mobileClient"))
    }
}
