/*
 * TimerTask that carries a message string. On run it hands a CouponSuccessRunnable, built with the
 * fragment and that message, to the activity's UI thread, and does nothing if the fragment has no
 * activity.
 */
package app.sla;

import android.app.Activity;

import java.util.TimerTask;

public final class SwitchPopupTask extends TimerTask {

    public final SlaMissedBottomSheet fragment;
    public final String message;

    public SwitchPopupTask(SlaMissedBottomSheet fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new CouponSuccessRunnable(fragment, message));
        }
    }
}
