package app.util

import com.solretor.talkspaceapp.common.pojo.SolretorResponse

/**
 * Stateless predicate that passes every SolretorResponse, for places that require a filter.
 */
object AcceptAllResponsesFilter : (SolretorResponse<*>) -> Boolean {
    override fun invoke(it: SolretorResponse<*>): Boolean {
        return true
    }
}
