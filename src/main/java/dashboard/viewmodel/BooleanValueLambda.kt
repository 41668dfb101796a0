/*
 * Wraps a fixed boolean as a no-argument function that always returns it.
 */
package dashboard.viewmodel

internal class BooleanValueLambda(private val enabled: Boolean): Function0<Boolean> {
    override fun invoke(): Boolean {
        return enabled
    }
}
