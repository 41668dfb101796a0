/*
 * Handles the reply to a session-price request for the room screen. Whether the call succeeds or
 * fails, it reposts the view model's current room data as SUCCESS, wrapped in a new
 * SchedulingFlowChartInfo, so observers refresh either way. Only a valid body runs
 * populateSessionPrices first.
 */
package app.roommanagement

import app.auth2.ApiResponse
import app.chat2.SchedulingFlowChartInfo
import app.util.getValidBodyWithCallback
import app.util.postValue
import booking.IrsSessionPriceListResponse
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import app.resource.Resource
import app.resource.ResourceStatus

class RoomRefreshCallback(@JvmField val roomService: RoomManagementViewModel) :
    retrofit2.Callback<ApiResponse<IrsSessionPriceListResponse>> {

    override fun onResponse(call: retrofit2.Call<ApiResponse<IrsSessionPriceListResponse>>, response: retrofit2.Response<ApiResponse<IrsSessionPriceListResponse>>) {
        response.getValidBodyWithCallback()?.populateSessionPrices()
        // The wrapper is built from whatever value the LiveData holds now; if none has been set
        // yet, null data is passed in.
        roomService.roomDataLiveData.postValue(Resource(ResourceStatus.SUCCESS, SchedulingFlowChartInfo((roomService.roomDataLiveData.value)?.data), null)
        )
    }

    override fun onFailure(call: retrofit2.Call<ApiResponse<IrsSessionPriceListResponse>>, t: Throwable) {
        // A failed call is not reported as an error; the screen keeps its existing room data,
        // reposted as SUCCESS.
        roomService.roomDataLiveData.postValue(Resource(ResourceStatus.SUCCESS, SchedulingFlowChartInfo((roomService.roomDataLiveData.value)?.data), null)
        )
    }
}
