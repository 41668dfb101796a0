/*
 * TimerTask that carries a message string. On run it posts a MissedStateRunnable, built with the
 * fragment and that message, to the activity's UI thread, and it skips this when getActivity
 * returns null.
 */
package app.sla;

import android.app.Activity;

import java.util.TimerTask;

public final class SwitchMessageTask extends TimerTask {

    public final SlaMissedBottomSheet fragment;
    public final String message;

    public SwitchMessageTask(SlaMissedBottomSheet fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new MissedStateRunnable(fragment, message));
        }
    }
}
