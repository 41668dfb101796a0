/*
 * Shows a join message in the in-platform matching layout, with a join button whose clicks go to a
 * VideoCallClickListener with action 2. onBindExtra paints the button green, then grey with the
 * expired-session listener once the content's token expiry time has passed.
 */
package app.chat.adapter

import android.view.View
import android.view.ViewGroup
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import app.util.getString3
import app.util.inflate
import app.util.parseDate

class JoinViewHolder(
    parent: ViewGroup, variant: Int
) : ContentMessageViewHolder(R.layout.message_type_in_platform_matching.inflate(parent)) {
    companion object {
        const val VIEW_TYPE = 0
    }
    override fun defaultButtonText() = R.string.lv2_Join.getString()
    override fun createClickListener(message: ChatRoomMessage): View.OnClickListener = VideoCallClickListener(message, 2)
    override fun onBindExtra(message: ChatRoomMessage) {
        actionButton.setBackgroundResource(R.drawable.green_button)
        // A missing expiry, or a null parse result, counts as time 0, so the message is treated as
        // expired; an expiry exactly equal to now is not expired here.
        val expired = (message.messageContentObject.tokenExpiresAt?.parseDate()?.time ?: 0L) < System.currentTimeMillis()
        if (expired){
            actionButton.setBackgroundResource(R.drawable.grey_button)
            actionButton.setOnClickListener(SessionClickListener.expiredSessionListener)
        }

    }
}
