/*
 * This is a recycler row for a dashboard room, inflated from item_row_journey_room. Its child
 * views are looked up once when the holder is built. Mutable fields carry the bound subscription,
 * position and paging state between binds. Listeners and the navigation controller are held
 * through weak references, so they may read as null.
 */
package ui.rooms

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.chat2.DashboardRoom
import app.diff.TickListener
import app.room.subscription.RoomSubscription
import app.ui.state.BaseViewHolder
import com.solretor.talkspaceapp.R
import java.lang.ref.WeakReference

class JourneyRoomViewHolder(parent: ViewGroup) :
        BaseViewHolder<DashboardRoom>(parent, R.layout.item_row_journey_room) {
    companion object {
        val defaultViewType: Int = 0
    }

    var listener = WeakReference<TickListener?>(null)
    var boundItem: RoomSubscription? = null
    var boundPosition: Int = 0
    var page = 0
    var pageCount = 1
    /**
     * Pages are zero-based. With the default pageCount of 1 this is false, and page 1 of 3 gives
     * true.
     */
    val hasNextPage: Boolean
        get() = page < pageCount - 1
    /**
     * get() returns null when nothing was set or the referent was collected, so callers must
     * handle null.
     */
    var navigationController = WeakReference<androidx.navigation.NavController?>(null)
    var tickListener = WeakReference<TickListener>(null)

    val profileImage: ImageView = itemView.findViewById(R.id.profile_imageView)

    val coupleProfileImage: ImageView = itemView.findViewById(R.id.couple_profile_imageView)

    val therapistProfileBgView: View = itemView.findViewById(R.id.therapist_profile_bg_view)

    val therapistProfileImage: ImageView = itemView.findViewById(R.id.therapist_profile_imageView)

    val nameText: TextView = itemView.findViewById(R.id.name_textView)

    val detailsText: TextView = itemView.findViewById(R.id.details_textView)

    val dividerView: View = itemView.findViewById(R.id.divider_view)
}
