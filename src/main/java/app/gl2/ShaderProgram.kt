/*
 * Base program holding a version, an enabled flag, shaders and a dirty flag.
 */
package app.gl2

open class ShaderProgram(val version: Int, val enabled: Boolean, private vararg val shaders: CompiledShader) {

  var dirty = false
}
