// Stands in for zendesk.belvedere.ImageStreamPopup of the Zendesk Belvedere media picker (no registry serves it): the
// popup that shows the picker's bottom sheet, with the sheet's behaviour.
package zendesk.belvedere;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ImageStreamPopup extends PopupWindow {
    public final BottomSheetBehavior<View> bottomSheetBehavior;

    public ImageStreamPopup(View contentView, BottomSheetBehavior<View> bottomSheetBehavior) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        this.bottomSheetBehavior = bottomSheetBehavior;
    }
}
