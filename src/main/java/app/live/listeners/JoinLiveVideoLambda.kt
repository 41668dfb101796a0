package app.live.listeners

import app.util.executeSafely
import app.util.postValue
import com.solretor.talkspaceapp.liveVideo2.network.LiveVideoEventBody
import app.resource.Resource
import app.resource.ResourceStatus

suspend fun joinLiveVideo(
    sessionId: Int,
    userId: Int,
    viewModel: LiveVideoViewModel,
    eventType: String
) {
    // Skips while either id is unset (zero).
    if (sessionId == 0 || userId == 0) return

    val eventBody = LiveVideoEventBody(eventType = eventType)
    val response = viewModel.service.sendLiveVideoEvent(sessionId, userId, eventBody).executeSafely()

    val videoObs = viewModel.responseData
    // A null response from executeSafely falls to else and posts an ERROR with an empty message.
    when (response?.code()) {
        201 -> videoObs.postValue(Resource(ResourceStatus.SUCCESS, null, null))
        // 204 is reported as an error with "already_joined", not as success.
        204 -> videoObs.postValue(Resource(ResourceStatus.ERROR, null, "already_joined"))
        410 -> videoObs.postValue(Resource(ResourceStatus.ERROR, null, "call_ended"))
        else -> videoObs.postValue(Resource(ResourceStatus.ERROR, null, ""))
    }
}

/**
 * Joins the call: the room and video call ids are the ones the call-info step stores as
 * sessionId and userId.
 */
class JoinLiveVideoLambda(
    private val roomId: Int,
    private val videoCallId: Int,
    private val liveVideoViewModel: LiveVideoViewModel,
    private val event: String
) {
    suspend operator fun invoke() = joinLiveVideo(roomId, videoCallId, liveVideoViewModel, event)
}
