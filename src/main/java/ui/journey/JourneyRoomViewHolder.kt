/*
 * A dashboard room row looks up its image, text and divider views once, when the holder is built.
 * It also keeps paging counters and a subtitle that other code reads and sets.
 */
package ui.journey

import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.chat2.DashboardRoom
import app.ui.state.BaseViewHolder
import com.solretor.talkspaceapp.R

class JourneyRoomViewHolder(parent:ViewGroup)
    :BaseViewHolder<DashboardRoom>(parent, R.layout.item_row_journey_room){

    val profileImageView = itemView.findViewById<ImageView>(R.id.profile_imageView)
    val coupleProfileImageView = itemView.findViewById<ImageView>(R.id.couple_profile_imageView)
    val therapistProfileBgView = itemView.findViewById<View>(R.id.therapist_profile_bg_view)
    val therapistProfileImageView = itemView.findViewById<ImageView>(R.id.therapist_profile_imageView)
    val nameTextView = itemView.findViewById<TextView>(R.id.name_textView)
    val detailsTextView = itemView.findViewById<TextView>(R.id.details_textView)
    val dividerView = itemView.findViewById<View>(R.id.divider_view)

    /**
     * HasNextPage reads itemCount and currentIndex; with the defaults 1 and 0, it checks 0 < 0 and
     * reports no next page.
     */
    var itemCount = 1
    var currentIndex = 0
    /**
     * Default subtitle text; it is a spannable with no spans applied here, and callers may replace
     * it.
     */
    var subtitle: CharSequence = SpannableString("Track symptoms, set goals\nand see how you progress")

    companion object {
        // The view type constant 0 identifies this row kind.
        const val VIEW_TYPE=0
    }
}
