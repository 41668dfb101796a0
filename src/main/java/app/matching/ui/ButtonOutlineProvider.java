package app.matching.ui;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.solretor.talkspaceapp.R;

/**
 *
 * ViewOutlineProvider that shrinks the view's background bounds by the given factors,
 * shifts them vertically and outlines them as an oval or a rounded rectangle.
 *
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ButtonOutlineProvider extends ViewOutlineProvider {
    public float widthFactor;
    public float heightFactor;
    public int offsetY;
    public final Rect bounds;
    public final boolean circular;
    public final Resources resources;

    /**
     *
     * @param resources - resources
     * @param widthFactor - float with factor to determine what width to use
     * @param heightFactor - float with factor to determine what height to use
     * @param offsetY - vertical offset applied to the outline bounds
     * @param circular - boolean flag with the information if the outline should be circular
     */
    public ButtonOutlineProvider(Resources resources, float widthFactor,
                                 float heightFactor, int offsetY, boolean circular) {
        this.resources = resources;
        this.widthFactor = widthFactor;
        this.heightFactor = heightFactor;
        this.offsetY = offsetY;
        this.bounds = new Rect();
        this.circular = circular;
    }

    /**
     *
     *
     * @param view - UI view to create the outline
     * @param outline - outline object to use
     */
    @Override
    public void getOutline(View view, Outline outline) {
        // retrieve the Rect object that specify the button's size
        if ( view != null ) {
            Drawable drawable = view.getBackground();
            if (drawable != null) {
                // bounds is reused between calls. It is refreshed only when both the view and its
                // background exist; otherwise it keeps its last value.
                drawable.copyBounds(bounds);
            }
        }
        float dx = bounds.width() * widthFactor;
        float dy = bounds.height() * heightFactor;
        // calculate the scale according to the scale factor
        Rect rect = new Rect(bounds);
        float halfWidth = (rect.width() - dx) / 2;
        float halfHeight = (rect.height() - dy) / 2;
        rect.set((int) (rect.left + halfWidth),
                (int) (rect.top + halfHeight),
                (int) (rect.right - halfWidth),
                (int) (rect.bottom - halfHeight));

        // A positive offsetY moves the outline down and a negative one moves it up; the size is
        // unchanged.
        rect.offset(0, offsetY);

        if ( outline != null ) {
            if (circular) {
                outline.setOval(rect);
            } else {
                // The corner radius comes from a dimension resource, in pixels.
                outline.setRoundRect(rect, resources.getDimensionPixelSize(R.dimen.corner_solretor_button));
            }
        }
    }
}
