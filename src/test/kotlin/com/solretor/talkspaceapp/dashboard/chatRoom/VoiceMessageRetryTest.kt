package com.solretor.talkspaceapp.dashboard.chatRoom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.AudioMessageViewHolder
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** C5 error path: a voice message whose file can't be fetched shows the retry state; a tap once the file is back downloads it. */
@RunWith(RobolectricTestRunner::class)
class VoiceMessageRetryTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun aFailedDownloadOffersRetry() {
        val messageId = server.backend.therapistSendsMedia(server.seed.roomId, 1, "voice.m4a", "audio/mp4", ByteArray(4096) { it.toByte() }, "5")
        server.backend.loseMediaFile(messageId, true)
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
        waitFor("the retry state") { bubble()?.errorContainer?.visibility == View.VISIBLE }

        server.backend.loseMediaFile(messageId, false)
        bubble()!!.errorContainer.performClick()
        waitFor("the downloaded voice message") {
            bubble()?.let { it.audioContainer.visibility == View.VISIBLE && it.playPauseView.hasOnClickListeners() } == true
        }
    }
}
