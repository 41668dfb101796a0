/*
 * Returns the boolean captured at construction on every call.
 */
package app.chat.adapter

class FlagSupplier(private val enabled: Boolean) : () -> Boolean {
    override fun invoke(): Boolean = enabled
}
