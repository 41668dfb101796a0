/*
 * Reports whether a row holder's current index is before its last item, reading both counters
 * fresh on each call.
 */
package ui.journey

class HasNextPage(val viewHolder: JourneyRoomViewHolder):(() -> Boolean) {
    override fun invoke(): Boolean {
        return viewHolder.currentIndex < viewHolder.itemCount - 1
    }
}
