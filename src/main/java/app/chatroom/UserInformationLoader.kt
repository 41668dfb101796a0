/*
 * Fetches user information for roomId from utilsService and posts it to activeChatState.
 */
package app.chatroom

import app.auth2.UserInformationResource
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.postValue

class UserInformationLoader(
    val viewModel: ChatMediaViewModel,
    val roomId:    Int
) {
    suspend fun load() {
        val result = viewModel.utilsService
            .getUserInformation(roomId)
            .executeSafely()
            ?.getValidBodyWithCallback<UserInformationResource>()

        // Null is posted when any step of the call chain yields null.
        viewModel.activeChatState.postValue(result)
    }
}
