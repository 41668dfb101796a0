package com.solretor.talkspaceapp.dashboard.chatRoom

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.AudioMessageViewHolder
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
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

/** C5: the therapist's voice message plays in its bubble: the time counts up, the bar moves, pause keeps the place. */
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
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.messagesRecyclerView)
        fun bubble(): AudioMessageViewHolder? {
            val position = (0 until fragment.roomAdapter.itemCount).indexOfFirst { fragment.roomAdapter.getMessageAt(it)?.messageType == "15" }
            if (position < 0) return null
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            return list.findViewHolderForAdapterPosition(position) as? AudioMessageViewHolder
        }
        waitFor("the downloaded voice message") { bubble()?.playPauseView?.hasOnClickListeners() == true }
        assertEquals("00:05", bubble()!!.audioTimeText.text.toString())

        bubble()!!.playPauseView.performClick()
        assertTrue(fragment.audioPlayer!!.isPlaying)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor("the time counting up") { bubble()!!.audioTimeText.text.toString() == "00:02" }
        assertTrue(bubble()!!.seekBar.progress >= 2000)

        bubble()!!.playPauseView.performClick()
        assertFalse(fragment.audioPlayer!!.isPlaying)
        val kept = bubble()!!.seekBar.progress
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(kept, bubble()!!.seekBar.progress)
        assertEquals("00:02", bubble()!!.audioTimeText.text.toString())
    }
}
