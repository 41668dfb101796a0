/*
 * Keeps the audio preview row's play/pause button, seek bar and time label in step with playback,
 * and tears down a pending recording. Playback updates arrive through playbackCallback, which
 * edits the shared playbackState and rebinds it through bindPlaybackState. That method compares
 * the new status with lastState, so the button animates only when the status moves between the
 * groups 0/3 and 4/5. Callbacks do nothing until bindPlaybackState has set a state once.
 * resetAudio releases the wake lock and stops the fragment's player, and when asked it also
 * deletes the pending file and its message.
 */
package app.chatroom

import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.AudioStatus
import app.compose.host.WakeLockHolder
import app.player.PlaybackCallback
import app.playback.formatPlaybackTime
import app.util.inflate
import app.util.showToast
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.customViews.PlayPauseView
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import java.io.File
import java.lang.ref.WeakReference

/**
 * View holder for the audio preview.
 */
class AudioPreviewViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(R.layout.audio_preview.inflate(parent)) {
    var playbackState: AudioStatus? = null
    val playPauseView: PlayPauseView = itemView.findViewById(R.id.preview_play_pause_view)
    val seekBar: SeekBar = itemView.findViewById(R.id.audio_seekBar)
    val timeText: TextView = itemView.findViewById(R.id.preview_audio_time_tv)
    /**
     * Recording waiting to be sent; resetAudio clears it, and with playFinishedSound true it
     * deletes the file first.
     */
    var pendingFile: Pair<File, Int>? = null
    lateinit var fragmentRef: WeakReference<ChatRoomFragment>
    var mediaPath: String? = null
    var isPlaying: Boolean = true
    /**
     * Starts at -1, so the first bind only records the status: a first state of 3 matches none of
     * the earlier values checked and leaves the button unchanged.
     */
    var lastState = -1

    // The holder's members under the names the chat room and the click handler use.
    var audioRecording: Pair<File, Int>?
        get() = pendingFile
        set(value) { pendingFile = value }
    var hostFragment: WeakReference<ChatRoomFragment>
        get() = fragmentRef
        set(value) { fragmentRef = value }
    val chatRoomFragmentWeakReference get() = fragmentRef
    var audioPath: String?
        get() = mediaPath
        set(value) { mediaPath = value }
    val audioItem get() = mediaPath
    val audioState get() = playbackState
    val itemPosition get() = playbackCallback
    val playButton get() = playPauseView
    fun showDuration(state: AudioStatus) = bindPlaybackState(state)
    fun cleanUp(playFinishedSound: Boolean) = resetAudio(playFinishedSound)

    fun resetAudio(playFinishedSound: Boolean) {
        WakeLockHolder.releaseWakeLock()
        fragmentRef.get()?.also {
            // The flag is inverted here, so resetAudio(true) calls stopRecording(false).
            it.audioPlayer?.stopRecording(!playFinishedSound)
            it.resetInputArea()
        }
        pendingFile?.also {
            // Only with playFinishedSound true are the file and the room's message removed;
            // pendingFile is cleared in both cases.
            if (playFinishedSound) {
                it.first?.delete()
                fragmentRef.get()?.also { f ->
                    f.chatViewModel.deleteMessageById(f.roomInfo!!.roomId.toInt())
                }
            }
            pendingFile = null
        }
    }

    /** Receives playback updates and reflects them in this view holder **/
    val playbackCallback = object : PlaybackCallback {
        override fun onProgress(progress: Long, total: Long) {
            playbackState?.also {
                it.progress = progress
                bindPlaybackState(it)
            }
        }

        override fun onEnd() {
            playbackState?.also {
                it.progress = 0L
                it.currentStatus = 5
                bindPlaybackState(it)
            }
        }

        override fun onReset() {
            playbackState?.also {
                it.progress = 0
                it.currentStatus = 4
                bindPlaybackState(it)
            }
        }

        override fun onPause() {
            playbackState?.also {
                it.currentStatus = 5
                bindPlaybackState(it)
            }
        }

        override fun onError() {
            "There's been an error processing the audio, please try again".showToast()
            // Errors use the same teardown as a finished recording, so the pending file and its
            // message are deleted.
            resetAudio(true)
        }

        override fun onPlaying(trackId: Long) {
            playbackState?.also {
                it.currentStatus = 3
                bindPlaybackState(it)
            }
        }
    }

    fun bindPlaybackState(state: AudioStatus) {
        playbackState = state
        timeText.text = formatPlaybackTime(state, false)
        seekBar.progress = state.progress.toInt()

        when (state.currentStatus) {
            0,
            3 -> {
                // Example: lastState 5 followed by status 3 animates to the pause icon, while 3
                // followed by 3 changes nothing, so repeated onPlaying calls don't animate again.
                if (lastState == 5 || lastState == 0 || lastState == 4) {
                    // Audio player was paused and is currently playing
                    playPauseView.setToPause(animated = true) // Animate to Pause Button
                    isPlaying = false
                }
            }

            4,
            5 -> {
                if (lastState == 3 || lastState == 0) {
                    // Audio player went from playing to finished
                    playPauseView.setToPlay(animated = true)
                    isPlaying = true
                }
            }
        }
        // Stored after the switch so the next bind compares against this status; statuses other
        // than 0, 3, 4 and 5 are stored here too.
        lastState = state.currentStatus
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
