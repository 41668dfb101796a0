/*
 * Binds a message that shows a title, body text, a date and an optional button that opens a web
 * view URL through LinkClickListener. Each bind sets every one of these views, so a recycled row
 * carries nothing over from its previous message.
 */
package app.chat.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.util.getString3
import app.util.inflate
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

class WebviewMessageHolder(parent: ViewGroup) :
  MessageViewHolder(R.layout.message_type_reusable_webview.inflate(parent)) {

  var titleView: TextView = itemView.findViewById(R.id.content_title)
  var contentText: TextView = itemView.findViewById(R.id.content_text)
  var dateView: TextView = itemView.findViewById(R.id.message_date_tv)
  var button: Button = itemView.findViewById(R.id.reusable_button)
  var topSeparator: View = itemView.findViewById(R.id.top_separator)
  var bottomSeparator: View = itemView.findViewById(R.id.bottom_separator)

  override fun setupViews(itemView: View) {
    // no-op
  }

  override fun showBottomSeparator() { bottomSeparator.setVisible() }

  override fun showTopSeparator() { topSeparator.setVisible() }

  fun bind(message: ChatRoomMessage) {
    button.setBackgroundResource(R.drawable.solretor_button_green)

    dateView.text = formatDate(message.createdAtDateString)
    dateView.setVisible()

    val messageContentObject = message.messageContentObject
    val content: String = messageContentObject.customerMessageContent
      ?: messageContentObject.messageContentString.orEmpty()

    // An empty customer title falls back to header; if header is then null, the title view is
    // hidden further down.
    val title = messageContentObject.customerMessageTitle.ifEmpty { messageContentObject.header }
    val webviewURL = messageContentObject.webviewURL

    val disableButton = messageContentObject.disableButtonForClient
    val buttonText = messageContentObject.button
    // Only an explicit false enables the button. A null disableButtonForClient hides it, as does a
    // null or empty URL, so false with the URL "" gives no button.
    val shouldShowButton = disableButton == false && !webviewURL.isNullOrEmpty()
    val buttonTextToUse = if (shouldShowButton) buttonText else null

    // A null button text also hides the button, even when the URL and the flag allow it.
    if (buttonTextToUse != null) {
      button.text = buttonTextToUse
      button.setVisible()
      button.setOnClickListener(LinkClickListener(webviewURL, 0))
    } else {
      button.setGone()
      button.setOnClickListener(null)
    }

    // An empty body, as when both content fields are null, shows the message_problem_02 text
    // instead.
    contentText.text = if (content.isEmpty()) {
      getString3(R.string.message_problem_02)
    } else {
      content
    }

    if (title != null) {
      titleView.text = title
      titleView.setVisible()
    } else {
      titleView.setGone()
    }

    // Invisible keeps the separators' space; the separator hooks above make them visible.
    topSeparator.setInvisible()
    bottomSeparator.setInvisible()
  }
}
