/*
 * Checks rating after an audio call. The test joins and hangs up, then waits for the rating sheet.
 * It sets five stars directly on the rating bar. It expects the thank-you text at once, the rating
 * stored on the backend, and the sheet returning to the chat room.
 */
package com.solretor.talkspaceapp.live

import android.widget.TextView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.liveVideo2.RatingBottomSheet
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After hanging up, five stars thank the client, reach the backend, and the sheet closes a second later. */
@RunWith(RobolectricTestRunner::class)
class RateLiveSessionTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun ratesTheSession() {
        // The "audio" modality shows that rating is reached the same way as from a video call.
        val (room, callId) = openJoinSheet(server, "audio")
        joinCall(room).lvHangUp.performClick()
        waitFor("the rating sheet") { room.navHost.shown<RatingBottomSheet>() != null }
        val sheet = room.navHost.shown<RatingBottomSheet>()!!

        // Setting rating in code fires the bar's change listener, which is what updates the
        // switcher and sends the rating.
        sheet.ratingBar.rating = 5f
        assertEquals("Thank you", (sheet.ratingTextSwitcher.currentView as TextView).text.toString())
        // The rating reaches the backend asynchronously, so the stored value is polled for the
        // exact number 5.
        waitFor("the rating stored") { server.backend.liveSessionRating(callId) == 5 }
        // The sheet dismisses itself after a delay, so the test waits for the destination to
        // change back.
        waitFor("the sheet closed") { room.navHost.navController.currentDestination?.id == R.id.chatRoomFragment }
    }
}
