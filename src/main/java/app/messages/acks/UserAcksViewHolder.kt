/*
 * Inflates one user ack row and exposes its avatar, participant name and date views to the acks
 * adapter for binding.
 */
package app.messages.acks

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.R
import app.util.color
import app.util.inflate

class UserAcksViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
            R.layout.messages_detail_user_acks.inflate(
                    parent
            )
    ) {
    val avatar = itemView.findViewById<ImageView>(R.id.participant_image)
    val participantName = itemView.findViewById<TextView>(R.id.acks_participant_name)
    val date = itemView.findViewById<TextView>(R.id.acks_date)
    /**
     * The color is resolved once per holder and used as the background of the initials avatar when
     * no photo is shown.
     */
    val initalsColor: Int = color(R.color.initals_background)
}
