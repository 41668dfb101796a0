package app.chat.banner

/**
 * Lambda that returns the negation of a boolean value.
 */
class NegatedBooleanLambda(private val value: Boolean) : () -> Boolean {
    /**
     * The negation is of the value captured at construction, not of any later state.
     */
    override fun invoke(): Boolean = !value
}
