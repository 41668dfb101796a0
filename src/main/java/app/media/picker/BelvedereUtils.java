/*
 * Helpers for the media picker UI: resolving a theme attribute to a color, showing or hiding the
 * image stream toolbar, and a Picasso transformation that draws an image with rounded corners.
 */
package app.media.picker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.View;

import com.solretor.talkspaceapp.R;

import java.util.Locale;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Transformation;

public class BelvedereUtils {

    /**
     * Resolves the attribute through the context's theme, following references, and returns black
     * when the theme does not define it.
     */
    public static int resolveThemeColor(Context context, int colorResId) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        boolean wasResolved = theme.resolveAttribute(colorResId, typedValue, true);
        if (!wasResolved) {
            return Color.BLACK;
        }
        // A nonzero resourceId points at a color resource, which ContextCompat looks up for the
        // current configuration.
        int resolvedResId = typedValue.resourceId;
        if (resolvedResId == 0) {
            // No resource id, it's a normal constant color
            return typedValue.data;
        }
        return ContextCompat.getColor(context, resolvedResId);
    }

    /**
     * The toolbar view itself must exist in rootView, because its lookup result is used without a
     * null check; only the container is optional.
     */
    public static void setToolbarVisible(View rootView, boolean visible) {
        rootView
                .findViewById(R.id.image_stream_toolbar)
                .setVisibility(visible ? View.VISIBLE : View.GONE);

        View toolbarRoot = rootView.findViewById(R.id.image_stream_toolbar_container);
        if (toolbarRoot != null) {
            // The toolbar container is not part of every layout.
            toolbarRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static class RoundedCornersTransformation implements Transformation {
        public final int radius;

        // radius is the corner radius; margin is not applied
        public RoundedCornersTransformation(int radius, int margin) {
            this.radius = radius;
        }

        @Override
        public String key() {
            // Picasso caches transformed images by this key, so it must differ for each radius. A
            // radius of 8 gives "rounded-8-0".
            return String.format(Locale.US, "rounded-%s-%s", radius, 0);
        }

        /**
         * Paints the source through a clamped shader into a new ARGB_8888 bitmap of the same size,
         * filling only a rounded rectangle, so the corners outside the radius stay transparent.
         */
        @Override
        public Bitmap transform(Bitmap source) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);

            // Picasso expects a transformation to recycle its input when it returns a new bitmap,
            // and output here is always a new one.
            if (source != output) {
                source.recycle();
            }
            return output;
        }
    }
}
