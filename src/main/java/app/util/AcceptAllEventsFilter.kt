package app.util

import retrofit2.Response

/**
 * Stateless predicate that passes every Response, for places that require a filter.
 */
object AcceptAllEventsFilter : (Response<*>) -> Boolean {
    override fun invoke(it: Response<*>): Boolean {
        return true
    }
}
