/*
 * Inflates the same messages_detail_header layout as HeaderViewHolder, but exposes both the checks
 * icon and the header text. The acks adapter binds it as the "Delivered to" header.
 */
package app.messages.acks

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.R
import app.util.inflate

class HeaderWithIconViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
            R.layout.messages_detail_header.inflate(
                    parent
            )
    ) {
    val icon = itemView.findViewById<AppCompatImageView>(R.id.acks_checks_icon)
    val headerText = itemView.findViewById<TextView>(R.id.acks_header_text)
}
