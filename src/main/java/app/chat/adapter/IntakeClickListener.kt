package app.chat.adapter

import android.view.View
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

/**
 * Button of the matching rows. The in-platform matching row hands the tap to the chat room's
 * message listener; the matching intake row opens the page the message offers in the in-app web
 * view.
 */
class IntakeClickListener private constructor(
    private val message: ChatRoomMessage,
    private val holder: ContentMessageViewHolder
) : View.OnClickListener {

    constructor(message: ChatRoomMessage, holder: PlatformMatchingViewHolder) :
            this(message, holder as ContentMessageViewHolder)

    constructor(message: ChatRoomMessage, holder: MatchingIntakeViewHolder) :
            this(message, holder as ContentMessageViewHolder)

    override fun onClick(view: View) {
        when (holder) {
            is PlatformMatchingViewHolder -> holder.listener.onMessageButtonClicked(holder.adapterPosition)
            else -> LinkClickListener(message.messageContentObject.webviewURL, 0).onClick(view)
        }
    }
}
