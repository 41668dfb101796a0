/*
 * Callback that draws onto a canvas, given the view width, height and an alpha value.
 */
package app.view.gesture;

import android.graphics.Canvas;

public interface DrawListener {
    void draw(Canvas canvas, float viewWidth, float viewHeight, int alpha);
}
