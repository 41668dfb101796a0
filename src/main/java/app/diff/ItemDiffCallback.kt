/*
 * Lets DiffUtil treat two dashboard rooms as the same row when their roomId matches, and skip
 * redrawing only when equals says the rooms are equal.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.chat2.DashboardRoom

class ItemDiffCallback : DiffUtil.ItemCallback<DashboardRoom>() {
    override fun areContentsTheSame(oldItem: DashboardRoom, newItem: DashboardRoom): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: DashboardRoom, newItem: DashboardRoom): Boolean {
        return oldItem.roomId == newItem.roomId
    }
}
