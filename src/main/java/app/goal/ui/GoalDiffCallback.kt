/*
 * Goals with the same id count as the same row, and a row is rebound only when equals reports a
 * change.
 */
package app.goal.ui

import androidx.recyclerview.widget.DiffUtil
import goals.GoalItem

class GoalDiffCallback : DiffUtil.ItemCallback<GoalItem>() {
    override fun areItemsTheSame(oldItem: GoalItem, newItem: GoalItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: GoalItem, newItem: GoalItem): Boolean {
        return oldItem == newItem
    }
}
