package com.solretor.talkspaceapp.sockets

import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.dashboard.chatRoom.openRoom
import com.solretor.talkspaceapp.dashboard.chatRoom.position
import com.solretor.talkspaceapp.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** When the server drops the socket, the app connects again, rejoins the open room and catches up with it. */
@RunWith(RobolectricTestRunner::class)
class ReconnectTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun rejoinsTheOpenRoomAfterADrop() {
        val seed = server.seed
        val backend = server.backend
        val fragment = openRoom(server)
        val room = "room:${seed.roomId}"
        waitFor("the room joined") { backend.joined(room) }

        backend.dropSockets()
        waitFor("the drop") { !backend.joined(room) }
        val missed = backend.therapistSays(seed.roomId, "Are you still there?")
        waitFor("the room joined again") { backend.joined(room) }
        waitFor("the missed message") { fragment.position("Are you still there?") >= 0 }
        // the read ack for it goes out once the room is joined again
        waitFor("the read ack") { backend.ackOf(seed.roomId, seed.clientId)[1] == missed }
    }
}
