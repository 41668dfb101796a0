/*
 * Plain mutable record of a captured picture: its bytes, size, location, rotation, format and
 * mirroring flag.
 */
package camera;

import android.location.Location;

import app.camera.config.ImageFormat;
import pool.PoolParams;

public class PictureResult {

    public byte[] data;
    public PoolParams size;
    public Location location;
    public int rotation;
    public ImageFormat format;
    public boolean isMirrored;
}
