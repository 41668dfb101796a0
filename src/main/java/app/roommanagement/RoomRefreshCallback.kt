package app.roommanagement

import app.auth2.ApiResponse
import app.chat2.SchedulingFlowChartInfo
import app.util.getValidBodyWithCallback
import app.util.postValue
import booking.IrsSessionPriceListResponse
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import app.resource.Resource
import app.resource.ResourceStatus

/**
 * Both methods post SUCCESS rebuilt from the current room data, so observers re-render even when
 * prices were not populated.
 */
class RoomRefreshCallback(@JvmField val roomService: RoomManagementViewModel) :
    xf.d_2<ApiResponse<IrsSessionPriceListResponse>> {

    override fun b(call: xf.b_2<ApiResponse<IrsSessionPriceListResponse>>, response: xf.y_2<ApiResponse<IrsSessionPriceListResponse>>) {
        response.getValidBodyWithCallback()?.populateSessionPrices()
        // value holds the last set value, not one still pending from a post, and is null before
        // any is set.
        roomService.roomDataLiveData.postValue(Resource(ResourceStatus.SUCCESS, SchedulingFlowChartInfo((roomService.roomDataLiveData.value)?.data), null)
        )
    }

    override fun a(call: xf.b_2<ApiResponse<IrsSessionPriceListResponse>>, t: Throwable) {
        roomService.roomDataLiveData.postValue(Resource(ResourceStatus.SUCCESS, SchedulingFlowChartInfo((roomService.roomDataLiveData.value)?.data), null)
        )
    }
}
