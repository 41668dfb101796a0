/*
 * TimerTask that moves its work onto the UI thread by posting a SwitchRestoreRunnable through the
 * fragment's activity. The run is skipped if getActivity returns null.
 */
package app.sla;

import android.app.Activity;

import java.util.TimerTask;

public final class SwitchRestoreTask extends TimerTask {

    public final SlaMissedBottomSheet fragment;

    public SwitchRestoreTask(SlaMissedBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new SwitchRestoreRunnable(fragment));
        }
    }
}
