/*
 * Zero-argument function that always returns the boolean given at construction.
 */
package app.live.listeners

class ConstantBooleanLambda(private val boolean: Boolean) : () -> Boolean {
  override fun invoke() = boolean
}
