/*
 * Timer task that runs on the timer's thread and hands a RatingSheetDismisser to the UI thread of
 * the sheet's activity. If the sheet currently has no activity, the task does nothing.
 */
package app.live.listeners;

import android.app.Activity;

import com.solretor.talkspaceapp.liveVideo2.RatingBottomSheet;

import java.util.TimerTask;

public final class RatingSheetTimerTask extends TimerTask {

    public final RatingBottomSheet sheet;

    @Override
    public void run() {
        Activity lifecycleActivity = this.sheet.getActivity();
        if (lifecycleActivity != null) {
            lifecycleActivity.runOnUiThread(new RatingSheetDismisser(sheet));
        }
    }

    public RatingSheetTimerTask(RatingBottomSheet ratingBottomSheet) {
        this.sheet = ratingBottomSheet;
    }
}
