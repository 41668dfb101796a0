package dashboard.viewmodel

import androidx.lifecycle.viewModelScope
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.app.util.executeSafely
import com.solretor.talkspaceapp.app.util.getValidBodyWithCallback
import com.solretor.talkspaceapp.app.util.postLiveValue
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resource.Resource
import resource.ResourceStatus

/**
 * Posts LOADING with an empty placeholder, then SUCCESS or ERROR. Either failed call gives the
 * same error message.
 */
fun DashboardViewModel.loadBookings(showEmptyState: Boolean) {
    viewModelScope.launch(Dispatchers.IO) {
        val loadingData = LiveVideoBookingToolData(
            ArrayList(),
            false
        )
        postLiveValue(
            reactivationRepository.liveVideoToolLiveData,
            Resource(ResourceStatus.LOADING, loadingData, null)
        )
        val liveVideoBookingsResponse = roomService.getLiveVideoBookingsForUser(SolreTorApplication.instance.currentUserId).executeSafely()
        val liveSessionBookingResponses = liveVideoBookingsResponse?.let { getValidBodyWithCallback(it) }
        if(liveSessionBookingResponses != null) {
            // Credits are requested only after bookings load successfully.
            val userCreditsResponse = schedulerService.getVideoCredits(SolreTorApplication.instance.currentUserId).executeSafely()
            val creditCount = userCreditsResponse?.let { getValidBodyWithCallback(it) }
            if(creditCount != null) {
                // A cached room-management value takes precedence over the credits response.
                val hasTherapyCredits = RoomManagementViewModel.cachedData?.clientHasTherapyCredits
                    ?: creditCount.hasCredits()
                // All three must hold. For example, caller true, no credits and zero bookings
                // gives true; one booking gives false.
                val isZeroState = showEmptyState && !hasTherapyCredits && liveSessionBookingResponses.isEmpty()
                postLiveValue(
                    reactivationRepository.liveVideoToolLiveData,
                    Resource(ResourceStatus.SUCCESS,LiveVideoBookingToolData(liveSessionBookingResponses, isZeroState),null))
            } else {
                postLiveValue(
                    reactivationRepository.liveVideoToolLiveData,
                    Resource(ResourceStatus.ERROR,null,"Error loading the bookings"))
            }
        } else {
            postLiveValue(
                reactivationRepository.liveVideoToolLiveData,
                Resource(ResourceStatus.ERROR,null,"Error loading the bookings"))
        }
    }
}
