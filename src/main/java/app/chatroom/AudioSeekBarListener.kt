/*
 * Lets the user scrub the audio preview's seek bar. While the user drags, it writes the position
 * into the holder's playbackState and refreshes the time label. On release it replaces that state
 * with a copy at the new position and passes it to the fragment as an AudioEvent, together with
 * the holder's path and playbackCallback.
 */
package app.chatroom

import android.widget.SeekBar
import app.chat.AudioStatus
import audio.AudioEvent
import app.playback.formatPlaybackTime

class AudioSeekBarListener(val holder: AudioPreviewViewHolder) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            holder.playbackState?.progress = progress.toLong()
        }
        holder.timeText.text = formatPlaybackTime(holder.playbackState, fromTouch = fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        holder.playbackState?.also {
            holder.playbackState = AudioStatus(
                it.totalDuration,
                seekBar.progress.toLong(),
                it.currentStatus,
                it.mediaId
            )

            // If the fragment is gone, the new state is kept but no seek event is sent.
            holder.fragmentRef.get()?.onAudioEvent(
                AudioEvent(
                    holder.mediaPath,
                    holder.playbackState!!,
                    holder.playbackCallback
                )
            )
        }
    }

}
