package com.solretor.talkspaceapp.inPlatformMatching

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.dashboard.chatRoom.openRoom
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** T5: the server answers a sent message with a suggestion to switch therapist; accepting it hands the room to a matching agent. */
@RunWith(RobolectricTestRunner::class)
class SwitchTherapistSuggestionTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun acceptTheSuggestedSwitch() {
        val text = "Dana can no longer take your room. Would you like to switch to a new therapist?"
        server.backend.suggestSwitch(server.seed.roomId, text)
        val fragment = openRoom(server)
        waitFor("the signed-in user") { runCatching { fragment.currentUser }.isSuccess }
        fragment.messageInput.setText("Are you there?")
        fragment.sendButton.performClick()

        var dialog: AlertDialog? = null
        waitFor("the switch suggestion") {
            dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            dialog?.isShowing == true
        }
        assertEquals(text, dialog!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(server.backend.transferred(server.seed.roomId))
        dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the room handed to a matching agent") { server.backend.transferred(server.seed.roomId) }
        assertFalse(dialog!!.isShowing)
    }
}
