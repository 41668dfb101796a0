package app.chat.banner

/**
 * Lambda that returns the inverted value of a boolean variable.
 */
class InvertedBooleanLambda(private val value: Boolean) : () -> Boolean {
    /**
     * Behaves the same as NegatedBooleanLambda: returns the opposite of the captured value.
     */
    override fun invoke(): Boolean = !value
}
