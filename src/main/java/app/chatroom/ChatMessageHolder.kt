/*
 * Wraps one chat room message in a holder whose message can be read and replaced.
 */
package app.chatroom

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

class ChatMessageHolder(private var data: ChatRoomMessage) : AbstractContainer<ChatRoomMessage?>() {

    fun getData(): ChatRoomMessage {
        return data
    }

    fun setData(value: ChatRoomMessage) {
        data = value
    }
}
