/*
 * Zero-argument function that always returns the opposite of its constructor boolean.
 */
package app.live.listeners

class NegatedBooleanLambda(private val boolean: Boolean) : () -> Boolean {
  override fun invoke() = boolean.not()
}
