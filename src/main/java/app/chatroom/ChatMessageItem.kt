package app.chatroom

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

/**
 * Represents a chat message object
 */
class ChatMessageItem(data: ChatRoomMessage) : AbstractContainer<ChatRoomMessage>() {
    /**
     * Reassignable, so the wrapped message can be swapped after construction.
     */
    var message = data
}
