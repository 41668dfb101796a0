/*
 * Holds fixed integer codes, plus two float codes, under graphics names such as FLOAT,
 * TRIANGLE_STRIP, texture filter and wrap keys, and shader kinds. All of them are set once in the
 * static initializer when the class is first loaded. Most values pass through Kotlin's UInt
 * constructor, which yields the same 32-bit value, so callers read them as plain ints.
 */
package app.gl;

import kotlin.UInt;

public final class GlConstants {
    public static final int FLOAT;
    public static final int TRIANGLE_STRIP;
    public static final int TEXTURE0;
    public static final int TEXTURE_EXTERNAL_OES;
    public static final int TEXTURE_MIN_FILTER;
    public static final int TEXTURE_MAG_FILTER;
    public static final int TEXTURE_WRAP_S;
    public static final int TEXTURE_WRAP_T;
    public static final int CLAMP_TO_EDGE;
    /**
     * Filter codes are held as floats, not ints, so they can be passed without a cast where a
     * float parameter is expected.
     */
    public static final float NEAREST;
    public static final float LINEAR;
    public static final int COMPILE_STATUS;
    public static final int LINK_STATUS;
    public static final int GL_VERTEX_SHADER;
    public static final int GL_FRAGMENT_SHADER;

    static {
        // The static initializer runs before any field is first read, and each final field must be
        // assigned exactly once in it.
        UInt.constructor_impl(37074);
        UInt.constructor_impl(5121);
        FLOAT = UInt.constructor_impl(5126);
        UInt.constructor_impl(6408);
        UInt.constructor_impl(4);
        UInt.constructor_impl(6);
        TRIANGLE_STRIP = UInt.constructor_impl(5);
        TEXTURE0 = UInt.constructor_impl(33984);
        TEXTURE_EXTERNAL_OES = UInt.constructor_impl(36197);
        TEXTURE_MIN_FILTER = UInt.constructor_impl(10241);
        TEXTURE_MAG_FILTER = UInt.constructor_impl(10240);
        TEXTURE_WRAP_S = UInt.constructor_impl(10242);
        TEXTURE_WRAP_T = UInt.constructor_impl(10243);
        // CLAMP_TO_EDGE skips the UInt step, but since that step returns its argument unchanged
        // the stored int is the same.
        CLAMP_TO_EDGE = 33071;
        NEAREST = 9728.0F;
        LINEAR = 9729.0F;
        UInt.constructor_impl(36160);
        UInt.constructor_impl(36053);
        UInt.constructor_impl(36064);
        COMPILE_STATUS = UInt.constructor_impl(35713);
        LINK_STATUS = UInt.constructor_impl(35714);
        GL_VERTEX_SHADER = UInt.constructor_impl(35633);
        GL_FRAGMENT_SHADER = UInt.constructor_impl(35632);
    }
}
