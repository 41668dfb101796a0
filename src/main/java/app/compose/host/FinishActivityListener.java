/*
 * Click handler that cancels its dialog and then finishes the stored activity if the flag given at
 * construction was true.
 */
package app.compose.host;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnClickListener
{
    public FinishActivityListener(boolean param, Activity activity)
    {
        this.finishOnClick = param;
        this.activity = activity;
    }
    public final boolean finishOnClick;
    public final Activity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        boolean param = finishOnClick;
        Activity $activity = activity;

        // The dialog is cancelled in every case; finishing the activity is the only step that
        // depends on the flag.
        dialog.cancel();
        if (param) {
            $activity.finish();
        }
    }
}
