/*
 * Fetches every invitation for roomId, copies them into an ArrayList and posts it to
 * messagesLiveData; Message is an import alias for PartnerInvite.
 */
package app.chatroom

import app.chat2.PartnerInvite as Message
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.postValue

class RoomInvitationsLoader(
    val viewModel: ChatMediaViewModel,
    val roomId: Long
) {
    suspend fun load() {
        val invitations = viewModel.roomService
            .getAllRoomInvitations(roomId)
            .executeSafely()
            ?.getValidBodyWithCallback<List<Message>>()
            ?.let { ArrayList(it) }

        // Null is posted when any step of the call chain yields null.
        viewModel.messagesLiveData.postValue(invitations)
    }
}
