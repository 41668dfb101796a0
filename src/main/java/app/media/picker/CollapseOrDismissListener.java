/*
 * On a click, either dismisses the image stream popup outright or, when dismissDirectly is false,
 * sets its bottom sheet behavior to state 4 and leaves the popup open.
 */
package app.media.picker;

import android.view.View;

import zendesk.belvedere.ImageStreamPopup;

/** Collapses or dismisses the dialog on click. */
public class CollapseOrDismissListener implements View.OnClickListener {
    public final ImageStreamPopup dialog;
    public final boolean dismissDirectly;

    public CollapseOrDismissListener(ImageStreamPopup dialog, boolean dismissDirectly) {
        this.dialog = dialog;
        this.dismissDirectly = dismissDirectly;
    }

    @Override
    public void onClick(View view) {
        if (dismissDirectly) {
            dialog.dismiss();
        } else {
            dialog.bottomSheetBehavior.setState(4);
        }
    }
}
