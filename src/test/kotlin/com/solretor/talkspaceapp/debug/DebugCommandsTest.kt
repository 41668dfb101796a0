/*
 * Sends debug commands as chat messages and long-presses each sent row. The result is read from
 * the latest toast. The long-click sheet fragment must be absent afterwards, which shows the
 * command was handled instead of opening message options.
 */
package com.solretor.talkspaceapp.debug

import android.os.Looper
import android.view.View
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.openRoom
import com.solretor.talkspaceapp.dashboard.chatRoom.position
import com.solretor.talkspaceapp.dashboard.chatRoom.row
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** "help" typed and sent in the chat, then long-pressed, shows the list of debug commands instead of the message options. */
@RunWith(RobolectricTestRunner::class)
class DebugCommandsTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun helpListsTheCommands() {
        val fragment = openRoom(server)
        // currentUser throws until the user is loaded, so runCatching turns it into a condition to
        // poll.
        waitFor("the signed-in user") { runCatching { fragment.currentUser }.isSuccess }
        fun sendAndLongPress(command: String) {
            fragment.messageInput.setText(command)
            fragment.sendButton.performClick()
            // The row can be found only once the sent message is in the list; the long press goes
            // to its content text, and idling lets the toast or sheet appear.
            waitFor("the sent command") { fragment.position(command) >= 0 }
            fragment.row(command).findViewById<View>(R.id.content_text).performLongClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        sendAndLongPress("help")
        val help = ShadowToast.getTextOfLatestToast()
        // The toast text is the failure message, so a miss prints what was shown.
        assertTrue(help, help.startsWith(".: Debug Commands :."))
        assertTrue(help, "typing indicator {milliseconds} {milliseconds} ..." in help)
        // Looked up by the sheet's tag in the parent fragment manager.
        assertNull(fragment.parentFragmentManager.findFragmentByTag("MessageLongClickSheet"))

        // An applied override is a handled command too: no message options open over its toast.
        sendAndLongPress("override booking status confirmed")
        assertEquals("overriding field status with value confirmed", ShadowToast.getTextOfLatestToast())
        assertNull(fragment.parentFragmentManager.findFragmentByTag("MessageLongClickSheet"))
    }
}
