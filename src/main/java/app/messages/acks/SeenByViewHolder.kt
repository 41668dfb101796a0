/*
 * Holds the same layout and views as HeaderWithIconViewHolder. As a distinct class and view type,
 * its green icon tint stays off recycled "Delivered to" rows.
 */
package app.messages.acks

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.R
import app.util.inflate

class SeenByViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
            R.layout.messages_detail_header.inflate(
                    parent
            )
    ) {
    val icon = itemView.findViewById<AppCompatImageView>(R.id.acks_checks_icon)
    val headerText = itemView.findViewById<TextView>(R.id.acks_header_text)
}
