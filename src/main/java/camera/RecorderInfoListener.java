package camera;

import android.media.MediaRecorder;

import com.solretor.talkspaceapp.ui.activities.media.VideoCaptureActivity;

/** Ends a video capture screen's recording when the recorder reaches its length or size limit. */
public final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    public final VideoCaptureActivity activity;

    public RecorderInfoListener(VideoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            if (activity.recording) activity.finishRecording();
        }
    }
}
