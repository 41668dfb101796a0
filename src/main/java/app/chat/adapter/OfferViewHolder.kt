/*
 * A message view holder for offer rows. It finds the content text, date, offer button and two
 * separator views in property initializers, and implements the separator hooks of
 * MessageViewHolder by making the matching separator visible.
 */
package app.chat.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.chat.MessageAdapter
import app.util.setVisible
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

class OfferViewHolder constructor(
    itemView: View, var listener: MessageAdapter.MessageActionListener
) : MessageViewHolder(itemView) {
    val contentText: TextView = itemView.findViewById(R.id.content_text)
    val dateText: TextView = itemView.findViewById(R.id.message_date_tv)
    val offerButton: Button = itemView.findViewById(R.id.offer_button)
    val topSeparator: View = itemView.findViewById(R.id.top_separator)
    val bottomSeparator: View = itemView.findViewById(R.id.bottom_separator)

    var currentMessage: ChatRoomMessage? = null

    /**
     * Does nothing, because every view is already looked up in the property initializers above.
     */
    override fun setupViews(itemView: View) {

    }

    override fun showTopSeparator() {
        topSeparator.setVisible()
    }

    override fun showBottomSeparator() {
        bottomSeparator.setVisible()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
