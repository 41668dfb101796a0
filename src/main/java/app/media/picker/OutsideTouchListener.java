/*
 * Checks each touch against the activity's listed views by comparing raw screen coordinates with
 * each view's visible on-screen bounds. The first view that contains the touch gets a copy of the
 * event replayed through the activity. A touch that hits none of them dismisses the popup. The
 * listener returns true in every case, so it always consumes the event.
 */
package app.media.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import zendesk.belvedere.ImageStreamPopup;

/**
 * Listens for touch events outside the dialog: touches on one of the given views are forwarded
 * to the activity, any other touch dismisses the dialog.
 */
public class OutsideTouchListener implements View.OnTouchListener {
    public final ImageStreamPopup dialog;
    public final List<Integer> insideViewIds;
    public final Activity activity;

    public OutsideTouchListener(ImageStreamPopup dialog, List<Integer> insideViewIds, Activity activity) {
        this.dialog = dialog;
        this.insideViewIds = insideViewIds;
        this.activity = activity;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        // Raw coordinates are screen-relative, which matches the global visible rects they are
        // compared with below.
        int touchX = (int) event.getRawX();
        int touchY = (int) event.getRawY();
        boolean insideAnyView = false;

        for (Integer id : insideViewIds) {
            View insideView = activity.findViewById(id);
            // Some views may be null
            if (insideView == null) {
                continue;
            }
            Rect insideViewBounds = new Rect();
            insideView.getGlobalVisibleRect(insideViewBounds);

            // All four edges count as inside, so a touch exactly on the right or bottom edge pixel
            // still matches.
            boolean containsTouchX =
                    touchX >= insideViewBounds.left && touchX <= insideViewBounds.right;
            boolean containsTouchY =
                    touchY >= insideViewBounds.top && touchY <= insideViewBounds.bottom;
            if (containsTouchX && containsTouchY) {
                insideAnyView = true;
                // obtain makes a copy of the event for the activity to dispatch. The loop stops at
                // the first match, so no later view is checked.
                activity.dispatchTouchEvent(MotionEvent.obtain(event));
                break;
            }
        }

        if (!insideAnyView) {
            dialog.dismiss();
        }

        return true;
    }
}
