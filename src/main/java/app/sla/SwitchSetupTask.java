/*
 * TimerTask that posts a SwitchSetupRunnable to the fragment's activity UI thread. It does nothing
 * when the fragment has no activity.
 */
package app.sla;

import android.app.Activity;

import java.util.TimerTask;

public final class SwitchSetupTask extends TimerTask {

    public final SlaMissedBottomSheet fragment;

    public SwitchSetupTask(SlaMissedBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new SwitchSetupRunnable(fragment));
        }
    }
}
