/*
 * Checks a call's controls once it is joined. After joining, one second of wall-clock and looper
 * time passes so the call timer advances. The test then taps mute and expects the checked state
 * and the mute bubble. Hang-up is expected to navigate to the rating sheet and tear down the call
 * screen.
 */
package com.solretor.talkspaceapp.live

import android.view.View
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.liveVideo2.RatingBottomSheet
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** In a call the timer runs, the mic can be muted, and hanging up ends the call and opens the rating sheet. */
@RunWith(RobolectricTestRunner::class)
class LiveCallControlsTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun mutesAndHangsUp() {
        val (room, _) = openJoinSheet(server, "video")
        val call = joinCall(room)
        // tick sleeps on the real clock and also idles the main looper, so the timer both fires
        // and reads elapsed time.
        tick(1)
        // Either value is accepted because time spent in joinCall's waits can add a second before
        // the tick ends.
        assertTrue(call.lvTimeCall.text.toString() in setOf("00:01", "00:02"))

        call.toggleMicButton.performClick()
        assertTrue(call.toggleMicButton.isChecked)
        assertEquals(View.VISIBLE, call.lvFirstMuteAudioBubble.visibility)

        call.lvHangUp.performClick()
        waitFor("the rating sheet") { room.navHost.shown<RatingBottomSheet>() != null }
        assertEquals(R.id.ratingBottomSheet, room.navHost.navController.currentDestination?.id)
        // Either the call screen is mid-removal or its view has already been destroyed; both mean
        // the call screen has gone.
        assertTrue(call.isRemoving || call.view == null)
    }
}
