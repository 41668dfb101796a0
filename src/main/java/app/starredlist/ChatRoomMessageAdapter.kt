/*
 * Binds each starred message to a file row and tracks the selected rows by message id, so a
 * selection survives rebinding. The select and deselect calls take a list position, refresh that
 * row and report the new selected count to the fragment.
 */
package app.starredlist

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatFileViewHolder
import app.starring.StarringViewModel
import app.starring2.ProgressListener
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.starring.ui.StarringListFragment

/**
 * The starred messages, one file row each. A long press selects rows (their ids are kept in
 * [selectedIds]); the count of selected rows goes to the progress listener, which shows it in the
 * action mode.
 */
class ChatRoomMessageAdapter(
    val context: Context,
    val messages: MutableList<ChatRoomMessage>,
    val itemClickListener: StarringListFragment.OnItemClickListener,
    val fragment: StarringListFragment
) : RecyclerView.Adapter<ChatFileViewHolder>(), StarringListFragment.OnSelectionChangeListener {

    /** The same list as [messages]. */
    val items: MutableList<ChatRoomMessage> get() = messages

    /**
     * Holds message ids, not positions; the select path skips duplicates, so its size is the
     * selected count.
     */
    val selectedIds: MutableList<Long> = ArrayList()

    val starringViewModel: StarringViewModel get() = fragment.starringViewModel

    private val progressListener: ProgressListener get() = fragment

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChatFileViewHolder(parent)

    override fun getItemCount() = messages.size

    override fun onBindViewHolder(holder: ChatFileViewHolder, position: Int) {
        val message = messages[position]
        holder.currentMessage = message
        holder.listFragmentCallback = itemClickListener
        holder.starringCallback = this
        holder.setItemClickEnabled(true)
        holder.bindSender(message)
        // The second argument is false only for the last row.
        holder.bindMessage(message, position < messages.size - 1)
        // A selected row is activated; this is read from selectedIds on every bind, so a recycled
        // holder does not keep an old state.
        holder.itemView.isActivated = selectedIds.contains(message.messageIdLong)
    }

    /**
     * The parameter is a list position; an out-of-range value returns with no change.
     */
    override fun onItemSelected(messageId: Int) {
        val message = messages.getOrNull(messageId) ?: return
        if (!selectedIds.contains(message.messageIdLong)) selectedIds.add(message.messageIdLong)
        // Sets the fragment's shared flag; deselecting does not clear it here.
        StarringListFragment.selectionActive = true
        notifyItemChanged(messageId)
        progressListener.onProgress(selectedIds.size)
    }

    override fun onItemDeselected(messageId: Int) {
        val message = messages.getOrNull(messageId) ?: return
        selectedIds.remove(message.messageIdLong)
        notifyItemChanged(messageId)
        progressListener.onProgress(selectedIds.size)
    }
}
