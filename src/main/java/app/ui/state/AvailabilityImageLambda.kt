/*
 * Picks the therapist-availability icon for a chatroom row and moves it, in one call. When the
 * holder is marked available, the icon sits at its layout position and the drawable follows the
 * room's subtitle; otherwise it is shifted by the holder's shared offset and shows a fixed
 * drawable.
 */
package app.ui.state

import android.widget.ImageView
import app.chat2.DashboardRoom
import com.solretor.talkspaceapp.R

class AvailabilityImageLambda(
        private val holder: ChatroomViewHolder,
        private val therapist: DashboardRoom
) : (ImageView) -> Unit {
        /**
         * The ImageView argument is ignored; the holder's own therapistAvailabilityImageView is
         * always the one updated.
         */
        override fun invoke(it: ImageView) {
                holder.therapistAvailabilityImageView.setImageResource(
                        if (holder.available) {
                                // Rows are recycled, so the offset left by an earlier unavailable
                                // binding must be reset to zero here.
                                holder.therapistAvailabilityImageView.translationX = 0f
                                holder.therapistAvailabilityImageView.translationY = 0f

                                // The match ignores case, so "Time-Off" lowercases to "time-off"
                                // and gets the time-off icon; any other subtitle gets the
                                // off-today icon.
                                when (therapist.subtitle.lowercase()) {
                                        "available" -> R.drawable.ic_dashboard_pt_working_today
                                        "time-off" -> R.drawable.ic_dashboard_pt_on_time_off
                                        else -> R.drawable.ic_dashboard_pt_off_today
                                }
                        } else {
                                // The same offset on both axes moves the icon down and to the
                                // right.
                                holder.therapistAvailabilityImageView.translationX = ChatroomViewHolder.translationOffset
                                holder.therapistAvailabilityImageView.translationY = ChatroomViewHolder.translationOffset
                                R.drawable.ic_dashboard_ct
                        }
                )
        }
}
