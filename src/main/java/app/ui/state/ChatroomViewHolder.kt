/*
 * Holds the views of one dashboard chatroom row, looked up once at construction. Binding state
 * lives in position, itemCount and available, which callers set before asking hasNextPage or
 * calling bindAvailability. bind is not overridden, so the base class's empty bind leaves the row
 * unfilled.
 */
package app.ui.state

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.chat2.DashboardRoom
import app.util.dpToPx
import com.solretor.talkspaceapp.R

class ChatroomViewHolder(
    parent: ViewGroup
) : BaseViewHolder<DashboardRoom>(parent, R.layout.item_row_dashboard_chatroom) {

    val profileImageView: ImageView = itemView.findViewById(R.id.profile_imageView)
    val coupleProfileImageView: ImageView =
        itemView.findViewById(R.id.couple_profile_imageView)
    val therapistProfileBgView: View = itemView.findViewById(R.id.therapist_profile_bg_view)
    val therapistProfileImageView: ImageView =
        itemView.findViewById(R.id.therapist_profile_imageView)
    val therapistAvailabilityImageView: ImageView =
        itemView.findViewById(R.id.therapist_availability_imageView)
    val nameTextView: TextView = itemView.findViewById(R.id.name_textView)
    val timestampTextView: TextView = itemView.findViewById(R.id.timestamp_textView)
    val licenseTextView: TextView = itemView.findViewById(R.id.license_textView)
    val messageTextView: TextView = itemView.findViewById(R.id.message_textView)
    val readDotView: View = itemView.findViewById(R.id.read_dot_view)
    val dividerView: View = itemView.findViewById(R.id.divider_view)

    /**
     * RecyclerView.ViewHolder already has a getPosition(), so the JVM accessors are renamed to
     * avoid a clash.
     */
    @get:JvmName("getItemPosition") @set:JvmName("setItemPosition")
    var position: Int = 0
    /**
     * With the default of 1, hasNextPage is false at position 0.
     */
    var itemCount: Int = 1
    var available: Boolean = false

    /**
     * An alias with no state of its own, so writing either name changes both.
     */
    var roomPosition: Int
        get() = position
        set(value) { position = value }

    /**
     * Example: position 2 with itemCount 4 gives true; position 3 gives false.
     */
    val hasNextPage: Boolean
        get() = HasNextPageLambda(this)() as Boolean

    /**
     * Reads available, so available must be set before this call.
     */
    fun bindAvailability(room: DashboardRoom) = AvailabilityImageLambda(this, room)(therapistAvailabilityImageView)

    companion object {
        // Computed once and shared by every holder and by AvailabilityImageLambda.
        val translationOffset = 6f.dpToPx()
    }
}
