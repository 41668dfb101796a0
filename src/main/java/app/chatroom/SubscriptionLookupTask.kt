/*
 * Fetches the current user's room subscriptions and posts to the view model's media-upload state
 * the one whose id equals targetUserId. Null is posted when the call or body helper yields null or
 * nothing matches.
 */
package app.chatroom

import app.room.subscription.RoomSubscription
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.postValue
import com.solretor.talkspaceapp.SolreTorApplication

class SubscriptionLookupTask(
    private val viewModel: ChatMediaViewModel,
    private val targetUserId: Int,
) {
    suspend fun lookup() {
        val currentUserId = SolreTorApplication.instance.currentUserId
        val response = viewModel.roomService.getSubscriptionsForUser(currentUserId).executeSafely()
        val found = response?.getValidBodyWithCallback<List<RoomSubscription>>()?.find {
            it.id == targetUserId
        }
        viewModel.mediaUploadState.postValue(found)
    }
}
