/*
 * Same join row as JoinMatchingAltHolder, except that the VideoCallClickListener is built with 0
 * and an expired button gets its own toast lambda rather than MultiActionClickListener.EXPIRED,
 * which shows the same text.
 */
package app.chat.adapter

import android.view.View
import android.view.ViewGroup
import app.util.getString3
import app.util.inflate
import app.util.parseDate
import app.util.showToast
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

class JoinMatchingHolder(parent: ViewGroup, viewType: Int) :
  ContentMessageViewHolder(R.layout.message_type_in_platform_matching.inflate(parent)) {

  override fun defaultButtonText(): String = getString3(R.string.lv2_Join)

  override fun createClickListener(message: ChatRoomMessage): View.OnClickListener =
    VideoCallClickListener(message, 0)

  override fun onBindExtra(message: ChatRoomMessage) {
    actionButton.setBackgroundResource(R.drawable.green_button)
    val expiresAt = message.messageContentObject.tokenExpiresAt
    // A missing expiry time counts as already expired
    val expirydate = if (expiresAt == null) 0L else expiresAt.parseDate().time
    // The comparison is strict: an expiry one minute ago is below currentTimeMillis and greys the
    // button, while one equal to the current millisecond leaves it green.
    if (expirydate < System.currentTimeMillis()) {
      actionButton.setBackgroundResource(R.drawable.grey_button)
      actionButton.setOnClickListener {
        "The live session has expired".showToast()
      }
    }
  }
}
