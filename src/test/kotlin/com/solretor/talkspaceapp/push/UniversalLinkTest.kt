/*
 * Checks that a `/dl/` link with a room route lands on that room's chat screen.
 */
package com.solretor.talkspaceapp.push

import android.content.Intent
import android.net.Uri
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A universal `/dl/?to=/room/<id>` link opens that room's chat. */
@RunWith(RobolectricTestRunner::class)
class UniversalLinkTest : LinkScreen() {
    @Test
    fun aRoomLinkOpensTheRoom() {
        logIn()
        val room = server.seed.couplesRoomId
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.counseling.example/dl/?to=/room/$room")))
        val chat = shown<ChatRoomFragment>(R.id.chatRoomFragment)
        // The fragment's roomId is a Long, so the seeded Int id is widened before the comparison.
        assertEquals(room.toLong(), chat.roomId)
    }
}
