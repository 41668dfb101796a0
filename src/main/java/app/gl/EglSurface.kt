/*
 * Gives an EGL surface handle value semantics, so two holders are equal exactly when the handles
 * they wrap are equal.
 */
package app.gl

import android.opengl.EGLSurface

/**
 * Kotlin holder class for an EGL surface.
 */
public class EglSurface(
    /**
     * Platform handle surface.
     */
    public val nativeSurface: EGLSurface?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EglSurface) return false

        if (nativeSurface != other.nativeSurface) return false

        return true
    }

    override fun hashCode(): Int {
        // A null handle hashes to 0, so two holders of null stay consistent with equals.
        return nativeSurface?.hashCode() ?: 0
    }

    override fun toString(): String = "EglSurface(native=$nativeSurface)"
}
