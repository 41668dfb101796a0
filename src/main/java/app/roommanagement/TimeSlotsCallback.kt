/*
 * Turns a therapist time-slot reply into days grouped by header and posts it on the given
 * LiveData. A valid body goes through the view model's groupTimeslotDays and is posted as SUCCESS;
 * every other outcome is posted as ERROR.
 */
package app.roommanagement

import androidx.lifecycle.LiveData
import app.auth2.ApiResponse
import app.bottomsheet.DayHeader
import app.util.getValidBodyWithCallback
import app.util.postValue
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import app.resource.Resource
import app.resource.ResourceStatus
import timeslot.TherapistSlotsResponse
import timeslot.TherapistTimeSlot as TherapistTimeSlotResponse

class TimeSlotsCallback(
    @JvmField val daysLiveData: LiveData<Resource<LinkedHashMap<DayHeader, MutableList<TherapistTimeSlotResponse>>>>,
    @JvmField val roomService: RoomManagementViewModel,
) : retrofit2.Callback<ApiResponse<TherapistSlotsResponse>> {

    override fun onResponse(call: retrofit2.Call<ApiResponse<TherapistSlotsResponse>>, response: retrofit2.Response<ApiResponse<TherapistSlotsResponse>>) {
        // A null timeslots list is replaced with an empty one, so a valid body with no slots still
        // reaches grouping and can end as SUCCESS.
        val result = response.getValidBodyWithCallback()
            ?.let { roomService.groupTimeslotDays(it.timeslots ?: arrayListOf()) }
            ?.let { Resource(ResourceStatus.SUCCESS, it, null) }
            ?: Resource(ResourceStatus.ERROR, null, "error 500")
        daysLiveData.postValue(result)
    }

    override fun onFailure(call: retrofit2.Call<ApiResponse<TherapistSlotsResponse>>, t: Throwable) {
        // Transport failures carry the throwable's text so they differ from the fixed message
        // above.
        daysLiveData.postValue(Resource(ResourceStatus.ERROR, null, t.toString()))
    }
}
