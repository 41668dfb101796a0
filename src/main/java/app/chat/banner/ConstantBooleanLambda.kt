/*
 * A no-argument function object that returns the Boolean fixed at construction on every call.
 */
package app.chat.banner

class ConstantBooleanLambda(private val value: Boolean) : () -> Boolean {
    override fun invoke(): Boolean = value
}
