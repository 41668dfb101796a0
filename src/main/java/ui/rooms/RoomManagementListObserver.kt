/*
 * One observer class serves three LiveData streams, and the kind given at construction selects how
 * each emission is read. Kind 0 rebuilds the adapter's room-to-subscription map. Kind 1 replaces
 * the room list and may ask the view model to refresh rooms. Any other kind recounts upcoming
 * sessions per room. Each branch writes only the adapter's state and then redraws.
 */
package ui.rooms

import androidx.lifecycle.Observer
import app.chat2.DashboardRoom
import app.room.subscription.RoomSubscription
import app.room.subscription.roomId
import booking.LiveSessionBookingResponse
import app.resource.Resource
import app.resource.ResourceStatus
import com.solretor.talkspaceapp.dashboard.roomManagementList.RoomManagementListBottomSheetFragment

class RoomManagementListObserver(
        private val fragment: RoomManagementListBottomSheetFragment,
        private val kind: Int
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                // A null list still clears the map, so every row loses its subscription.
                val subscriptions = data as List<RoomSubscription>?
                val adapter = fragment.adapter
                adapter.subscriptionsByRoomId.clear()
                if (subscriptions != null) {
                    for (subscription in subscriptions) {
                        // If two subscriptions share a roomId, the later one wins.
                        adapter.subscriptionsByRoomId.put(subscription.roomId, subscription)
                    }
                }
                adapter.notifyDataSetChanged()
            }
            1 -> {
                // Loading or error resources are ignored, so the adapter keeps the rooms it last
                // showed.
                val resource = (data as Resource<*>).takeIf { it.status == ResourceStatus.SUCCESS }
                if (resource != null) {
                    val rooms = resource.data as ArrayList<DashboardRoom>?
                    if (rooms != null) {
                        // A needsRefresh of null counts as false. One refresh call covers any
                        // number of flagged rooms.
                        val refreshRoomIds = rooms.filter { it.needsRefresh == true }.map { it.roomId }
                        if (refreshRoomIds.takeIf { it.isNotEmpty() } != null) {
                            fragment.dashboardViewModel.refreshRooms()
                        }
                        val adapter = fragment.adapter
                        // The copy protects the data if rooms is the same list as adapter.rooms,
                        // because the clear would otherwise empty it before addAll.
                        val roomsCopy = ArrayList(rooms)
                        adapter.rooms.clear()
                        adapter.rooms.addAll(roomsCopy)
                        // The list handed to submitList is a separate copy, so later edits to
                        // adapter.rooms do not change it.
                        adapter.submitList(ArrayList(adapter.rooms))
                    }
                }
            }
            else -> {
                val resource = (data as Resource<*>).takeIf { it.status == ResourceStatus.SUCCESS }
                if (resource != null) {
                    val sessions = resource.data as ArrayList<LiveSessionBookingResponse>?
                    if (sessions != null) {
                        val adapter = fragment.adapter
                        // Counts are rebuilt from scratch on each emission, not added onto old
                        // ones.
                        adapter.upcomingSessionCounts.clear()
                        // Count the upcoming sessions per room
                        for (session in sessions) {
                            val counts = adapter.upcomingSessionCounts
                            val key = session.roomId.toInt()
                            // Sessions with the same roomId add up in one entry. For example, two
                            // sessions for room 7 leave that entry one higher than its start twice
                            // over.
                            counts.put(key, counts.get(key) + 1)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
