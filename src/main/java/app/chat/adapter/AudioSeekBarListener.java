package app.chat.adapter;

import android.widget.SeekBar;

import audio.AudioEvent;
import app.chat.AudioStatus;

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;

/**
 * Listens for user interaction with the audio progress bar.
 */
public class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioMessageViewHolder holder;
    public final ChatRoomMessage message;

    /**
     * Creates a seek bar listener linked to the specific audio message holder and message data.
     *
     * @param holder The ViewHolder that owns the audio player UI.
     * @param message The message whose media id is used when no playback state exists yet.
     */
    public AudioSeekBarListener(AudioMessageViewHolder holder, ChatRoomMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AudioStatus state = holder.playbackState;

        // Before any playback state exists the bar moves but the time text is left alone.
        if (state == null) {
            return;
        }

        // Only drags write progress; during playback onProgress has already stored it.
        if (fromUser) {
            state.progress = progress;
        }

        // Passing fromUser as resetState makes a drag always show the dragged position, never the
        // total length.
        String formattedTime = AudioMessageViewHolder.formatPlaybackTime(state, fromUser);
        holder.audioTimeText.setText(formattedTime);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AudioStatus playbackState;
        // With no state yet the seek position is discarded: everything starts at 0, and a null
        // media id becomes 0.
        if (holder.playbackState == null) {
            Long mediaId = message.getMediaIdLong();
            long stableMediaId = (mediaId != null) ? (long) mediaId : 0L;

            playbackState = new AudioStatus(0, 0, 0, stableMediaId);
        } else {
            playbackState = new AudioStatus(
                holder.playbackState.totalDuration, seekBar.getProgress(),
                holder.playbackState.currentStatus, holder.playbackState.mediaId
            );
        }

        // Stored before dispatch so the callbacks, which mutate holder.playbackState, update this
        // new object.
        holder.playbackState = playbackState;

        org.greenrobot.eventbus.EventBus.getDefault().post(new AudioEvent(holder.mediaUrl, playbackState, holder.playbackCallback));
    }
}
