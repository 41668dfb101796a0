/*
 * Posts the client's booked live sessions to sessionBookingsLiveData. Only a network failure gives
 * an error. Any answer that arrives is posted as success, after the stored overrideData is applied
 * to the first booking.
 */
package dashboard.viewmodel

import app.auth2.ApiResponse
import app.util.getValidBodyWithCallback
import app.util.postValue
import booking.LiveSessionBookingResponse
import app.resource.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SessionBookingsCallback(val viewModel: BookingDataStore): Callback<ApiResponse<ArrayList<LiveSessionBookingResponse>>> {

    override fun onFailure(call: Call<ApiResponse<ArrayList<LiveSessionBookingResponse>>>, t: Throwable) {
        viewModel.sessionBookingsLiveData.postValue(Resource.error(msg = "Network Error"))
    }

    override fun onResponse(call: Call<ApiResponse<ArrayList<LiveSessionBookingResponse>>>,
                            response: Response<ApiResponse<ArrayList<LiveSessionBookingResponse>>>) {
        // An invalid body becomes an empty list, so observers see a success with no bookings
        // rather than an error.
        val result = response.getValidBodyWithCallback<ArrayList<LiveSessionBookingResponse>>() ?: arrayListOf()
        // Stored override values replace those of the first booking
        if (result.isNotEmpty()) {
            // Each field is applied only when it is non-null; for example, with status set and
            // scheduledByUserType null, only the first booking's status changes.
            BookingDataStore.overrideData?.run {
                this.status?.run { result[0].status = this }
                this.scheduledByUserType?.run { result[0].scheduledByUserType = this }
            }
        }
        viewModel.sessionBookingsLiveData.postValue(Resource.success(data = result))
    }

}
