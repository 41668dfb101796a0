package app.roommanagement

import androidx.lifecycle.LiveData
import app.auth2.ApiResponse
import app.bottomsheet.DayHeader
import app.util.getValidBodyWithCallback
import app.util.postLiveValue
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import resource.Resource
import resource.ResourceStatus
import timeslot.TherapistSlotsResponse
import timeslot.TherapistTimeSlotResponse

class TimeSlotsCallback(
    @JvmField val daysLiveData: LiveData<Resource<LinkedHashMap<DayHeader, MutableList<TherapistTimeSlotResponse>>>>,
    @JvmField val roomService: RoomManagementViewModel,
) : retrofit2.Callback<ApiResponse<TherapistSlotsResponse>> {

    override fun onResponse(call: retrofit2.Call<ApiResponse<TherapistSlotsResponse>>, response: retrofit2.Response<ApiResponse<TherapistSlotsResponse>>) {
        // A null timeslot list is grouped as empty rather than failing; an invalid body posts
        // ERROR with the fixed "error 500" text whatever the actual status.
        val result = response.getValidBodyWithCallback()
            ?.let { roomService.groupTimeslotDays(it.getTimeslots() ?: arrayListOf()) }
            ?.let { Resource(ResourceStatus.SUCCESS, it, null) }
            ?: Resource(ResourceStatus.ERROR, null, "error 500")
        daysLiveData.postLiveValue(result)
    }

    override fun onFailure(call: retrofit2.Call<ApiResponse<TherapistSlotsResponse>>, t: Throwable) {
        // The failure text is the throwable's toString.
        daysLiveData.postLiveValue(Resource(ResourceStatus.ERROR, null, t.toString()))
    }
}
