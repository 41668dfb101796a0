/*
 * Holds the attribute and uniform locations and the per-draw state for a textured quad program.
 * Each ShaderLocation throws when it is built if its name cannot be found, so building this class
 * fails if any of the four names is missing. The bounds, vertex buffer, matrix, active texture and
 * texture fields are mutable state kept next to those locations.
 */
package app.gl2

import android.graphics.RectF
import app.arrays.ArrayUtils
import app.buffers.BufferFactory
import app.gl4.GlDebug
import render.Shape
import java.nio.FloatBuffer

open class QuadShaderProgram(
    version: Int,
    vertexPositionName: String,
    vertexMvpMatrixName: String,
    texCoordAttribName: String,
    textureUniformName: String) : ShaderProgram(version, false) {

  val textureUniform = ShaderLocation(version, 2, textureUniformName)
  val texCoordAttrib = ShaderLocation(version, 1, texCoordAttribName)
  val positionAttrib = ShaderLocation(version, 1, vertexPositionName)
  val mvpUniform = ShaderLocation(version, 2, vertexMvpMatrixName)
  val bounds = RectF()
  /**
   * The buffer has room for eight floats.
   */
  var vertexBuffer: FloatBuffer = BufferFactory.floatBuffer(8)
  var matrix = ArrayUtils.copyArray(GlDebug.defaultMatrix)
  /**
   * -1 marks that no texture unit has been chosen yet.
   */
  var activeTexture = -1
  var texture: Shape? = null
}
