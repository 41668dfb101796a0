/*
 * Single-method callback receiving the MotionEvent of a long press.
 */
package app.view.gesture;

import android.view.MotionEvent;

public interface LongPressListener {
    void onLongPress(MotionEvent event);
}
