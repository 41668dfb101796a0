/*
 * Checks that tapping a new-message push for the couples room opens the app on that room's chat.
 */
package com.solretor.talkspaceapp.push

import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tapping a new-message push opens the app on that room's chat. */
@RunWith(RobolectricTestRunner::class)
class PushTapTest : LinkScreen() {
    @Test
    fun tappingTheMessagePushOpensItsRoom() {
        logIn()
        // The couples room is used so the result cannot come from a default of the private room.
        val room = server.seed.couplesRoomId
        pushArrives("pushMessageTypeId" to "7", "roomId" to "$room", "title" to "Dana", "message" to "Both of you, welcome")

        // tap() takes the last intent saved in the notification's content intent, and launch sends
        // it through the launcher.
        launch(tap(notification(1)!!))
        val chat = shown<ChatRoomFragment>(R.id.chatRoomFragment)
        // roomId is a Long on the fragment, so the seeded Int is widened before comparing.
        assertEquals(room.toLong(), chat.roomId)
    }
}
