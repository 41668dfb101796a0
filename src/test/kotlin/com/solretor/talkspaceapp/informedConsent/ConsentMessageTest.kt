/*
 * Checks how a consent request is rendered in the chat and what its button starts. The therapist's
 * message carries its button label between two #button# markers. The row shows the text before the
 * markers as its content, without the trailing blank lines, and shows the label on
 * informed_consent_button without the surrounding dashes and spaces. Tapping the button starts
 * InformedConsentActivity with the room and therapist ids as string extras and the message id as a
 * long.
 */
package com.solretor.talkspaceapp.informedConsent

import android.widget.Button
import android.widget.TextView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.openRoom
import com.solretor.talkspaceapp.dashboard.chatRoom.position
import com.solretor.talkspaceapp.dashboard.chatRoom.row
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The therapist's consent request shows in the chat as a row whose button opens the room's informed consent. */
@RunWith(RobolectricTestRunner::class)
class ConsentMessageTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun theConsentMessageOpensTheConsent() {
        // The id the backend returns for this message is the one the consent screen must later
        // receive as BUNDLE_MESSAGE_ID.
        val messageId = server.backend.therapistSends(server.seed.roomId, 21,
            "Before we begin I need your consent.\n\n #button#- CLICK HERE -#button#", null)
        val fragment = openRoom(server)
        waitFor("the consent message") { fragment.position("I need your consent") >= 0 }
        val row = fragment.row("I need your consent")
        assertEquals("Before we begin I need your consent.", row.findViewById<TextView>(R.id.content_text).text.toString())
        val button = row.findViewById<Button>(R.id.informed_consent_button)
        assertEquals("CLICK HERE", button.text.toString())
        button.performClick()

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(InformedConsentActivity::class.java.name, intent.component?.className)
        assertEquals(server.seed.roomId.toString(), intent.getStringExtra("BUNDLE_ROOM_ID"))
        assertEquals(server.seed.therapistId.toString(), intent.getStringExtra("BUNDLE_THERAPIST_ID"))
        assertEquals(messageId.toLong(), intent.getLongExtra("BUNDLE_MESSAGE_ID", 0))
    }
}
