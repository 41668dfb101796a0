/*
 * Builds a chat message from typed text, saves it locally, announces it and then sends it to the
 * server.
 */
package app.chatroom

import app.data.ChatRoomDataSource as UserInfo
import app.network.NetworkUtils.dateToStringUtc
import app.util.log
import app.util.postValue
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.common.pojo.MessageContentObject

suspend fun ChatMediaViewModel.createLocalMessageCoroutine(
    user: UserInfo,
    roomGroupIdString: String,
    messageContentString: String
) {
    val newMessage = ChatRoomMessage().also {
        it.senderDisplayName = user.displayName
        it.createdAtDateString = dateToStringUtc(System.currentTimeMillis())
        // The new id is one above the room's highest stored id, so 41 becomes 42, and it is used
        // as both the message id and the local id.
        val nextMessageId =
            messageRepository.messageDao.getMaxMessageIdForRoom(roomGroupIdString) + 1L
        it.messageIdLong = nextMessageId
        it.localMessageIdLong = nextMessageId
        "Message Created with LocalMessageIdLong = $nextMessageId".log(tag = "MOBILE-2579")
        // The message is stored in the not-sent state before postMessageToServer runs.
        it.messageDelivered =
            ChatRoomMessage.MessageDelivered.WAS_NOT_SENT
        it.userIdString = SolreTorApplication.instance.currentUserId.toString()
        it.groupIdString = roomGroupIdString
        it.avatarImageString = ""
        it.userType = "2"
        it.messageType = "1"
        it.messageContentObject = MessageContentObject(messageContentString)
    }
    // Stored and announced before the network call starts, so the local copy exists whatever the
    // call's outcome.
    messageRepository.insertMessage(newMessage, false)
    eventLiveData.postValue(MessageCreatedEvent(newMessage))
    postMessageToServer(newMessage, roomGroupIdString)
}
