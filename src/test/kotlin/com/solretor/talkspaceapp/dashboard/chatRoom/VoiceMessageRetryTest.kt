package com.solretor.talkspaceapp.dashboard.chatRoom

import android.view.View
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Error path: a voice message whose file can't be fetched shows the retry state; a tap once the file is back downloads it. */
@RunWith(RobolectricTestRunner::class)
class VoiceMessageRetryTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun aFailedDownloadOffersRetry() {
        val messageId = server.backend.therapistSendsMedia(server.seed.roomId, 1, "voice.m4a", "audio/mp4", ByteArray(4096) { it.toByte() }, "5")
        server.backend.loseMediaFile(messageId, true)
        val fragment = enterRoom(server)
        waitFor("the retry state") { fragment.voiceBubble()?.errorContainer?.visibility == View.VISIBLE }

        server.backend.loseMediaFile(messageId, false)
        fragment.voiceBubble()!!.errorContainer.performClick()
        waitFor("the downloaded voice message") {
            fragment.voiceBubble()?.let { it.audioContainer.visibility == View.VISIBLE && it.playPauseView.hasOnClickListeners() } == true
        }
    }
}
