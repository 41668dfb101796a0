/*
 * Feeds goal cards to a RecyclerView based on status. Until status is READY it shows three
 * placeholder cards with no item; once READY it shows one card per entry in items. Callers set
 * status and items directly, and each bind passes the item, status and edge flags to
 * GoalViewHolder.
 */
package app.goal.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import goals.GoalItem
import com.solretor.talkspaceapp.dralaLio.LoadState as LoadStatus

class GoalListAdapter : ListAdapter<GoalItem, RecyclerView.ViewHolder>(GoalDiffCallback()) {

    var status: LoadStatus = LoadStatus.LOADING
    var items: MutableList<GoalItem> = mutableListOf()

    init {
        // This must run in init, before any observers attach, because RecyclerView rejects the
        // change after that.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return if (status == LoadStatus.READY) {
            items.size
        } else {
            3
        }
    }

    override fun getItemId(position: Int): Long {
        return if (status == LoadStatus.READY) {
            items[position].id
        } else {
            // Placeholder ids are spaced by position, for example 0, 100 and 200.
            position * 100L
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: GoalItem? = if (status == LoadStatus.READY) {
            items[position]
        } else {
            null
        }

        val isFirst = position == 0
        val isLast = position == items.size - 1
        (holder as GoalViewHolder).bind(item, status, isFirst, isLast)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GoalViewHolder(parent)
    }
}
