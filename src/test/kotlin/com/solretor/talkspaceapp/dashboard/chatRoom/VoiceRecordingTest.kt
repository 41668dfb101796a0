package com.solretor.talkspaceapp.dashboard.chatRoom

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.chatroom.ChatRoomFragmentArgs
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

/**
 * Tap the mic, record, stop → the preview plays; Send → the voice message uploads and shows as an audio bubble.
 * Leaving the room before sending keeps the take staged for the return.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceRecordingTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun recordPreviewAndSendAVoiceMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // the host's player reads any file as a clip of five seconds
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(5000, 0) }
        var fragment = openRoom(server)
        var view = fragment.requireView()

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

        // The room is left with the take unsent; back in it, the take is staged again
        val take = (fragment.nonStandardHolder as AudioPreviewViewHolder).audioRecording!!.first
        val activity = fragment.requireActivity()
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.chatRoomFragment, ChatRoomFragmentArgs(server.seed.roomId, null, "", "primary", "private", "Dana").toBundle())
        shadowOf(Looper.getMainLooper()).idle()
        fragment = host.childFragmentManager.primaryNavigationFragment as ChatRoomFragment
        waitFor("the staged take") { (fragment.nonStandardHolder as? AudioPreviewViewHolder)?.audioRecording?.first == take }
        view = fragment.requireView()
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
