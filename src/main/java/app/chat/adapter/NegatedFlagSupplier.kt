package app.chat.adapter

/**
 * Returns the inverse of the flag fixed at construction, every call.
 */
class NegatedFlagSupplier(private val enabled: Boolean) : () -> Boolean {
    override fun invoke(): Boolean = !enabled
}
