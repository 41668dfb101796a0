/*
 * Holds the views of a plain text message row: content text, date text and top and bottom
 * separators, all found by id in the given item view. Showing a separator makes it visible, and
 * setupViews does nothing.
 */
package app.chat.adapter

import android.view.View
import android.widget.TextView
import com.solretor.talkspaceapp.R
import app.util.setVisible

class TextMessageViewHolder2(itemView: View) : MessageViewHolder(itemView) {

    var topSeparator: View = itemView.findViewById(R.id.top_separator)
    var bottomSeparator: View = itemView.findViewById(R.id.bottom_separator)

    override fun showTopSeparator() = topSeparator.setVisible()
    override fun showBottomSeparator() = bottomSeparator.setVisible()

    override fun setupViews(itemView: View) {

    }

    var contentText: TextView = itemView.findViewById(R.id.content_text)
    var dateText: TextView = itemView.findViewById(R.id.message_date_tv)

}
