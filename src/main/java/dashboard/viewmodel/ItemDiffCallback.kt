/*
 * Tells RecyclerView's DiffUtil how to compare a mixed list of strings, ints, DashboardRoom and
 * DashboardTool items. Identity uses value equality, roomId or hasSameContent. Content uses roomId
 * plus createdAt, or isSameTool. Items of different kinds never match, and mismatches are logged.
 */
package dashboard.viewmodel

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.chat2.DashboardRoom
import app.chat2.DashboardTool
import app.util.log

class ItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // A change of kind at a position is therefore treated as a removal plus an insertion.
        val isTheSame = (oldItem is String && newItem is String && oldItem == newItem)
                || (oldItem is Int && newItem is Int && oldItem == newItem)
                || (oldItem is DashboardRoom && newItem is DashboardRoom && oldItem.roomId == newItem.roomId)
                || (oldItem is DashboardTool && newItem is DashboardTool && oldItem.hasSameContent(newItem))

        if (!isTheSame) { "OldItem: $oldItem is not equal to NewItem: $newItem".log() }

        return isTheSame
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Any pair of kinds not handled below stays false, so such items are always rebound.
        var isTheSame = false

        if (oldItem is String && newItem is String) {
            isTheSame = oldItem == newItem
        } else if (oldItem is Int && newItem is Int){
            isTheSame = oldItem == newItem
        } else if (oldItem is DashboardRoom && newItem is DashboardRoom) {
            // For example, the same roomId with a new createdAt is the same item with changed
            // content, so the row is rebound in place.
            isTheSame = oldItem.roomId == newItem.roomId
                    && oldItem.createdAt == newItem.createdAt
            if (!isTheSame) { "OldItem: $oldItem is not the same as NewItem: $newItem".log() }
        } else if (oldItem is DashboardTool && newItem is DashboardTool) {
            isTheSame = oldItem.isSameTool(newItem)
            if (!isTheSame) { "OldItem: $oldItem is not the same as NewItem: $newItem".log() }
        }

        return isTheSame
    }

}
