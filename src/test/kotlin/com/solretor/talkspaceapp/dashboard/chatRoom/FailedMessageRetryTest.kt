package com.solretor.talkspaceapp.dashboard.chatRoom

import android.widget.TextView
import android.view.View
import app.chatroom.MessageErrorBottomSheet
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A message sent while the server is down shows its error mark; its sheet re-created after a rotation only closes; Retry while it is still down keeps the mark, Retry once it is back sends it. */
@RunWith(RobolectricTestRunner::class)
class FailedMessageRetryTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun retryingAFailedMessageSendsIt() {
        val fragment = openRoom(server)
        val text = "Running late for our check-in"
        sendWhileDown(server, fragment, text)

        // the sheet as the fragment manager re-creates it after a rotation: it holds no message and only closes
        fragment.row(text).findViewById<View>(R.id.content_text).performClick()
        waitFor("the error sheet") { fragment.parentFragmentManager.findFragmentByTag("MessageErrorBottomSheet")?.view != null }
        val again = fragment.parentFragmentManager.fragmentFactory
            .instantiate(fragment.requireContext().classLoader, MessageErrorBottomSheet::class.java.name) as MessageErrorBottomSheet
        (fragment.parentFragmentManager.findFragmentByTag("MessageErrorBottomSheet") as MessageErrorBottomSheet).dismiss()
        again.show(fragment.parentFragmentManager, "MessageErrorBottomSheet")
        waitFor("the re-created sheet") { again.view != null }
        again.requireView().findViewById<View>(R.id.delete_textView).performClick()
        waitFor("the re-created sheet closed") { fragment.parentFragmentManager.findFragmentByTag("MessageErrorBottomSheet") == null }
        assertTrue(fragment.row(text).findViewById<View>(R.id.message_not_delivered).isShown)

        fragment.tapErrorMarkAndPick(text, R.id.retry_textView, "Retry")
        val attempted = System.currentTimeMillis()
        waitFor("the retry to fail") { System.currentTimeMillis() - attempted > 1500 }
        assertTrue(fragment.row(text).findViewById<View>(R.id.message_not_delivered).isShown)

        server.backend.restart()
        fragment.tapErrorMarkAndPick(text, R.id.retry_textView, "Retry")
        waitFor("the message on the server") { server.backend.messages(server.seed.roomId).any { it.values.contains(text) } }
        waitFor("the error mark gone") { !fragment.row(text).findViewById<View>(R.id.message_not_delivered).isShown }
        assertEquals(4, server.backend.messages(server.seed.roomId).size)
    }
}

/** Stops the server and sends [text] from the room's box; returns once its row shows the error mark. */
fun sendWhileDown(server: BackendRule, fragment: ChatRoomFragment, text: String) {
    waitFor("the signed-in user") { runCatching { fragment.currentUser }.isSuccess }
    server.backend.stop()
    fragment.messageInput.setText(text)
    fragment.sendButton.performClick()
    waitFor("the error mark") {
        fragment.position(text) >= 0 && fragment.row(text).findViewById<View>(R.id.message_not_delivered).isShown
    }
}

/** Taps the failed message holding [text] and the error sheet's row [rowId], which reads [label]. */
fun ChatRoomFragment.tapErrorMarkAndPick(text: String, rowId: Int, label: String) {
    row(text).findViewById<View>(R.id.content_text).performClick()
    waitFor("the error sheet") { parentFragmentManager.findFragmentByTag("MessageErrorBottomSheet")?.view != null }
    assertEquals(label, parentFragmentManager.findFragmentByTag("MessageErrorBottomSheet")!!.requireView().findViewById<TextView>(rowId).text.toString())
    parentFragmentManager.findFragmentByTag("MessageErrorBottomSheet")!!.requireView().findViewById<View>(rowId).performClick()
    waitFor("the error sheet closed") { parentFragmentManager.findFragmentByTag("MessageErrorBottomSheet") == null }
}
