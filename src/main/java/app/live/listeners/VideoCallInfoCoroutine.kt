package app.live.listeners

import com.solretor.talkspaceapp.liveVideo2.network.LiveVideoResponse

import app.auth2.ApiResponse
import app.util.executeSafely
import app.util.postValue

import app.resource.Resource
import app.resource.ResourceStatus

class VideoCallInfoCoroutine(
  private val viewModel: LiveVideoViewModel,
  private val roomId: Int,
  private val clientId: Int,
  private val nickname: String
) {
  suspend operator fun invoke() {
    with(viewModel) {
      // The ids are stored before the request, so they remain set even if it fails.
      sessionId = roomId
      userId = clientId
      callType = nickname
      // Posts SUCCESS only when the call succeeded and data is non-null. A null call or result, or missing
      // data, posts ERROR instead.
      liveVideoService.getVideoCallInformation(roomId, clientId)
        ?.executeSafely()
        ?.takeIf { it.isSuccessful && it.body() != null && (it.body() as ApiResponse<LiveVideoResponse?>).data != null }
        ?.let { responseData.postValue(Resource(ResourceStatus.SUCCESS, (it.body() as ApiResponse<LiveVideoResponse?>).data, null)) }
        ?: responseData.postValue(Resource<LiveVideoResponse>(ResourceStatus.ERROR, null, "LiveVideoResponse empty"))
    }
  }
}
