/*
 * Inflates messages_detail_header into the parent and exposes only its header text. The acks
 * adapter uses this holder for error rows.
 */
package app.messages.acks

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.R
import app.util.inflate

class HeaderViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
            R.layout.messages_detail_header.inflate(
                    parent
            )
    ) {
    val headerText = itemView.findViewById<TextView>(R.id.acks_header_text)
}
