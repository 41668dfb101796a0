/*
 * Binds the single "Book a live session" row of the room management list. The row's layout carries
 * every part of a full session row. bind hides the background, time, status, dots, divider and
 * action button, and shows only the video icon and the title. Tapping works only when
 * shouldBookSession is true.
 */
package roommanagement

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import app.roommanagement.RoomManagementData
import app.ui.state.BaseViewHolder
import app.util.navigateSafely
import app.util.setGone
import app.util.setVisible
import com.solretor.talkspaceapp.R

/**
 * The "Book a live session" row under a room's sessions. Tapping it starts the in-room booking
 * flow (session length, then a slot, then the confirmation) when the room may book.
 */
class BookSessionViewHolder(parent: ViewGroup) :
    BaseViewHolder<BookSessionViewHolder.BookSessionData>(parent, R.layout.item_row_room_management_lvs_booking) {

    /**
     * All eight views are looked up once, when the holder is built, so that each bind can hide or
     * fill them without searching the layout again.
     */
    val backgroundView: View = itemView.findViewById(R.id.background_view)
    val iconImageView: ImageView = itemView.findViewById(R.id.icon_imageView)
    val titleTextView: TextView = itemView.findViewById(R.id.title_textView)
    val timeTextView: TextView = itemView.findViewById(R.id.time_textView)
    val statusTextView: TextView = itemView.findViewById(R.id.status_textView)
    val dotsImageView: ImageView = itemView.findViewById(R.id.dots_imageView)
    val actionButtonTextView: TextView = itemView.findViewById(R.id.action_button_textView)
    val dividerView: View = itemView.findViewById(R.id.divider_view)

    override fun bind(data: BookSessionData) {
        backgroundView.setGone()
        timeTextView.setGone()
        statusTextView.setGone()
        dotsImageView.setGone()
        dividerView.setGone()
        iconImageView.setImageResource(R.drawable.ic_live_session_video)
        titleTextView.setVisible()
        titleTextView.text = itemView.context.getString(R.string.Book_a_live_session)
        actionButtonTextView.setGone()
        // A row that may not book is faded to half opacity and its listener is cleared, so a
        // recycled row that could book before no longer starts the flow.
        itemView.isEnabled = data.shouldBookSession
        itemView.alpha = if (data.shouldBookSession) 1f else 0.5f
        itemView.setOnClickListener(if (data.shouldBookSession) View.OnClickListener {
            // The first step of the booking flow is the session length screen.
            Navigation.findNavController(it).navigateSafely(R.id.action_roomManagementFragment_to_irsSessionLengthFragment)
        } else null)
    }

    data class BookSessionData(
        val roomManagementData: RoomManagementData,
        val shouldBookSession: Boolean
    )
}
