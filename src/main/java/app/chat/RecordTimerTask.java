/*
 * Ticks with VoiceRecorder.start's Timer, counting recorded seconds and reporting the count before
 * the increment, so the immediate first tick reports 0.
 */
package app.chat;

import java.util.TimerTask;

public class RecordTimerTask extends TimerTask {
    public final VoiceRecorder recorder;

    public RecordTimerTask(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (recorder.recording) {
            recorder.recordedSeconds += 1;
            recorder.listener.onProgress(recorder.recordedSeconds - 1);
        }
    }
}
