/*
 * Fans one state value out to every wrapped observer, in list order.
 */
package snapshot

class ListInvoker(private val list: List<Function1<Any, Unit>>) : Function1<Any, Unit> {
    override fun invoke(state: Any) {
        list.forEach {
            it.invoke(state)
        }
    }
}
