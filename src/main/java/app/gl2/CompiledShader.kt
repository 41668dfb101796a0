/*
 * Compiles a GLES20 shader in its constructor by creating it, setting the source, compiling it and
 * reading COMPILE_STATUS.
 */
package app.gl2

import android.opengl.GLES20
import app.gl.GlConstants
import app.gl4.GlDebug

class CompiledShader(type: Int, source: String) {
  val shaderId: Int

  init {
    val id = GLES20.glCreateShader(type)

    GlDebug.checkGlError("glCreateShader type=$type")
    GLES20.glShaderSource(id, source)
    GLES20.glCompileShader(id)

    val status = IntArray(1)
    GLES20.glGetShaderiv(id, GlConstants.COMPILE_STATUS, status, 0)

    if (status[0] == 0) {
      val info = GLES20.glGetShaderInfoLog(id)

      // A failed shader is deleted before the throw so that its id is not left allocated.
      GLES20.glDeleteShader(id)

      throw RuntimeException("Could not compile shader $type: '$info' source: $source")
    }

    shaderId = id
  }
}
