/*
 * Keeps a context for media queries and lists the image columns to read: id, display name, size,
 * width and height.
 */
package app.media.picker;

import android.content.Context;
import android.provider.MediaStore;

public class MediaQueryConfig {
    /**
     * One static array shared by all instances. Its order sets the column indexes of a cursor
     * queried with it.
     */
    public static final String[] projection = {
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.HEIGHT
    };

    public final Context context;

    public MediaQueryConfig(Context context, int sdkInt) {
        this.context = context;
    }
}
