/*
 * Shows a booking chat message as a date, a text body and one green action button, inside a list
 * holder that can show top and bottom separators. bindMessage fills every view from the message
 * and routes the button to a ClickHandler built on this holder. The separators it hides can be
 * shown again through the two show overrides.
 */
package app.chat.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import app.chat.MessageAdapter
import app.clicks.ClickHandler
import app.text.MessageTextUtils
import app.util.dpToPxInt
import app.util.setInvisible
import app.util.setVisible

class BookingMessageViewHolder(
    itemView: View,
    val onMessageInteractionListener: MessageAdapter.MessageActionListener
) : MessageViewHolder(itemView) {

    companion object {
        const val VIEW_TYPE = 0
    }

    var topSeparator: View = itemView.findViewById(R.id.top_separator)
    var bottomSeparator: View = itemView.findViewById(R.id.bottom_separator)

    override fun showTopSeparator() = topSeparator.setVisible()
    override fun showBottomSeparator() = bottomSeparator.setVisible()

    /**
     * Does nothing; all views are looked up in the property initializers instead.
     */
    override fun setupViews(itemView: View) {

    }

    var contentText: TextView = itemView.findViewById(R.id.content_text)
    var dateText: TextView = itemView.findViewById(R.id.message_date_tv)
    var actionButton: Button = itemView.findViewById(R.id.in_plat_matching_button)

    fun bindMessage(message: ChatRoomMessage) {


        actionButton.setBackgroundResource(R.drawable.solretor_button_green)
        dateText.text = formatDate(message.createdAtDateString)
        dateText.setVisible()
        // When the raw content string is null, the fixed fallback text is shown; otherwise the
        // formatted content has every newline removed, so it reads as one run of text.
        contentText.text = message.messageContentObject.messageContentString?.let { rawMessage ->
            formatMessage(MessageTextUtils.getContent(rawMessage)).replace("\n", "")
        } ?: "There was a problem with this message, please go to the web to view the content."
        actionButton.setVisible()
        actionButton.text = message.messageContentObject.button ?: "View details"

        actionButton.setOnClickListener(ClickHandler(this))

        // Both separators are hidden on each bind, so a holder bound again does not keep
        // separators from an earlier row until show is called.
        topSeparator.setInvisible()
        bottomSeparator.setInvisible()
        // 32 dp of padding on the left and right, none on top or bottom.
        actionButton.setPadding(32f.dpToPxInt(), 0, 32f.dpToPxInt(), 0)


    }



}
