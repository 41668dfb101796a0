/*
 * True while the holder's zero-based page is before its last page.
 */
package ui.rooms

class HasNextPage(private val roomViewHolder: JourneyRoomViewHolder) :
        Function0<Boolean> {
    override fun invoke(): Boolean {
        return roomViewHolder.page < roomViewHolder.pageCount - 1
    }
}
