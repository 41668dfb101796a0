package com.solretor.talkspaceapp.inPlatformMatching

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.chatRoom.openRoom
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The server answers a sent message with a suggestion to switch therapist; accepting it hands the room to a matching agent, and a refused hand-over shows the server's error. */
@RunWith(RobolectricTestRunner::class)
class SwitchTherapistSuggestionTest {
    @get:Rule
    val server = BackendRule()

    /** Sends [message] and returns the "Switch therapist" dialog the server's answer opens. */
    private fun sendAndGetSuggestion(fragment: ChatRoomFragment, message: String): AlertDialog {
        fragment.messageInput.setText(message)
        fragment.sendButton.performClick()
        var dialog: AlertDialog? = null
        waitFor("the switch suggestion") {
            dialog = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == text }
            dialog != null
        }
        return dialog!!
    }

    private val text = "Dana can no longer take your room. Would you like to switch to a new therapist?"

    @Test
    fun acceptTheSuggestedSwitch() {
        server.backend.suggestSwitch(server.seed.roomId, text)
        val fragment = openRoom(server)
        waitFor("the signed-in user") { runCatching { fragment.currentUser }.isSuccess }
        val dialog = sendAndGetSuggestion(fragment, "Are you there?")
        assertFalse(server.backend.transferred(server.seed.roomId))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the room handed to a matching agent") { server.backend.transferred(server.seed.roomId) }
        assertFalse(dialog.isShowing)

        // accepted again once the room is already with a matching agent: the server refuses, and the error shows
        server.backend.suggestSwitch(server.seed.roomId, text)
        sendAndGetSuggestion(fragment, "Hello?").getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the server error") {
            val shown = ShadowDialog.getLatestDialog() as? AlertDialog
            shown?.isShowing == true && shown.findViewById<TextView>(android.R.id.message)?.text.toString() == "There has been an error"
        }
    }
}
