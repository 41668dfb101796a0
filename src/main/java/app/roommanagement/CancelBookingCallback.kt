package app.roommanagement

import androidx.lifecycle.LiveData
import app.auth2.ApiResponse
import app.util.postLiveValue
import booking.LiveSessionBookingResponse
import resource.Resource
import resource.ResourceStatus

/**
 * The SUCCESS resource carries no booking, so observers can read only the status.
 */
class CancelBookingCallback(@JvmField val liveData: LiveData<Resource<LiveSessionBookingResponse>>) :
    retrofit2.Callback<ApiResponse<LiveSessionBookingResponse>> {

    override fun onFailure(call: retrofit2.Call<ApiResponse<LiveSessionBookingResponse>>, t: Throwable) {
        // The message is the throwable's toString, class name plus message.
        liveData.postLiveValue(Resource(ResourceStatus.ERROR, null, t.toString()))
    }

    override fun onResponse(call: retrofit2.Call<ApiResponse<LiveSessionBookingResponse>>, response: retrofit2.Response<ApiResponse<LiveSessionBookingResponse>>) {
        liveData.postLiveValue(
            if (response.isSuccessful)
                Resource(ResourceStatus.SUCCESS, null, null)
            else
                Resource(ResourceStatus.ERROR, null, "Cancel booking response not successful")
        )
    }
}
