package app.chatroom

import androidx.lifecycle.Observer
import chatstate.MessageActionSelection
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import dashboard.viewmodel.MessageLongClickPositions

/**
 * Reads the row picked on the long-press sheet: copy and details go on as message actions (copy,
 * "more info"), star toggles the message's star. The pick is cleared once read.
 */
class MessageLongClickObserver(private val fragment: ChatRoomFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val positions = value as? MessageLongClickPositions ?: return
        fragment.dashboardViewModel.reactivationState.value = null
        positions.starMessagePosition?.let { fragment.messageActionListener.onStarToggle(it) }
        val selection = MessageActionSelection()
        selection.copyMessageId = positions.copyMessagePosition?.let { fragment.roomAdapter.getMessageAt(it)?.messageIdLong }
        selection.moreInfoMessageId = positions.detailMessagePosition?.let { fragment.roomAdapter.getMessageAt(it)?.messageIdLong }
        if (selection.copyMessageId != null || selection.moreInfoMessageId != null)
            fragment.roomViewModel.messageActions.value = selection
    }
}
