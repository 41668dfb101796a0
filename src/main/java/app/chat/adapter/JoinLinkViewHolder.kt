package app.chat.adapter

import android.view.View
import android.view.ViewGroup
import app.clicks.ClickHandler
import app.util.inflate
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

/**
 * Therapy join link row: the message's link with a button that copies it to the clipboard
 * (ClickHandler kind 8).
 */
class JoinLinkViewHolder(parent: ViewGroup) :
    ContentMessageViewHolder(R.layout.message_type_in_platform_matching.inflate(parent)) {

    /** The link the button copies: the message's web address, else its text. */
    var joinLink: String = ""

    override fun defaultButtonText() = "Copy link"

    override fun createClickListener(message: ChatRoomMessage): View.OnClickListener = ClickHandler(this)

    override fun onBindExtra(message: ChatRoomMessage) {
        joinLink = message.messageContentObject.webviewURL ?: message.messageContentString.trim()
    }
}
