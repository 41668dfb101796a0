/*
 * Wraps an OpenGL ES 2.0 texture object that either adopts an existing id or generates a new one.
 * Only a newly generated texture is configured, with nearest minification, linear magnification
 * and clamp-to-edge wrapping. bind makes textureUnit active and binds the id. unbind clears the
 * binding and always leaves unit 0 active. Every GL call needs a current GL context on the calling
 * thread, including the ones made during construction.
 */
package app.gl3

import android.opengl.GLES20
import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_LINEAR
import android.opengl.GLES20.GL_NEAREST
import android.opengl.GLES20.GL_TEXTURE_2D
import android.opengl.GLES20.GL_TEXTURE_MAG_FILTER
import android.opengl.GLES20.GL_TEXTURE_MIN_FILTER
import android.opengl.GLES20.GL_TEXTURE0 as GL_TEXTURE_UNIT_0
import android.opengl.GLES20.GL_TEXTURE_WRAP_S
import android.opengl.GLES20.GL_TEXTURE_WRAP_T
import app.gl4.GlDebug

class GlTexture @JvmOverloads constructor(
    val textureUnit: Int = GL_TEXTURE_UNIT_0,
    val target: Int = GL_TEXTURE_2D,
    existingId: Int? = null,
) {

    val width: Int? = null

    val height: Int? = null

    val format: Int? = null

    val type: Int? = null

    /**
     * When existingId is given, no texture is generated and init skips all setup, so the caller's
     * parameters on that texture are left as they were.
     */
    val id = existingId ?: IntArray(1).let {
        GLES20.glGenTextures(1, it, 0)
        GlDebug.checkError("glGenTextures")
        it[0]
    }

    init {
        if (existingId == null) {
            bind()
            val internalFormat: Int? = null

            if (width != null && height != null && format != null &&
                internalFormat != null && type != null
            ) {
                GLES20.glTexImage2D(
                    target,
                    0,
                    internalFormat,
                    width,
                    height,
                    0,
                    format,
                    type,
                    null,
                )
            }

            // The default minification filter samples mipmaps, and a texture without them is
            // incomplete, so NEAREST lets a single-level texture sample. In ES 2.0, clamp-to-edge
            // wrapping is also required for non-power-of-two sizes.
            GLES20.glTexParameterf(target, GL_TEXTURE_MIN_FILTER, GL_NEAREST.toFloat())
            GLES20.glTexParameterf(target, GL_TEXTURE_MAG_FILTER, GL_LINEAR.toFloat())
            GLES20.glTexParameteri(target, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(target, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
            GlDebug.checkError("glTexParameter")

            // Unbinding at the end of setup means construction leaves no texture bound and unit 0
            // active.
            unbind()
        }
    }

    fun bind() {
        GLES20.glActiveTexture(textureUnit)
        GLES20.glBindTexture(target, id)
        GlDebug.checkError("bind")
    }

    fun unbind() {
        GLES20.glBindTexture(target, 0)
        // Resets to unit 0 whichever unit bind selected, so code that runs afterwards must not
        // assume its own unit is still active.
        GLES20.glActiveTexture(GL_TEXTURE_UNIT_0)
        GlDebug.checkError("unbind")
    }
}
