/*
 * Drives a received voice message through its bubble in the chat room. The backend rule seeds a
 * therapist media message and the room is entered. The test then waits until the bubble's play
 * control has a click listener, which marks the download as done. Clicks start and pause the
 * fragment's audio player while the main looper's clock is advanced by hand, so the time text and
 * seek bar are checked at exact moments.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import android.os.Looper
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The therapist's voice message plays in its bubble: the time counts up, the bar moves, pause keeps the place. */
@RunWith(RobolectricTestRunner::class)
class VoiceMessageTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun aVoiceMessagePlaysAndPauses() {
        // the host's player reads any file as a clip of five seconds
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(5000, 0) }
        server.backend.therapistSendsMedia(server.seed.roomId, 1, "voice.m4a", "audio/mp4", ByteArray(4096) { it.toByte() }, "5")
        val fragment = enterRoom(server)
        waitFor("the downloaded voice message") { fragment.voiceBubble()?.playPauseView?.hasOnClickListeners() == true }
        // Before playback the bubble shows the clip's whole length, the 5000 ms reported by the
        // media info provider, as 00:05.
        assertEquals("00:05", fragment.voiceBubble()!!.audioTimeText.text.toString())

        fragment.voiceBubble()!!.playPauseView.performClick()
        assertTrue(fragment.audioPlayer!!.isPlaying)
        // Advancing the paused main looper by two seconds runs whatever the bubble posted in that
        // span, so the time reads 00:02 and the bar is at 2000 ms or more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor("the time counting up") { fragment.voiceBubble()!!.audioTimeText.text.toString() == "00:02" }
        assertTrue(fragment.voiceBubble()!!.seekBar.progress >= 2000)

        fragment.voiceBubble()!!.playPauseView.performClick()
        assertFalse(fragment.audioPlayer!!.isPlaying)
        val kept = fragment.voiceBubble()!!.seekBar.progress
        // Two more seconds after the pause must leave both the progress and the time unchanged:
        // pausing holds the place instead of resetting or advancing it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(kept, fragment.voiceBubble()!!.seekBar.progress)
        assertEquals("00:02", fragment.voiceBubble()!!.audioTimeText.text.toString())
    }
}
