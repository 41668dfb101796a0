/*
 * Opens the room, long-presses a seeded message, picks Copy and checks that the clipboard holds
 * the message's whole text.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import android.content.ClipboardManager
import android.content.Context
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Long-press a message, pick Copy: its text is on the clipboard. */
@RunWith(RobolectricTestRunner::class)
class MessageActionsTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun longPressCopiesTheText() {
        val fragment = openRoom(server)
        // The row is found from a fragment of its text, but the clipboard must then hold the full
        // message.
        fragment.longPressAndPick("a bit anxious", R.id.copy_textView, "Copy text")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip may not be set yet right after the pick, so the test waits for one before it
        // reads item 0.
        waitFor("the copied text") { clipboard.primaryClip != null }
        assertEquals("Hi Dana, a bit anxious about work lately.", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
