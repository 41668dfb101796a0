/*
 * Shows chat file messages in a RecyclerView, driven by one Resource state that callers replace as
 * a whole. While loading, on error, or when a successful load is empty, it shows exactly one
 * placeholder row; otherwise it shows one file row per message. getItemCount and getItemViewType
 * read the same state, so every state change must be followed by notifyDataSetChanged, as
 * clearAndSet does.
 */
package app.sharedfiles

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatFileViewHolder
import app.resource.Resource
import app.resource.ResourceStatus
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

internal class MediaMessagesAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as LOADING with no data, so a new adapter shows one loading row before any result
     * arrives.
     */
    var listState: Resource<ArrayList<ChatRoomMessage>> = Resource(ResourceStatus.LOADING, null, null)

    /** Shows the given state in place of the current one. */
    fun clearAndSet(state: Resource<ArrayList<ChatRoomMessage>>) {
        listState = state
        notifyDataSetChanged()
    }

    // View types: 0 loading, 1 error, 2 file item, 3 empty list
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> LoadingStateHolder(parent)
        2 -> ChatFileViewHolder(parent)
        3 -> EmptyStateHolder(parent)
        else -> ErrorStateHolder(parent)
    }

    override fun getItemCount(): Int = when (listState.status) {
        // A successful but null or empty list still counts as one row (size 0 gives 1), so the
        // empty placeholder has a position to fill.
        ResourceStatus.SUCCESS -> (listState.data?.size ?: 0).let { if (it == 0) 1 else it }
        ResourceStatus.ERROR, ResourceStatus.LOADING -> 1
    }

    override fun getItemViewType(position: Int): Int = when (listState.status) {
        // Type 3 appears only when the list is empty; with 5 messages, positions 0 to 4 all map to
        // type 2.
        ResourceStatus.SUCCESS -> (listState.data?.size ?: 0).let { if (it == 0) 3 else 2 }
        ResourceStatus.ERROR -> 1
        ResourceStatus.LOADING -> 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // The adapter installs its own linear layout manager and replaces any that the host set
        // before attaching.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 2) {
            // getOrNull skips binding when the position falls outside the current data.
            listState.data?.getOrNull(position)?.let {
                val isInList = position < (listState.data?.size ?: 0)
                (holder as ChatFileViewHolder).bindMessage(it, isInList)
            }
        }
    }
}
