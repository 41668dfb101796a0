/*
 * Starts a live chat session and ends it on the backend, then taps Join on the session message in
 * the room. The join sheet's failure text in bottom_sheet_description is awaited through its
 * visibility and compared with the app's try-again string. Close returns the nav controller to
 * chatRoomFragment.
 */
package com.solretor.talkspaceapp.live

import android.view.View
import android.widget.TextView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.openRoom
import com.solretor.talkspaceapp.liveChat.JoinLiveChatBottomSheet
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Error path: joining a live chat the therapist has already ended shows the failure message; Close closes it. */
@RunWith(RobolectricTestRunner::class)
class JoinEndedLiveChatTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun showsTheFailureMessage() {
        // The session is ended before the room opens, so tapping Join on its message reaches a
        // session that is already over.
        val call = server.backend.startLiveSession(server.seed.roomId, "chat", 600)
        server.backend.endLiveSession(call)
        val room = openRoom(server)
        room.tapJoin("live chat session is starting")

        waitFor("the failure message") { room.navHost.shown<JoinLiveChatBottomSheet>()?.view?.findViewById<View>(R.id.bottom_sheet_description)?.visibility == View.VISIBLE }
        val sheet = room.navHost.shown<JoinLiveChatBottomSheet>()!!
        assertEquals(sheet.getString(R.string.something_went_wrong_please_try_joining_the_session_again),
            sheet.requireView().findViewById<TextView>(R.id.bottom_sheet_description).text.toString())
        sheet.requireView().findViewById<View>(R.id.bottom_sheet_close_button).performClick()
        waitFor("the sheet closed") { room.navHost.navController.currentDestination?.id == R.id.chatRoomFragment }
    }
}
