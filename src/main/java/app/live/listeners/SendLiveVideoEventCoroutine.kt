/*
 * Suspending callable that sends its event type to the live-video service for the view model's
 * current session and user ids, running the request through executeSafely.
 */
package app.live.listeners

import com.solretor.talkspaceapp.liveVideo2.network.LiveVideoEventBody

import app.util.executeSafely

class SendLiveVideoEventCoroutine(
  private val viewModel: LiveVideoViewModel,
  private val eventType: String
) {
  suspend operator fun invoke() {
    // Sends nothing while either id is still unset (0).
    if (viewModel.sessionId == 0 || viewModel.userId == 0) return
    viewModel.liveVideoService.sendLiveVideoEvent(
      viewModel.sessionId,
      viewModel.userId,
      LiveVideoEventBody(eventType)
    ).executeSafely()
  }
}
