package app.roommanagement

import androidx.lifecycle.LiveData
import app.auth2.ApiResponse
import app.util.postValue
import booking.LiveSessionBookingResponse
import app.resource.Resource
import app.resource.ResourceStatus

/**
 * The SUCCESS resource carries no booking, so observers can read only the status.
 */
class CancelBookingCallback(@JvmField val liveData: LiveData<Resource<LiveSessionBookingResponse>>) :
    xf.d_2<ApiResponse<LiveSessionBookingResponse>> {

    override fun a(call: xf.b_2<ApiResponse<LiveSessionBookingResponse>>, t: Throwable) {
        // The message is the throwable's toString, class name plus message.
        liveData.postValue(Resource(ResourceStatus.ERROR, null, t.toString()))
    }

    override fun b(call: xf.b_2<ApiResponse<LiveSessionBookingResponse>>, response: xf.y_2<ApiResponse<LiveSessionBookingResponse>>) {
        liveData.postValue(if (response.b())
                Resource(ResourceStatus.SUCCESS, null, null)
            else
                Resource(ResourceStatus.ERROR, null, "Cancel booking response not successful")
        )
    }
}
