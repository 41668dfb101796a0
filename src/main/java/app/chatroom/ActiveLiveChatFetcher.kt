/*
 * Requests the active live chats for one room through the view model's room service and posts the
 * result to the view model's live-chat state. If the body helper returns null, null is posted;
 * with no response at all, the state is left unchanged.
 */
package app.chatroom

import com.solretor.talkspaceapp.chat.model.ActiveLiveChatResponse
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.postValue

class ActiveLiveChatFetcher(
    private val viewModel: ChatMediaViewModel,
    private val roomIdLong: Long,
) {
    suspend fun fetch() {
        val response = viewModel.roomService.getActiveLiveChatsForRoom(roomIdLong).executeSafely()

        // Without a response nothing is posted
        if (response != null) {
            val liveChats = response.getValidBodyWithCallback<ActiveLiveChatResponse>()
            if (liveChats == null) {
                viewModel.liveChatState.postValue(null)
            } else {
                viewModel.liveChatState.postValue(liveChats)
            }
        }
    }
}
