package app.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.util.Timer;

import app.audio.PlaybackCallback;
import kotlin.Pair;

public class VoiceRecorder {

    public static VoiceRecorder instance;
    /**
     * The no-argument Handler binds to the looper of the thread that loads this class, and that
     * thread must have a looper.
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
     * Bound to the looper of the thread that constructs this recorder.
     */
    public final Handler handler = new Handler();
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 250 ms until playing is cleared or the player is released.
            // progressListener must be set before playback starts.
            if (playing && player != null) {
                progressListener.onProgress(player.getCurrentPosition(), player.getDuration());
                handler.postDelayed(this, 250);
            }
        }
    };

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
                // stop() can throw, for example when stopped right after starting. release() still
                // runs in finally.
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
            timer.purge();
            timer = null;
        }

        Pair<File, Integer> result = null;
        // On failure the partial file is deleted and null is returned. outputFile itself is not
        // cleared.
        if (isSuccessful) {
            result = new Pair<>(outputFile, recordedSeconds);
        } else {
            if ((outputFile != null) && (outputFile.isFile())) {
                outputFile.delete();
            }
        }


        // Reset only after the result is built, so a 5-second take returns 5.
        recordedSeconds = 0;
        return result;
    }

    public interface RecordingListener {
        void onRecordingFinished(Pair<File, Integer> info);

        void onProgress(int progress);

        void onError();
    }
}
