/*
 * Binds a list of dashboard rooms into JourneyRoomViewHolder rows, one per room, each showing the
 * room's image layout, its name, and either an upcoming-session count or a no-live-sessions text.
 * Rows and the item count are read from the data list rather than from ListAdapter's currentList,
 * so the owner must copy the committed list into rooms after each submit. The owner must also fill
 * subscriptionsByRoomId and upcomingSessionCounts, keyed by the room id as an Int. Row clicks
 * reach the fragment only if it implements TickListener.
 */
package com.solretor.talkspaceapp.dashboard.roomManagementList

import android.util.SparseIntArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat2.DashboardRoom
import com.solretor.talkspaceapp.R
import app.diff.ItemDiffCallback
import app.diff.TickListener
import androidx.navigation.fragment.findNavController
import ui.rooms.JourneyRoomViewHolder
import app.room.subscription.RoomSubscription
import app.util.getQuantityString2
import app.util.getString3
import app.util.loadImage
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import app.util.setVisibleIf
import java.lang.ref.WeakReference

class RoomManagementListAdapter(fragment: Fragment) :
    ListAdapter<DashboardRoom, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    init {
        setHasStableIds(true)
    }

    /**
     * Held weakly, so get() can return null once the fragment is gone; every use goes through ?.
     * or as?.
     */
    val fragmentRef = WeakReference(fragment)
    val data = arrayListOf<DashboardRoom>()
    /**
     * Keyed by roomId as an Int, and a missing key reads as 0, so a room with no entry shows a
     * count of zero upcoming sessions.
     */
    val upcomingCounts = SparseIntArray()
    var roomDetails = HashMap<Int, RoomSubscription>()

    // The rows' data under the names the list observer fills them by.
    val rooms get() = data
    val subscriptionsByRoomId get() = roomDetails
    val upcomingSessionCounts get() = upcomingCounts

    /**
     * The stable ids switched on in init come from roomId, so rows keep their identity when the
     * list order changes.
     */
    override fun getItemId(position: Int) = data[position].roomId

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Replaces any layout manager set earlier with a vertical linear one that turns off predictive
     * item animations.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context) {
            override fun supportsPredictiveItemAnimations() = false
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val room = data[position]
        val holder = holder as JourneyRoomViewHolder
        val pageCount = data.size
        val credits = upcomingCounts.get(room.roomId.toInt())
        val navWeak = WeakReference(fragmentRef.get()?.findNavController())
        val listener = WeakReference<TickListener?>(fragmentRef.get() as? TickListener)
        val boundSub = roomDetails[room.roomId.toInt()]

        holder.page = position
        holder.pageCount = pageCount
        holder.boundPosition = credits
        holder.navigationController = navWeak
        holder.listener = listener
        holder.boundItem = boundSub

        // Couples rooms hide the single profile image as invisible, which keeps its space, and
        // show the couple and therapist views; other rooms remove those three views entirely with
        // gone.
        if (room.isCouplesRoom) {
            holder.profileImage.setInvisible()
            holder.coupleProfileImage.setVisible()
            holder.therapistProfileBgView.setVisible()
            holder.therapistProfileImage.setVisible()
            holder.therapistProfileImage.loadImage(room.clientsJson)
        } else {
            holder.profileImage.setVisible()
            holder.profileImage.loadImage(room.clientsJson)
            holder.coupleProfileImage.setGone()
            holder.therapistProfileBgView.setGone()
            holder.therapistProfileImage.setGone()
        }
        holder.nameText.text = room.getDisplayName()
        // The no-live-sessions text appears only for rooms with new content whose subscription has
        // no video credits or is missing from the map; every other room shows its upcoming count.
        if (room.hasNewContent == true) {
            if (holder.boundItem?.getVideoCredits().isNullOrEmpty())
                holder.detailsText.text =
                    R.string.Your_plan_does_not_include_live_sessions.getString3()
            else
                holder.detailsText.text = R.plurals.number_upcoming_sessions.getQuantityString2(holder.boundPosition,
                    holder.boundPosition
                )
        } else {
            holder.detailsText.text = R.plurals.number_upcoming_sessions.getQuantityString2(holder.boundPosition,
                holder.boundPosition
            )
        }
        holder.dividerView.setVisibleIf({ holder.hasNextPage }, false)
        // Each bind sets a fresh listener that reports this row's room id to the TickListener, if
        // it is still alive.
        holder.itemView.setOnClickListener {
            holder.listener?.get()?.onTick(room.roomId.toInt().toLong())
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return JourneyRoomViewHolder(parent)
    }

}
