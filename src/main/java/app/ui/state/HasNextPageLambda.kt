/*
 * Tells whether the holder's position comes before its last item.
 */
package app.ui.state

class HasNextPageLambda(private val holder: ChatroomViewHolder) : () -> Any {
        /**
         * The Boolean is boxed as Any.
         */
        override fun invoke(): Any = holder.position < (holder.itemCount - 1)
}
