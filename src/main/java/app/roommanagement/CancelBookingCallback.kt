/*
 * Turns the result of a booking-cancel request into a Resource posted on the given LiveData.
 * Neither path reads the response body, so success carries no data.
 */
package app.roommanagement

import androidx.lifecycle.LiveData
import app.auth2.ApiResponse
import app.util.postValue
import booking.LiveSessionBookingResponse
import app.resource.Resource
import app.resource.ResourceStatus

class CancelBookingCallback(@JvmField val liveData: LiveData<Resource<LiveSessionBookingResponse>>) :
    retrofit2.Callback<ApiResponse<LiveSessionBookingResponse>> {

    override fun onFailure(call: retrofit2.Call<ApiResponse<LiveSessionBookingResponse>>, t: Throwable) {
        // The throwable's text becomes the error message, so a network failure can be told apart
        // from a server refusal.
        liveData.postValue(Resource(ResourceStatus.ERROR, null, t.toString()))
    }

    override fun onResponse(call: retrofit2.Call<ApiResponse<LiveSessionBookingResponse>>, response: retrofit2.Response<ApiResponse<LiveSessionBookingResponse>>) {
        // Any non-2xx status gives the same fixed error message, whatever the server sent.
        liveData.postValue(if (response.isSuccessful)
                Resource(ResourceStatus.SUCCESS, null, null)
            else
                Resource(ResourceStatus.ERROR, null, "Cancel booking response not successful")
        )
    }
}
