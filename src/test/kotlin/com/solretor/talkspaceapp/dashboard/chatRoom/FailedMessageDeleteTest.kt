/*
 * Checks that a message that failed to send can be deleted from its error sheet. sendWhileDown
 * stops the server and waits for the error mark, and tapErrorMarkAndPick opens the sheet and taps
 * its Delete row.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Delete on a message that failed to send takes its bubble away. */
@RunWith(RobolectricTestRunner::class)
class FailedMessageDeleteTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun deletingAFailedMessageRemovesIt() {
        val fragment = openRoom(server)
        val text = "Never mind this one"
        sendWhileDown(server, fragment, text)
        fragment.tapErrorMarkAndPick(text, R.id.delete_textView, "Delete")
        // A negative position means no row holds the text, so the wait ends once the bubble has
        // left the list.
        waitFor("the bubble gone") { fragment.position(text) < 0 }
    }
}
