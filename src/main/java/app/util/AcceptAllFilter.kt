/*
 * Predicate that accepts any value, null included.
 */
package app.util

object AcceptAllFilter : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return true
    }

}
