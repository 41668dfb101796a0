/*
 * Returns the negation of a flag fixed at construction, as Any.
 */
package app.ui.state

class NotFlagLambda(private val flag: Boolean) : () -> Any {
        override fun invoke(): Any = !flag
}
