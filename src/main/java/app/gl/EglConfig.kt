/*
 * Wraps a non-null platform EGL config so that equality, hashing and printing all go through the
 * wrapped handle.
 */
package app.gl

import android.opengl.EGLConfig

public class EglConfig(
    public val nativeConfig: EGLConfig,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EglConfig) return false

        if (nativeConfig != other.nativeConfig) return false

        return true
    }

    override fun hashCode(): Int {
        return nativeConfig.hashCode()
    }

    override fun toString(): String = "EglConfig(native=$nativeConfig)"
}
