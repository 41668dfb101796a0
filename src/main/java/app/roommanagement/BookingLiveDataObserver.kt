/*
 * Watches a list of dashboard rooms and, on each update, picks the room whose roomId equals
 * bookingId, then copies its state into the fragment's view model, the fragment's options flag and
 * the shared RoomManagementData.
 */
package app.roommanagement

import androidx.lifecycle.Observer
import app.chat2.DashboardRoom
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementFragment
import app.resource.Resource

class BookingLiveDataObserver(
    val fragment: RoomManagementFragment,
    val roomManagementData: RoomManagementData,
    val bookingId: Long
) : Observer<Resource<ArrayList<DashboardRoom>>?> {

    override fun onChanged(roomsResource: Resource<ArrayList<DashboardRoom>>?) {
        fragment.apply {
            val currentUserId = SolreTorApplication.instance.currentUserId
            // Only the first match is used; a null resource, null data or no match leaves
            // bookingRoom null, so the three values below fall back to false, false and an empty
            // name.
            val bookingRoom = roomsResource?.data?.filter { it.roomId == bookingId }?.getOrNull(0)

            roomManagementViewModel.isBookingInProgress = bookingRoom?.hasNewContent ?: false
            optionsEnabled = bookingRoom?.let {
                it.isCouplesRoom.not() || (currentUserId != null && it.sessionCount == currentUserId)
            } ?: false
            roomManagementData.therapistName = bookingRoom?.prefix ?: ""
        }
    }
}
