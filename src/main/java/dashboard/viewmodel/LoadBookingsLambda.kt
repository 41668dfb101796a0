/*
 * Loads live video bookings and then video credits on the IO dispatcher. It posts LOADING, then
 * either SUCCESS with the bookings and a zero-state flag, or ERROR, to the reactivation
 * repository's LiveData. Credits are requested only after the bookings arrive.
 */
package dashboard.viewmodel

import androidx.lifecycle.viewModelScope
import com.solretor.talkspaceapp.SolreTorApplication
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.postValue
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.resource.Resource
import app.resource.ResourceStatus
import dashboard.viewmodel.BookingDataStore.LiveVideoBookingToolData

fun DashboardViewModel.loadBookings(showEmptyState: Boolean) {
    viewModelScope.launch(Dispatchers.IO) {
        // The loading emission carries an empty list and no zero state, so anything reading its
        // data during loading sees an empty value.
        val loadingData = LiveVideoBookingToolData(
            ArrayList(),
            false
        )
        reactivationRepository.liveVideoToolLiveData.postValue(Resource(ResourceStatus.LOADING, loadingData, null)
        )
        val liveVideoBookingsResponse = roomService.getLiveVideoBookingsForUser(SolreTorApplication.instance.currentUserId).executeSafely()
        // A null response or body posts ERROR without requesting credits.
        val liveSessionBookingResponses = liveVideoBookingsResponse?.let { it.getValidBodyWithCallback() }
        if(liveSessionBookingResponses != null) {
            val userCreditsResponse = schedulerService.getVideoCredits(SolreTorApplication.instance.currentUserId).executeSafely()
            val creditCount = userCreditsResponse?.let { it.getValidBodyWithCallback() }
            if(creditCount != null) {
                // Cached room management data wins over the credits response, which decides only
                // when no cached value exists.
                val hasTherapyCredits = RoomManagementViewModel.cachedData?.clientHasTherapyCredits
                    ?: creditCount.hasCredits()
                // All three conditions must hold. For example, showEmptyState true, no therapy
                // credits and an empty booking list give true, while any single booking gives
                // false.
                val isZeroState = showEmptyState && !hasTherapyCredits && liveSessionBookingResponses.isEmpty()
                reactivationRepository.liveVideoToolLiveData.postValue(Resource(ResourceStatus.SUCCESS,LiveVideoBookingToolData(liveSessionBookingResponses, isZeroState),null))
            } else {
                reactivationRepository.liveVideoToolLiveData.postValue(Resource(ResourceStatus.ERROR,null,"Error loading the bookings"))
            }
        } else {
            reactivationRepository.liveVideoToolLiveData.postValue(Resource(ResourceStatus.ERROR,null,"Error loading the bookings"))
        }
    }
}
