/*
 * Fetches the psychiatric evaluation status for roomId from schedulerService and posts it to
 * mediaPreUploadState.
 */
package app.chatroom

import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.postValue
import booking.PsychiatricEvaluationStatusResponse

class PsychiatricEvaluationLoader(
    val viewModel: ChatMediaViewModel,
    val roomId:    Int
) {
    suspend fun load() {
        val result = viewModel.schedulerService
            .getPsychiatricEvaluationStatus(roomId)
            .executeSafely()
            ?.getValidBodyWithCallback<PsychiatricEvaluationStatusResponse>()

        // Null is posted when any step of the call chain yields null.
        viewModel.mediaPreUploadState.postValue(result)
    }
}
