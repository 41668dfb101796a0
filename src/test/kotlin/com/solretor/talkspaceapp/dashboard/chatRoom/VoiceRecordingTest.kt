package com.solretor.talkspaceapp.dashboard.chatRoom

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.chatroom.AudioPreviewViewHolder
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** W4: tap the mic, record, stop → the preview plays; Send → the voice message uploads and shows as an audio bubble. */
@RunWith(RobolectricTestRunner::class)
class VoiceRecordingTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun recordPreviewAndSendAVoiceMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // the host's player reads any file as a clip of five seconds
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(5000, 0) }
        val fragment = openRoom(server)
        val view = fragment.requireView()

        view.findViewById<View>(R.id.mic_button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val recorder = fragment.audioPlayer!!
        assertTrue(recorder.recording)
        // the host's recorder writes nothing: the test puts the sound into the file the app records to
        recorder.outputFile.writeBytes(ByteArray(6000) { (it % 120).toByte() })
        val timer = view.findViewById<TextView>(R.id.recording_time_text)
        waitFor("the recording timer") { timer.text.toString() == "00:02" }

        val recorded = timer.text.toString()
        view.findViewById<View>(R.id.stop_recording).performClick()
        val preview = fragment.nonStandardHolder as AudioPreviewViewHolder
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.send_message_textView).visibility)
        // the preview shows the take's length, as the recording timer showed it
        assertEquals(recorded, preview.timeText.text.toString())
        preview.playPauseView.performClick()
        assertTrue(recorder.isPlaying)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        waitFor("the preview playing") { preview.timeText.text.toString() == "00:01" }

        view.findViewById<View>(R.id.send_message_textView).performClick()
        waitFor("the voice message on the server") {
            server.backend.messages(server.seed.roomId).any { (it["media"] as? Map<*, *>)?.let { m -> m["mediaType"] == 1 && m["status"] == "done" && m["fileSize"] == 6000L } == true }
        }
        waitFor("the audio bubble") { (0 until fragment.roomAdapter.itemCount).any { fragment.roomAdapter.getMessageAt(it)?.messageType == "15" } }
    }
}
