/*
 * Checks the full video join path. openJoinSheet starts a video session and taps its message. The
 * test waits until the sheet's details group is visible, because the date and switch are filled in
 * only then. joinCall then taps Join and returns the call screen, which is checked for video mode,
 * the therapist's name and an unmuted mic. The backend's join event arrives asynchronously, so it
 * is polled.
 */
package com.solretor.talkspaceapp.live

import android.view.View
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.liveVideo2.JoinLiveAudioOrVideoBottomSheet
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Join on the therapist's session message opens the sheet with the session's date and time; Join opens the call. */
@RunWith(RobolectricTestRunner::class)
class JoinLiveVideoTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun joinsTheVideoSessionFromItsMessage() {
        val (room, call) = openJoinSheet(server, "video")
        // elementsToShowGroup becomes visible only once the sheet has loaded the call, so reading
        // fields earlier could see empty values.
        waitFor("the join sheet") { room.navHost.shown<JoinLiveAudioOrVideoBottomSheet>()?.elementsToShowGroup?.visibility == View.VISIBLE }
        val sheet = room.navHost.shown<JoinLiveAudioOrVideoBottomSheet>()!!
        // The expected text is today's date as the full weekday name, the short month and the
        // unpadded day, so the sheet must show the current day in that form.
        assertEquals(SimpleDateFormat("EEEE, MMM d", Locale.US).format(Date()), sheet.dateTextView.text.toString())
        // The session was started with the "video" modality, so the video switch starts on.
        assertTrue(sheet.videoSwitch.isChecked)

        val screen = joinCall(room)
        assertEquals(R.id.liveVideoFragment, room.navHost.navController.currentDestination?.id)
        assertTrue(screen.useVideo)
        assertEquals("Dana", screen.liveVideoTitle.text.toString())
        // The join event is sent after the call screen appears, so it is polled rather than read
        // once.
        waitFor("the joined event") { "client_joined" in server.backend.liveSessionEvents(call) }
        // Unchecked is the unmuted state; LiveCallControlsTest shows that one tap checks the
        // button and shows the mute bubble.
        assertFalse(screen.toggleMicButton.isChecked)
    }
}
