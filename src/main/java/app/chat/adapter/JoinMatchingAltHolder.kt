/*
 * Shows a join message in the in-platform matching layout, with a join button whose listener is a
 * VideoCallClickListener built with 1; once the token expiry has passed, each bind greys the
 * button and gives it the shared EXPIRED listener.
 */
package app.chat.adapter

import android.view.View
import android.view.ViewGroup
import app.util.getString3
import app.util.inflate
import app.util.parseDate
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

class JoinMatchingAltHolder(parent: ViewGroup, viewType: Int) :
  ContentMessageViewHolder(R.layout.message_type_in_platform_matching.inflate(parent)) {

  override fun defaultButtonText(): String = getString3(R.string.lv2_Join)

  override fun createClickListener(message: ChatRoomMessage): View.OnClickListener =
    VideoCallClickListener(message, 1)

  override fun onBindExtra(message: ChatRoomMessage) {
    // Green is reset on every bind so a recycled row that was greyed for an earlier, expired
    // message does not stay grey.
    actionButton.setBackgroundResource(R.drawable.green_button)
    val expiresAt = message.messageContentObject.tokenExpiresAt
    // A missing expiry time counts as already expired
    val expirydate = if (expiresAt == null) 0L else expiresAt.parseDate().time
    if (expirydate < System.currentTimeMillis()) {
      actionButton.setBackgroundResource(R.drawable.grey_button)
      actionButton.setOnClickListener(MultiActionClickListener.EXPIRED)
    }
  }
}
