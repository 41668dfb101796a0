/*
 * TimerTask that acts only while the sheet's stateSaved flag is false. It then posts an
 * SlaReadyErrorRunnable for the dialog to its activity's UI thread, and it does nothing if
 * getActivity returns null.
 */
package app.sla;

import android.app.Activity;

import java.util.TimerTask;

public final class DialogShowTask extends TimerTask {

    public final SlaReadyBottomSheet dialog;

    public DialogShowTask(SlaReadyBottomSheet dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!dialog.stateSaved) {
            Activity activity = dialog.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new SlaReadyErrorRunnable(dialog));
            }
        }
    }
}
