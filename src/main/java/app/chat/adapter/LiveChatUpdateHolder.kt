/*
 * Binds a live-session status row made of a date line, an avatar and a sentence saying who joined
 * or ended the session. The sender's userType decides both where the avatar comes from and which
 * name is shown, and the session state picks the phrase after the name.
 */
package app.chat.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.avatar.AvatarUrlProvider
import app.datetime.DateFormatter
import app.util.appendStyledText
import app.util.getString3
import app.util.inflate
import app.util.loadImage
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

class LiveChatUpdateHolder(parent: ViewGroup) :
  MessageViewHolder(R.layout.message_type_live_chat_update.inflate(parent)) {

  val dateView: TextView = itemView.findViewById(R.id.date_textView)
  val avatarView: AppCompatImageView = itemView.findViewById(R.id.avatar_imageView)
  val messageView: TextView = itemView.findViewById(R.id.message_textView)

  override fun setupViews(itemView: View) {}

  fun bind(chatRoomMessage: ChatRoomMessage) {
    dateView.text =
      DateFormatter.formatDate(chatRoomMessage.createdAtDateString, "yyyy-MM-dd HH:mm:ss", true)

    val name: String?

    if (chatRoomMessage.messageContentObject.userType == "client") {
      avatarView.setImageResource(R.drawable.ic_person_placeholder)
      name = chatRoomMessage.messageContentObject.pseudonym
    } else {
      val avatarUrl =
        AvatarUrlProvider.getInstance()
          .getAvatarUrl(chatRoomMessage.messageContentObject.therapistId?.toString() ?: "")
      avatarView.loadImage(avatarUrl)
      name = chatRoomMessage.messageContentObject.therapistFirstName
    }

    val str =
      if (chatRoomMessage.messageContentObject.state == "join") {
        getString3(R.string.has_joined_the_live_session)
      } else {
        getString3(R.string.has_ended_the_live_session)
      }

    val builder = SpannableStringBuilder()
    // A null name falls back to "Someone", so a client with no pseudonym reads "Someone", a space,
    // then the joined or ended phrase.
    builder.appendStyledText(name ?: "Someone", true)
    messageView.text = builder.append(" ").append(str)
  }
}
