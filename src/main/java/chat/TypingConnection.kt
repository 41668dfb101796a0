package chat

import com.solretor.talkspaceapp.sockets.SocketManager

/** The room's "is typing" channel: open while the app's socket is connected. */
class TypingConnection(val roomId: String, val userId: String) {
    var isOpen = false

    fun open() {
        isOpen = SocketManager.socket?.connected() == true
    }

    fun close() {
        isOpen = false
    }

    companion object {
        @JvmStatic
        fun create(roomId: String, userId: String) = TypingConnection(roomId, userId)
    }
}
