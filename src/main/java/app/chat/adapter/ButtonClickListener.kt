/*
 * Handles a VideoMessageViewHolder button click: action 0 posts the holder's message, wrapped in a
 * ChatMessageHolder, on the default EventBus; any other action passes the holder's adapter
 * position to its interaction listener.
 */
package app.chat.adapter

import android.view.View
import app.messaging.ChatMessageHolder
import org.greenrobot.eventbus.EventBus

class ButtonClickListener(
    val owner: VideoMessageViewHolder,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> EventBus.getDefault().post(ChatMessageHolder(owner.message))
            else -> owner.interactionListener.onMessageButtonClicked(owner.adapterPosition)
        }
    }
}
