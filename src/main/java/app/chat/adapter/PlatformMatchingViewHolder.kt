/*
 * Shows an in-platform matching message, inheriting layout binding from
 * `ContentMessageViewHolder`, with "Get started" as the fallback button label. Button clicks go to
 * an `IntakeClickListener` built per message with this holder, which exposes `listener` for it.
 */
package app.chat.adapter

import android.view.View
import android.view.ViewGroup
import app.chat.MessageAdapter
import app.util.inflate
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

class PlatformMatchingViewHolder(parent: ViewGroup, onMessageInteractionListener: MessageAdapter.MessageActionListener) : ContentMessageViewHolder(inflate(R.layout.message_type_in_platform_matching, parent, false)) {

    companion object {
        const val VIEW_TYPE = 0
    }

    val listener = onMessageInteractionListener

    override fun defaultButtonText() = "Get started"

    override fun createClickListener(chatRoomMessage: ChatRoomMessage): View.OnClickListener =
        IntakeClickListener(chatRoomMessage, this)
}
