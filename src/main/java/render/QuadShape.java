/*
 * Draws one quad from four 2D corners held in a float buffer built in the constructor; draw checks
 * for GL errors around a single glDrawArrays call.
 */
package render;

import app.gl.GlConstants;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import app.gl4.GlDebug;

import buffer.BufferFactory;

public class QuadShape extends Shape {
    @Deprecated
    public static final float[] QUAD_COORDINATES = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    public FloatBuffer buffer;

    public QuadShape() {
         final FloatBuffer creator = BufferFactory.createFloatBuffer(QUAD_COORDINATES.length);
         creator.put(QUAD_COORDINATES);
         // clear sets position to 0 and limit to capacity, so the buffer reads from its start;
         // draw divides that limit by 2, so 8 floats give 4 vertices.
         creator.clear();

        this.buffer = creator;
    }

    @Override
    public void draw() {
        GlDebug.checkGlError("glDrawArrays start");
        GLES20.glDrawArrays(GlConstants.DRAW_MODE, 0, buffer.limit() / COORDS_PER_VERTEX);
        GlDebug.checkGlError("glDrawArrays end");
    }

    @Override
    public FloatBuffer getBuffer() {
        return buffer;
    }
}
