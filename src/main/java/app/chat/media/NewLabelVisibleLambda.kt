/*
 * Returns the fixed flag that decides whether the new label shows.
 */
package app.chat.media

class NewLabelVisibleLambda(private val visible: Boolean) : () -> Boolean {
    override fun invoke() = visible
}
