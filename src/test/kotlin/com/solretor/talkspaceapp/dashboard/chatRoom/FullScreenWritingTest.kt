/*
 * Runs full-screen writing end to end. The remote flag and the local setting are both turned on
 * before the room opens. The focused input then shows the expand button, which starts the editor
 * for a result. The test builds that editor from the captured intent and hands its result back to
 * the fragment by hand. The first round edits the text and brings it back to the input. The second
 * round sends from the editor and checks that the server received the message.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.deeplink.AppComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.chat.FullScreenActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** With full-screen writing on, the focused input offers the expand button; the text written full screen comes back, or is sent. */
@RunWith(RobolectricTestRunner::class)
class FullScreenWritingTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun writesFullScreenAndBringsTheTextBack() {
        // The remote default is only applied once its task finishes, so the wait below polls
        // isComplete before anything reads the flag.
        val config = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("full_screen_writing" to true))
        waitFor("the remote config") { config.isComplete }
        AppComponent().settings.fullscreenWritingEnabled.set(true)
        val fragment = openRoom(server)

        fragment.messageInput.setText("I keep thinking")
        fragment.messageInput.requestFocus()
        // The button is expected to show only once the input has text and focus, so the test sets
        // both before it waits.
        waitFor("the expand button") { fragment.fullScreenButton.visibility == View.VISIBLE }
        fragment.fullScreenButton.performClick()
        val host = shadowOf(fragment.requireActivity())
        // Robolectric records the start but does not run it, so the test takes the intent here and
        // builds the editor from it.
        val started = host.nextStartedActivityForResult
        assertEquals(FullScreenActivity::class.java.name, started.intent.component?.className)

        // The editor is built from the same intent the fragment sent, which is how it gets the
        // current input text checked next.
        val editor = Robolectric.buildActivity(FullScreenActivity::class.java, started.intent).setup().get()
        val text = editor.findViewById<EditText>(R.id.full_screen_editText)
        assertEquals("I keep thinking", text.text.toString())
        text.append(" about the move. ")
        editor.findViewById<View>(R.id.full_screen_fab).performClick()
        val result = shadowOf(editor)
        assertEquals(Activity.RESULT_OK, result.resultCode)

        host.receiveResult(started.intent, result.resultCode, result.resultIntent)
        waitFor("the text back in the input") { fragment.messageInput.text.toString() == "I keep thinking about the move." }

        // sent from full screen: the chat sends the returned text
        fragment.fullScreenButton.performClick()
        val again = host.nextStartedActivityForResult
        val sender = Robolectric.buildActivity(FullScreenActivity::class.java, again.intent).setup().get()
        sender.findViewById<View>(R.id.full_screen_send_button_tv).performClick()
        // The result goes back through the host again; the message the server must hold is the
        // text returned by the first round.
        host.receiveResult(again.intent, shadowOf(sender).resultCode, shadowOf(sender).resultIntent)
        waitFor("the sent message") { server.backend.messages(server.seed.roomId).any { it.values.contains("I keep thinking about the move.") } }
    }
}
