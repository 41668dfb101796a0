/*
 * TimerTask that posts a SwitchHideRunnable to the fragment's activity UI thread. When the
 * fragment has no activity and getActivity returns null, the run does nothing.
 */
package app.sla;

import android.app.Activity;

import java.util.TimerTask;

public final class SwitchHideTask extends TimerTask {

    public final SlaMissedBottomSheet fragment;

    public SwitchHideTask(SlaMissedBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new SwitchHideRunnable(fragment));
        }
    }
}
