/*
 * Pools Image objects on ProgressDefaults; recycling closes the Image whether or not it is in the
 * pool, ignoring any exception from close.
 */
package app.pool;

import android.media.Image;

public class ImagePool extends ProgressDefaults<Image> {

    public ImagePool(int capacity) {
        super(capacity, Image.class);
    }

    @Override
    public void recycle(Object obj, boolean isInPool) {
        Image image = (Image) obj;
        try {
            image.close();
        } catch (Exception e) {
        }
    }
}
