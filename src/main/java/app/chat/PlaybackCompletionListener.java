/*
 * Ends playback for a VoiceRecorder: clears its playing flag, tells the playback callback, then
 * stops and releases the player through releasePlayer.
 */
package app.chat;

import android.media.MediaPlayer;

import app.player.PlaybackCallback;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener 
{
    public final VoiceRecorder recorder;
    public final PlaybackCallback listener;

    @Override
    public final void onCompletion(MediaPlayer player) {
        VoiceRecorder this_ = this.recorder;
        PlaybackCallback progressListener2 = this.listener;
        this_.playing = false;
        progressListener2.onPlaybackComplete();
        this_.releasePlayer();
    }

    public PlaybackCompletionListener(VoiceRecorder recorder, PlaybackCallback listener) {
        this.recorder = recorder;
        this.listener = listener;
    }
}
