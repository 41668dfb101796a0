/*
 * Fixed Boolean that addPreference uses for its divider's visibility.
 */
package app.chat.media

class StaticDividerLambda(private val visible: Boolean) : () -> Boolean {
    override fun invoke() = visible
}
