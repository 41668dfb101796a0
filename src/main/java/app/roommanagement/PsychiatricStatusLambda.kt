/*
 * Works out whether the room's 60-minute psychiatric evaluation was completed and republishes the
 * room's scheduling info with that flag through the view model's roomDataLiveData. Invoking an
 * instance first builds a new SchedulingFlowChartInfo from the current LiveData value. It takes
 * the flag from RoomManagementViewModel.cachedData when that is present, and otherwise asks
 * schedulerService for the status of roomId. The result is then stored on the new object and
 * posted as SUCCESS.
 */
package app.roommanagement

import app.chat2.SchedulingFlowChartInfo
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.postValue
import booking.PsychiatricEvaluationStatusResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import app.resource.Resource
import app.resource.ResourceStatus

class PsychiatricStatusLambda(
    private val viewModel: RoomManagementViewModel,
    private val roomId: Int,
) {
    suspend operator fun invoke() {
        val roomManagementDataLiveData = viewModel.roomDataLiveData
        val responseData: SchedulingFlowChartInfo? = roomManagementDataLiveData.value?.data
        // Built from the current LiveData value, which is null when nothing has been posted yet.
        val roomManagementData = SchedulingFlowChartInfo(responseData)

        // A cached true or false wins, and the scheduler is asked only when cachedData or its
        // field is null. A call that cannot run, a response without a valid body and a thrown
        // exception all give false.
        val was60MinEvaluationCompleted =
            RoomManagementViewModel.cachedData?.was60MinEvaluationCompleted
                ?: run {
                    try {
                        viewModel.schedulerService.getPsychiatricEvaluationStatus(roomId)
                            .executeSafely()
                            ?.getValidBodyWithCallback<PsychiatricEvaluationStatusResponse>()?.let { response ->
                                response.isPsychiatricEvaluationCompleted
                            } ?: false
                    } catch (e: Exception) {
                        // Records a Throwable with a fixed message instead of the caught
                        // exception, then falls back to false.
                        FirebaseCrashlytics.getInstance()
                            .recordException(
                                Throwable("Tried to fix MOBILE-2109 by changing token refresh to use Dispatchers.IO instead of Dispatchers.Main.  Wrapped this call with a try/catch in case it didn't work.")
                            )
                        false
                    }
                }
        roomManagementData.was60MinEvaluationCompleted = was60MinEvaluationCompleted
        // Always posts SUCCESS, because every failure above has already become false.
        roomManagementDataLiveData.postValue(Resource(ResourceStatus.SUCCESS, roomManagementData, null))
    }
}
