/*
 * Runnable that pops the back stack of the navigation controller found from the rating sheet;
 * RatingSheetTimerTask posts it to the UI thread.
 */
package app.live.listeners;

import androidx.navigation.fragment.NavHostFragment;

import com.solretor.talkspaceapp.liveVideo2.RatingBottomSheet;

public final class RatingSheetDismisser implements Runnable {

    public final RatingBottomSheet sheet;

    @Override
    public final void run() {
        NavHostFragment.findNavController(sheet).popBackStack();
    }

    public RatingSheetDismisser(RatingBottomSheet ratingBottomSheet) {
        this.sheet = ratingBottomSheet;
    }
}
