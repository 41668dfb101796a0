/*
 * Dispatches clicks on message holders by action code: 0 opens the PDF detail screen for a
 * PdfInsertViewHolder, 1 posts the holder's message on the default EventBus, and any other code
 * passes the adapter position to the holder's interaction listener, if one is set.
 */
package app.chat.adapter

import android.view.View
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import app.messaging.ChatMessageHolder
import androidx.navigation.findNavController
import app.sharedfiles.MediaMessagesViewModel
import app.util.findActivity
import app.util.getViewModelFromActivity
import app.util.navigateSafely
import org.greenrobot.eventbus.EventBus

class MessageClickListener(
    val owner: BaseInsertMessageHolder,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Action 0 is only valid for a PdfInsertViewHolder, since the cast throws for any
                // other holder; nothing happens when no message is bound.
                val holder = owner as PdfInsertViewHolder
                val message = holder.message ?: return

                with(holder.itemView.context.findActivity()) {
                    if (this is DashboardNavHostActivity) {
                        // Stops unless the current fragment is a ChatRoomFragment or null. The PDF
                        // opens only once its media status is "done"; the message is stored in the
                        // activity-scoped MediaMessagesViewModel before navigating, so the detail
                        // screen can read it.
                        if (currentFragment !is ChatRoomFragment?) return
                        if (message.media?.status == "done") {
                            MediaMessagesViewModel::class.java.getViewModelFromActivity(this).selectedMessage =
                                message
                            holder.itemView.findNavController().navigateSafely(R.id.action_chatRoomFragment_to_pdfDetailFragment)
                        }
                    }
                }
            }
            1 -> EventBus.getDefault().post(ChatMessageHolder(owner.message))
            else -> owner.onMessageInteractionListener?.onMessageButtonClicked(owner.adapterPosition)
        }
    }
}
