/*
 * Dismisses the popup as soon as its bottom sheet reaches the hidden state. All other states are
 * ignored, and slide progress is not tracked.
 */
package app.media.picker;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import zendesk.belvedere.ImageStreamPopup;

/** Listens to the dialog's beavior callbacks, so we can dismiss the dialog. */
public class SheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ImageStreamPopup dialog;

    public SheetDismissCallback(ImageStreamPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Only STATE_HIDDEN triggers a dismiss; every other state leaves the popup alone.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {}
}
