/*
 * Looks up an attribute or uniform location by name, choosing the GL call from
 * GlTypes.kindOrdinal(type) and throwing when GL reports a negative location.
 */
package app.gl2

import android.opengl.GLES20
import app.gltypes.GlTypes

class ShaderLocation(program: Int, type: Int, label: String) {

  val location = when (GlTypes.kindOrdinal(type)) {
    0 -> GLES20.glGetAttribLocation(program, label)
    1 -> GLES20.glGetUniformLocation(program, label)
    else -> throw NoWhenBranchMatchedException()
  }

  init {
    if (location < 0) {
      throw java.lang.RuntimeException("Unable to locate $label in program")
    }
  }

  /**
   * Property initialisers run in order, so the conversion runs only after the negative check has
   * passed.
   */
  val unsignedLocation: UInt = location.toUInt()
}
