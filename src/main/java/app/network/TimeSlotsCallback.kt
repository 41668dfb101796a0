package app.network

import androidx.lifecycle.MutableLiveData
import app.auth2.ApiResponse
import app.bottomsheet.DayHeader
import app.util.getValidBodyWithCallback
import com.solretor.talkspaceapp.scheduler.SchedulerViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timeslot.TherapistSlotsResponse
import timeslot.TherapistTimeSlot

/**
 * Posts the provider's free slots, in time order, grouped under the day they start on; a failed
 * or invalid answer posts no days.
 */
class TimeSlotsCallback(
    private val daysLiveData: MutableLiveData<LinkedHashMap<DayHeader, List<TherapistTimeSlot>>>,
    private val viewModel: SchedulerViewModel
) : Callback<ApiResponse<TherapistSlotsResponse>> {

    override fun onResponse(call: Call<ApiResponse<TherapistSlotsResponse>>, response: Response<ApiResponse<TherapistSlotsResponse>>) {
        daysLiveData.postValue(viewModel.groupSlotsByDay(response.getValidBodyWithCallback()?.timeslots.orEmpty()))
    }

    override fun onFailure(call: Call<ApiResponse<TherapistSlotsResponse>>, t: Throwable) {
        daysLiveData.postValue(LinkedHashMap())
    }
}
