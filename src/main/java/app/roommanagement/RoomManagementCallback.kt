/*
 * Handles the Retrofit result of the credit-counts request by turning it into credit flags on the
 * room's SchedulingFlowChartInfo. Both outcomes start from a new SchedulingFlowChartInfo built
 * from roomDataLiveData's current value, and both post it as SUCCESS. On a valid response, the
 * counts are kept in viewModel.creditCounts and used to derive two flags, with values in
 * RoomManagementViewModel.cachedData taking precedence over the counts.
 */
package app.roommanagement

import app.auth2.ApiResponse
import app.chat2.SchedulingFlowChartInfo
import app.util.getValidBodyWithCallback
import app.util.postValue
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import app.resource.Resource
import app.resource.ResourceStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timeslot.CreditCounts

class RoomManagementCallback(
    private val viewModel: RoomManagementViewModel,
) : Callback<ApiResponse<CreditCounts>> {

    /**
     * A network failure is not reported as an error: the info is posted as SUCCESS without credit
     * flags being set.
     */
    override fun onFailure(call: Call<ApiResponse<CreditCounts>>, t: Throwable) {
        val roomManagementDataLiveData = viewModel.roomDataLiveData
        val responseData: SchedulingFlowChartInfo? = roomManagementDataLiveData.value?.data
        val roomManagementData = SchedulingFlowChartInfo(responseData)

        roomManagementDataLiveData.postValue(Resource(ResourceStatus.SUCCESS, roomManagementData, null))
    }

    override fun onResponse(call: Call<ApiResponse<CreditCounts>>, response: Response<ApiResponse<CreditCounts>>) {
        val roomManagementDataLiveData = viewModel.roomDataLiveData
        val responseData: SchedulingFlowChartInfo? = roomManagementDataLiveData.value?.data
        val roomManagementData = SchedulingFlowChartInfo(responseData)

        val creditCounts: CreditCounts? = response.getValidBodyWithCallback()

        // Without a valid body, neither flag is set here and viewModel.creditCounts keeps its
        // previous value.
        if (creditCounts != null) {
            viewModel.creditCounts = creditCounts

            // With no cached value, unredeemed10MinIntroCredits = 2 gives true and 0 gives false.
            roomManagementData.clientHasUnredeemed10MinIntroCredit =
                RoomManagementViewModel.cachedData?.clientHasUnredeemed10MinIntroCredit
                    ?: (creditCounts.unredeemed10MinIntroCredits > 0)

            // This must run after the intro-credit flag is assigned, because it reads that flag.
            // For example, all counts 0 except sixtyMinCredits = 1 gives true, while all counts 0
            // with no unredeemed intro credit gives false.
            roomManagementData.clientHasTherapyCredits =
                RoomManagementViewModel.cachedData?.clientHasTherapyCredits ?: run {
                    roomManagementData.clientHasUnredeemed10MinIntroCredit ||
                        creditCounts.tenMinIntroCredits > 0 ||
                        creditCounts.sixtyMinCredits > 0 ||
                        creditCounts.therapyCredits > 0
                }
        }

        roomManagementDataLiveData.postValue(Resource(ResourceStatus.SUCCESS, roomManagementData, null))
    }
}
