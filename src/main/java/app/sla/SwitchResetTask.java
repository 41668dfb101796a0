/*
 * TimerTask that posts a SwitchResetRunnable to the fragment's activity UI thread. It does nothing
 * when getActivity returns null.
 */
package app.sla;

import android.app.Activity;

import java.util.TimerTask;

public final class SwitchResetTask extends TimerTask {

    public final SlaMissedBottomSheet fragment;

    public SwitchResetTask(SlaMissedBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new SwitchResetRunnable(fragment));
        }
    }
}
