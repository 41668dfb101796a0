/*
 * Wraps a platform EGL display handle that may be null; equality, hashing and printing all go
 * through that handle.
 */
package app.gl

import android.opengl.EGLDisplay

public class EglDisplay(
    public val nativeDisplay: EGLDisplay?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EglDisplay) return false

        if (nativeDisplay != other.nativeDisplay) return false

        return true
    }

    override fun hashCode(): Int {
        // A null handle hashes to 0, which matches equals, since two wrappers around null compare
        // equal.
        return nativeDisplay?.hashCode() ?: 0
    }

    override fun toString(): String = "EglDisplay(native=$nativeDisplay)"
}
