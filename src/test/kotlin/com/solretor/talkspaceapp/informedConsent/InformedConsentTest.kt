/*
 * Takes the informed consent screen through a failed load, a signed consent and a revisit.
 * tapConsentMessage skips the chat list: it fills an InformedConsentViewHolder by hand, fires its
 * click listener, and builds the activity from the intent that the click started. The three visits
 * share backend state in order, so the signature made in the second visit is what the third shows
 * as an agreed date.
 */
package com.solretor.talkspaceapp.informedConsent

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.adapter.InformedConsentClickListener
import app.chat.adapter.InformedConsentViewHolder
import app.flags.FeatureFlags
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The consent message opens the room's informed consent; Agree signs it; the next visit shows the date. */
@RunWith(RobolectricTestRunner::class)
class InformedConsentTest {
    @get:Rule
    val server = BackendRule()

    /** Taps the consent button of a consent message from [therapistId] in [roomId]; returns the screen it opens. */
    private fun tapConsentMessage(roomId: Int, therapistId: Int): InformedConsentActivity {
        // the chat screen that shows the message
        val chat = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The holder's view lives in the bare activity, so the intent that the click starts is
        // recorded on that activity's shadow and read back below.
        val holder = InformedConsentViewHolder(FrameLayout(chat))
        holder.chatRoomMessage = ChatRoomMessage().apply {
            groupIdString = roomId.toString()
            userIdString = therapistId.toString()
            messageIdLong = 1L
        }
        InformedConsentClickListener(holder, 1).onClick(holder.consentButton)
        val intent: Intent = shadowOf(chat).nextStartedActivity
        return Robolectric.buildActivity(InformedConsentActivity::class.java, intent).setup().get()
    }

    @Test
    fun readAndAgreeToTheConsent() {
        server.logIn()
        val seed = server.seed

        // the consent request fails: its message
        tapConsentMessage(999, seed.therapistId)
        // With room 999 the request fails, and the dialog shows the app's own server-problem
        // string rather than text from the server.
        waitFor("the error dialog") { ShadowDialog.getLatestDialog() != null }
        val error = shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_timeout_message_problem), error.message.toString())

        // with a passcode set, the consent is kept out of screenshots
        FeatureFlags.instance.storePasscode("1234")
        val consent = tapConsentMessage(seed.roomId, seed.therapistId)
        val text = consent.findViewById<LinearLayout>(R.id.if_text_layout)
        // The text layout fills in later; two children means the loaded consent has been added,
        // and the second child holds the therapist's name.
        waitFor("the consent text") { text.childCount == 2 }
        assertTrue((text.getChildAt(1) as TextView).text.contains("Dana"))
        // FLAG_SECURE is expected because a passcode was stored before this screen was built; the
        // flag is tested with a bitwise and on the window's flags.
        assertTrue(consent.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        consent.findViewById<View>(R.id.ic_agree_button).performClick()
        waitFor("the consent signed") { server.backend.consentSigned(seed.roomId) }

        // A fresh screen for the same room now loads the signed state, showing "Agreed on " with a
        // date and the agreed button layout.
        val again = tapConsentMessage(seed.roomId, seed.therapistId)
        waitFor("the agreed date") { again.findViewById<TextView>(R.id.ic_agree_message).text.startsWith("Agreed on ") }
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.ic_button_layout_agreed).visibility)
    }
}
