/*
 * A Runnable that applies a remote stream state change or an adapter refresh, with kind choosing
 * which. The untyped target is cast to LiveVideoFragment or ParticipantAdapter by kind, so a
 * mismatched target throws ClassCastException. The video and audio kinds show or hide the
 * placeholder views stored under index, and the video STARTING state also attaches a new renderer.
 * Each branch touches views, so it has to run on the UI thread.
 */
package app.live.listeners

import android.widget.FrameLayout
import app.live.adapters.ParticipantAdapter
import app.util.log
import app.util.setInvisible
import app.util.setVisible
import com.solretor.talkspaceapp.liveVideo2.LiveVideoFragment
import io.agora.rtc.Constants
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas

/**
 * Without an explicit kind, the runnable does a participant notify. For the video kind, index is
 * both the key into the fragment's maps and the uid given to VideoCanvas.
 */
class RemoteStateRunnable(private val state: Int, private val target: Any, private val index: Int, private val kind: Int = KIND_PARTICIPANT_NOTIFY) : Runnable {
    override fun run() {
        when (kind) {
            KIND_VIDEO -> {
                val fragment = target as LiveVideoFragment
                when (state) {
                    Constants.REMOTE_VIDEO_STATE_STOPPED -> {
                        "                    REMOTE_VIDEO_STATE_STOPPED".log(tag = "AGORA_SDK")
                        // The safe call makes a missing entry a no-op, and map is used only for
                        // its side effect on each view.
                        fragment.remoteVideoPlaceholders.get(index)?.map { view -> view.setVisible() }
                    }
                    Constants.REMOTE_VIDEO_STATE_DECODING -> {
                        "                    REMOTE_VIDEO_STATE_DECODING".log(tag = "AGORA_SDK")
                        // Invisible rather than gone, so the placeholders keep their layout space
                        // while the stream decodes.
                        fragment.remoteVideoPlaceholders.get(index)?.map { view -> view.setInvisible() }
                    }
                    Constants.REMOTE_VIDEO_STATE_STARTING -> {
                        "                    REMOTE_VIDEO_STATE_STARTING".log(tag = "AGORA_SDK")
                        val frameLayout = fragment.remoteVideoLayouts.get(index)
                        // The placeholders are shown at STARTING and stay up until DECODING hides
                        // them.
                        fragment.remoteVideoPlaceholders.get(index)?.map { view -> view.setVisible() }
                        if (frameLayout != null) {
                            val view2 = RtcEngine.CreateRendererView(fragment.context)
                            // Clearing the frame first drops any earlier renderer, so a restarting
                            // stream never stacks views; -1 is MATCH_PARENT, so the new view fills
                            // the frame.
                            frameLayout.removeAllViews()
                            frameLayout.addView(view2, FrameLayout.LayoutParams(-1, -1))
                            // Hidden render mode fills the view and crops the frame.
                            fragment.rtcEngine.setupRemoteVideo(VideoCanvas(view2, Constants.RENDER_MODE_HIDDEN, index))
                        }
                    }
                }
            }
            KIND_AUDIO -> {
                val fragment2 = target as LiveVideoFragment
                when (state) {
                    Constants.REMOTE_AUDIO_STATE_STOPPED -> {
                        "                    REMOTE_AUDIO_STATE_STOPPED".log(tag = "AGORA_SDK")
                        fragment2.remoteAudioPlaceholders.get(index)?.map { view -> view.setVisible() }
                    }
                    Constants.REMOTE_AUDIO_STATE_DECODING -> {
                        "                    REMOTE_AUDIO_STATE_DECODING".log(tag = "AGORA_SDK")
                        fragment2.remoteAudioPlaceholders.get(index)?.map { view -> view.setInvisible() }
                    }
                    // STARTING for audio only logs and leaves the placeholders as they were.
                    Constants.REMOTE_AUDIO_STATE_STARTING -> {
                        "                    REMOTE_AUDIO_STATE_STARTING".log(tag = "AGORA_SDK")
                    }
                }
            }
            else -> {
                val adapter = target as ParticipantAdapter
                ParticipantAdapter.tag
                // here state holds the last position of the changed range
                adapter.notifyItemRangeChanged(index, state - index + 1)
            }
        }
    }

    companion object {
        /**
         * The kind values are 0 for video, 1 for audio and 2 for the default adapter notify.
         */
        private const val KIND_AUDIO = 1
        private const val KIND_PARTICIPANT_NOTIFY = 2
        private const val KIND_VIDEO = 0
    }
}
