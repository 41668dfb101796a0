package messaging

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

/** Messages waiting for the room's listener, oldest first. */
class MessageEventQueue {
    private val pending = ArrayList<ChatRoomMessage>()

    @Synchronized
    fun add(message: ChatRoomMessage) {
        pending.add(message)
    }

    /** Every waiting message, oldest first; the queue is empty afterwards. */
    @Synchronized
    fun drain(): List<ChatRoomMessage> {
        val messages = ArrayList(pending)
        pending.clear()
        return messages
    }
}
