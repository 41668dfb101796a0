/*
 * Passes voice recorder events to the chat room fragment: progress ticks run on the UI thread,
 * while finishing or failing releases the recording wake lock, shows a toast and updates the
 * fragment's input area.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom;

import android.app.Activity;
import android.widget.Toast;

import app.chat.VoiceRecorder;
import app.compose.host.WakeLockHolder;
import progress.ProgressRunnable;
import kotlin.Pair;

import java.io.File;

public class ChatRoomRecordingCallback implements VoiceRecorder.RecordingListener {
    public final ChatRoomFragment fragment;

    public ChatRoomRecordingCallback(ChatRoomFragment chatRoomFragment) {
        fragment = chatRoomFragment;
    }

    @Override
    public void onProgress(int time) {
        // The tick is dropped when the fragment has no host activity, since there is then no UI
        // thread to post to.
        Activity activity = fragment.hostActivity;
        if (activity != null) {
            activity.runOnUiThread(new ProgressRunnable(this, time));
        }
    }

    @Override
    public void onRecordingFinished(Pair<File, Integer> pair) {
        WakeLockHolder.releaseWakeLock();
        Toast.makeText(fragment.hostActivity, "Maximum recording time reached", Toast.LENGTH_SHORT).show();

        fragment.showRecordedAudio(pair);
    }

    @Override
    public void onError() {
        WakeLockHolder.releaseWakeLock();
        Toast.makeText(fragment.hostActivity, "Sorry, something wrong happened trying to record", Toast.LENGTH_SHORT).show();
        fragment.resetInputArea();
    }
}
