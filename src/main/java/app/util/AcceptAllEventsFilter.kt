package app.util

import app.network.Response2

/**
 * Stateless predicate that passes every Response2, for places that require a filter.
 */
object AcceptAllEventsFilter : (Response2) -> Boolean {
    override fun invoke(it: Response2): Boolean {
        return true
    }
}
