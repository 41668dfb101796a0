/*
 * Has the backend send three changes after the dashboard opens and waits for each to show in its
 * rows.
 */
package com.solretor.talkspaceapp.dashboard

import com.solretor.talkspaceapp.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Socket events keep the dashboard current: a new message, a new room, a therapist change. */
@RunWith(RobolectricTestRunner::class)
class DashboardLiveTest : DashboardScreen() {
    @Test
    fun staysCurrentLive() {
        val dashboard = open()
        // The backend sends this message as a socket event; no reload is asked for.
        server.backend.therapistSays(server.seed.roomId, "See you Thursday.")
        waitFor("the new preview") { room(dashboard, server.seed.roomId).lastMessagePreviewText == "See you Thursday." }

        val newRoom = server.backend.createRoom(server.seed.clientId, server.seed.psychiatristId)
        // The backend's room id is an Int and the row's is a Long, so it is converted before
        // comparing.
        waitFor("the new room") { rooms(dashboard).any { it.roomId == newRoom.toLong() } }

        server.backend.changeTherapist(server.seed.couplesRoomId, server.seed.psychiatristId)
        // Lee is the first name the backend holds for the seeded psychiatrist, who is now the
        // couples room's therapist.
        waitFor("the new therapist") { room(dashboard, server.seed.couplesRoomId).firstName == "Lee" }
    }
}
