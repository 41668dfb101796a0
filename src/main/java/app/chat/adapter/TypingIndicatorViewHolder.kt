/*
 * Inflates the typing indicator layout into the parent and exposes its message text view;
 * setupViews does nothing.
 */
package app.chat.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solretor.talkspaceapp.R
import app.util.inflate

class TypingIndicatorViewHolder(parent: ViewGroup) :
    MessageViewHolder(R.layout.message_type_typing_indicator.inflate(parent)) {

    override fun setupViews(itemView: View) {
    }

    val messageText: TextView = itemView.findViewById(R.id.message_textView)


}
