/*
 * Function object that always returns the Boolean it was built with.
 */
package app.chat.media

class BooleanValueLambda(private val value: Boolean) : () -> Boolean {
    override fun invoke() = value
}
