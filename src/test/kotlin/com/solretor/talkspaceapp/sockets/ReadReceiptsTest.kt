/*
 * Opens the seeded room and waits until the server's read cursor for the client (index 1 of ackOf)
 * equals the id of the room's last message. It then sends a message through the fragment's input
 * and button, has the therapist read the room once the server holds that text, and polls the sent
 * row's check icon.
 */
package com.solretor.talkspaceapp.sockets

import android.widget.ImageView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.openRoom
import com.solretor.talkspaceapp.dashboard.chatRoom.row
import com.solretor.talkspaceapp.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app tells the server what the client has read, and the client's bubble shows when the therapist has read it. */
@RunWith(RobolectricTestRunner::class)
class ReadReceiptsTest {
    @get:Rule
    val server = BackendRule()

    /**
     * Robolectric's drawable shadow keeps the resource id a drawable was created from, so the
     * icon's state is compared by id rather than by pixels.
     */
    private fun mark(icon: ImageView) = shadowOf(icon.drawable).createdFromResId

    @Test
    fun readAcksBothWays() {
        val seed = server.seed
        val backend = server.backend
        val fragment = openRoom(server)
        val newest = backend.messages(seed.roomId).last()["message_id"] as Int
        waitFor("the client's read ack") { backend.ackOf(seed.roomId, seed.clientId)[1] == newest }

        fragment.messageInput.setText("Did you see my note?")
        fragment.sendButton.performClick()
        waitFor("the sent message") { backend.messages(seed.roomId).any { it.values.contains("Did you see my note?") } }
        backend.therapistReads(seed.roomId)
        waitFor("the read mark") {
            mark(fragment.row("Did you see my note?").findViewById(R.id.acks_checks)) == R.drawable.ic_acks_read
        }
    }
}
