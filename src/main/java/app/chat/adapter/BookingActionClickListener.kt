/*
 * Opens the booking confirm or decline page in an in-app web view when a button of a
 * ConfirmButtonsViewHolder is clicked, building the page address from the message content's room
 * id and booking id.
 */
package app.chat.adapter

import android.view.View
import com.solretor.talkspaceapp.common.pojo.MessageContentObject
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity

class BookingActionClickListener(
    val holder: ConfirmButtonsViewHolder,
    val messageContent: MessageContentObject,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Action 0 leads to the confirm-booking page; any other value, including 1, leads to the
        // decline-booking page.
        when (action) {
            0 -> DefaultWebViewActivity.start(
                holder.itemView.context, "https://app.therapy-platform.example/in-room-scheduling/room/${messageContent.roomIdLong}/confirm-booking/booking/${messageContent.bookingIdString}"
            )
            else -> DefaultWebViewActivity.start(
                holder.itemView.context, "https://app.therapy-platform.example/in-room-scheduling/room/${messageContent.roomIdLong}/decline-booking/booking/${messageContent.bookingIdString}"
            )
        }

    }
}
