package camera;

import android.os.SystemClock;

import com.solretor.talkspaceapp.ui.activities.media.VideoCaptureActivity;

/**
 * Starts a video capture screen's prepared recorder and its elapsed-time display; run on the UI
 * thread. A recorder released after a failed prepare is not started.
 */
public final class RecordingStarter implements Runnable {
    public final VideoCaptureActivity activity;

    public RecordingStarter(VideoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mediaRecorder == null) return;
        activity.mediaRecorder.start();
        activity.chronometer.setBase(SystemClock.elapsedRealtime());
        activity.chronometer.start();
    }
}
