/*
 * Records microphone audio to an MPEG-4/AAC file and plays voice messages back, keeping the state
 * of both in public fields that helper classes update. start sets up a MediaRecorder with a
 * RecordInfoListener and a Timer running RecordTimerTask. stopRecording ends both, then either
 * returns the file with its second count or deletes the file. Playback is driven from outside
 * through the getters and setters: progressUpdater reports the position every 250 ms while
 * playing, and PlaybackCompletionListener or stopAudioPlaying release the player.
 */
package app.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.util.Timer;

import app.player.PlaybackCallback;
import kotlin.Pair;

public class VoiceRecorder {

    public static VoiceRecorder instance;
    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class and
     * fails on a thread without one.
     */
    public static final Handler mainHandler = new Handler();
    public boolean recording;
    public MediaRecorder recorder;
    public MediaPlayer player;
    public File outputFile;
    public final Context context;
    public int recordedSeconds;
    public Long startedAt;
    public Timer timer;

    public PlaybackCallback progressListener = null;
    public boolean playing = false;
    public boolean paused = false;
    /**
     * Bound to the constructing thread's Looper, so progressUpdater runs on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Re-posts itself only while playing with a player, so clearing playing ends the loop at its
     * next run; progressListener must be set before this is posted.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (playing && player != null) {
                progressListener.onProgress(player.getCurrentPosition(), player.getDuration());
                handler.postDelayed(this, 250);
            }
        }
    };

    /**
     * A no-op default, so the recorder can report before a real listener is assigned;
     * RecordInfoListener still null-checks because the field can be replaced.
     */
    public RecordingListener listener = new RecordingListener() {
        @Override
        public void onRecordingFinished(Pair<File, Integer> info) {

        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onError() {

        }
    };

    public VoiceRecorder(Context context) {
        this.context = context;
    }

    /** Id of the voice message the player was last started for. */
    public Long playingMessageId;

    // The playback members under the names the chat room uses.
    public PlaybackCallback getPlaybackListener() {
        return progressListener;
    }

    public void setPlaybackListener(PlaybackCallback playbackListener) {
        progressListener = playbackListener;
    }

    public MediaPlayer getMediaPlayer() {
        return player;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean isPlaying) {
        playing = isPlaying;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean isPaused) {
        paused = isPaused;
    }

    public Runnable getStateRunnable() {
        return progressUpdater;
    }

    public final void stopAudioPlaying() {
        releasePlayer();
    }

    public Pair<File, Integer> stopAudioRecording(boolean isSuccessful) {
        return stopRecording(isSuccessful);
    }

    /**
     * Starts recording AAC audio into outputFile. recordedSeconds counts up once a second from
     * the start; the listener hears each tick, the maximum-duration stop and any start failure.
     */
    public void start() {
        // Reset first so the timer counts from 0 for this recording.
        recordedSeconds = 0;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // outputFile must be set beforehand; a null file throws NullPointerException inside
            // the try, which is caught and reported through onError like any other setup failure.
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setOnInfoListener(new RecordInfoListener(this));
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Nulled so a later stopRecording skips the recorder; recording stays false and no
            // timer starts.
            recorder.release();
            recorder = null;
            listener.onError();
            return;
        }
        recording = true;
        startedAt = System.currentTimeMillis();
        timer = new Timer();
        // The first tick runs at once and then every 1000 ms on the Timer's own background thread,
        // so listener.onProgress is called off the main thread.
        timer.schedule(new RecordTimerTask(this), 0, 1000);
    }

    /** Pauses a playing voice message before recording starts, telling its listener. */
    public void pausePlayerIfIsPlaying() {
        if (playing && player != null) {
            player.pause();
            playing = false;
            paused = true;
            // Removing the callback stops the progress loop at once instead of at its next run.
            handler.removeCallbacks(progressUpdater);
            if (progressListener != null) {
                progressListener.onPlaybackPaused();
            }
        }
    }

    public final void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public Pair<File, Integer> stopRecording(boolean isSuccessful) {
        recording = false;
        if (recorder != null) {
            try {
                // MediaRecorder.stop can throw, for instance when no audio was captured; the
                // finally block releases the recorder regardless.
                recorder.stop();
            } catch (Exception e) {
                //we don't care if it throws
            } finally {
                recorder.release();
                recorder = null;
            }
        }

        if (timer != null) {
            timer.cancel();
            // purge drops the cancelled task from the Timer's queue.
            timer.purge();
            timer = null;
        }

        Pair<File, Integer> result = null;
        if (isSuccessful) {
            // recordedSeconds counts ticks including the immediate first one, so a recording
            // stopped 4.5 seconds in returns 5.
            result = new Pair<>(outputFile, recordedSeconds);
        } else {
            if ((outputFile != null) && (outputFile.isFile())) {
                outputFile.delete();
            }
        }


        // Zeroed after the pair is built, so the returned count is not affected.
        recordedSeconds = 0;
        return result;
    }

    public interface RecordingListener {
        void onRecordingFinished(Pair<File, Integer> info);

        void onProgress(int progress);

        void onError();
    }
}
