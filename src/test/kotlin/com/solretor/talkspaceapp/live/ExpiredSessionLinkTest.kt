/*
 * Starts a video session on the backend with -60 as its last argument, opens the room and checks
 * the Join button on the session message. The button's background comes from grey_button. Tapping
 * it only shows a toast, and the nav controller stays on chatRoomFragment.
 */
package com.solretor.talkspaceapp.live

import android.widget.Button
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.openRoom
import com.solretor.talkspaceapp.dashboard.chatRoom.position
import com.solretor.talkspaceapp.dashboard.chatRoom.row
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Error path: a session link that has expired shows a grey Join button whose tap only says so. */
@RunWith(RobolectricTestRunner::class)
class ExpiredSessionLinkTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun expiredLinkDoesNotJoin() {
        server.backend.startLiveSession(server.seed.roomId, "video", -60)
        val room = openRoom(server)
        waitFor("the session message") { room.position("session is starting") >= 0 }
        val join = room.row("session is starting").findViewById<Button>(R.id.in_plat_matching_button)
        // createdFromResId gives the drawable resource that the button's background was inflated
        // from.
        assertEquals(R.drawable.grey_button, shadowOf(join.background).createdFromResId)

        join.performClick()
        assertEquals("The live session has expired", ShadowToast.getTextOfLatestToast())
        // Still being on chatRoomFragment shows that the tap navigated nowhere.
        assertEquals(R.id.chatRoomFragment, room.navHost.navController.currentDestination?.id)
    }
}
