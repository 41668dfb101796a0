/*
 * Wraps a platform EGL context handle that may be null; equality, hashing and printing all go
 * through that handle.
 */
package app.gl

import android.opengl.EGLContext

public class EglContext(
    public val nativeContext: EGLContext?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EglContext) return false

        if (nativeContext != other.nativeContext) return false

        return true
    }

    override fun hashCode(): Int {
        // A null handle hashes to 0, which matches equals, since two wrappers around null compare
        // equal.
        return nativeContext?.hashCode() ?: 0
    }

    override fun toString(): String = "EglContext(native=$nativeContext)"
}
