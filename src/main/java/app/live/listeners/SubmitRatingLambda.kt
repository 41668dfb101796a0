package app.live.listeners

import app.util.executeSafely
import com.solretor.talkspaceapp.liveVideo2.network.LiveVideoRatingBody

suspend fun submitRating(
    viewModel: LiveVideoViewModel,
    rating: Int
) {
    val sessionId = viewModel.sessionId
    val userId = viewModel.userId
    // Skips while either id is unset (zero). The call's result is discarded.
    if (sessionId == 0 || userId == 0) return

    val ratingBody = LiveVideoRatingBody(rating = rating)
    viewModel.service.sendLiveVideoRating(sessionId, userId, ratingBody).executeSafely()
}
