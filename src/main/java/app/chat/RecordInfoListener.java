/*
 * Reacts to MediaRecorder info events for a VoiceRecorder. Only code 800 is handled: the recording
 * is ended as successful, and the file and second count go to the recorder's listener when one is
 * set.
 */
package app.chat;

import android.media.MediaRecorder;

import java.io.File;
import java.util.Objects;

import kotlin.Pair;

public final class RecordInfoListener implements MediaRecorder.OnInfoListener
{
    public final VoiceRecorder recorder;

    @Override
    public final void onInfo(MediaRecorder mediaRecorder, int i, int i1) {
        VoiceRecorder this_ = this.recorder;
        Objects.requireNonNull(this_);
        if (i == 800) {
            this_.recording = false;
            Pair<File, Integer> info2 = this_.stopRecording(true);
            VoiceRecorder.RecordingListener recordingListener = this_.listener;
            if (recordingListener != null) {
                recordingListener.onRecordingFinished(info2);
            }
        }
    }

    public RecordInfoListener(VoiceRecorder recorder) {
        this.recorder = recorder;
    }
}
