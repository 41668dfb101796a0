package app.live.listeners;

import app.network.JoinSheetNavigation;

import com.solretor.talkspaceapp.liveVideo2.RatingBottomSheet;

/**
 * Posted to the UI thread by RatingSheetTimerTask, because views are dismissed there.
 */
public final class RatingSheetDismisser implements Runnable {

    public final RatingBottomSheet sheet;

    @Override
    public final void run() {
        JoinSheetNavigation.forSheet(sheet).dismiss();
    }

    public RatingSheetDismisser(RatingBottomSheet ratingBottomSheet) {
        this.sheet = ratingBottomSheet;
    }
}
