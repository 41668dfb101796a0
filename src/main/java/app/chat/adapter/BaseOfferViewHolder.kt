/*
 * Binds a chat message into the offer layout: the date, content text shaped by the subclass's
 * formatContent, and an action button whose state depends on whether the message's type equals the
 * subclass's messageType. Subclasses provide only those two members, and bind does the rest. bind
 * stores the message in message, which currentMessage also returns. bind leaves both separators
 * invisible, so showTopSeparator and showBottomSeparator take effect only when called after it.
 */
package app.chat.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.chat.MessageAdapter
import app.clicks.ClickHandler
import app.text.MessageTextUtils
import app.util.inflate
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

abstract class BaseOfferViewHolder(parent: ViewGroup) :
    MessageViewHolder(R.layout.message_type_offer.inflate(parent)) {

    abstract fun formatContent(rawMessage: String): String
    var message: ChatRoomMessage? = null
    val currentMessage get() = message
    lateinit var listener: MessageAdapter.MessageActionListener

    val contentTextView: TextView = itemView.findViewById(R.id.content_text)
    val dateTextView: TextView = itemView.findViewById(R.id.message_date_tv)
    val offerButton: Button = itemView.findViewById(R.id.offer_button)
    val topSeparator: View = itemView.findViewById(R.id.top_separator)
    val bottomSeparator: View = itemView.findViewById(R.id.bottom_separator)

    abstract val messageType: Int

    override fun setupViews(itemView: View) {}

    override fun showBottomSeparator() {
        bottomSeparator.setVisible()
    }

    override fun showTopSeparator() {
        topSeparator.setVisible()
    }

    /**
     * Every branch sets the button's visibility, enabled state, text and listener, so a recycled
     * holder never keeps another message's button.
     */
    fun bind(message: ChatRoomMessage) {
        this.message = message
        offerButton.setBackgroundResource(R.drawable.solretor_button_green)

        dateTextView.text = formatDate(message.createdAtDateString)
        dateTextView.setVisible()

        val rawMessage = message.messageContentString
        val messageType = message.getMessageTypeInt()
        val content = formatContent(MessageTextUtils.getContent(rawMessage))
        contentTextView.text = content

        // A message of another type keeps the button visible, but disabled, blank and without a
        // listener; for example, a type-19 message bound into a holder whose messageType is 18.
        if (messageType != this.messageType) {
            offerButton.setVisible()
            offerButton.isEnabled = false
            offerButton.text = ""
            offerButton.setOnClickListener(null)
        } else {
            val buttonTtext = MessageTextUtils.extractTagContent(
                rawMessage,
                "#button#-",
                "-#button#"
            )
            // An empty tag result hides the button as gone, so it takes no layout space.
            if (buttonTtext.isEmpty()) {
                offerButton.setGone()
                offerButton.isEnabled = true
                offerButton.text = ""
                offerButton.setOnClickListener(null)
            } else {
                offerButton.setVisible()
                offerButton.isEnabled = true
                // Six spaces on each side widen the button; a 6-character label becomes an
                // 18-character one.
                val buttonText = "      $buttonTtext      "
                offerButton.text = buttonText
                offerButton.setOnClickListener(ClickHandler(this))
            }
        }
        topSeparator.setInvisible()
        bottomSeparator.setInvisible()
    }

    companion object {
        const val OFFER_VIEW_TYPE = 0
    }
}
