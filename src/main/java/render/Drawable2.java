/*
 * Base type for things that draw themselves and expose their vertex data as a float buffer.
 */
package render;

import util.ArrayUtils;

import java.nio.FloatBuffer;

import app.gl4.GlDebug;

public abstract class Drawable2 {
    public final float[] vertices = ArrayUtils.copy(GlDebug.DEFAULT_VERTICES);

    public abstract void draw();

    public abstract FloatBuffer getBuffer();
}
