package chat

/** Holds the open room's typing connection and reopens it for a room. */
class TypingHelper(var roomId: String, userId: String) {
    var isEnabled = true
    var connection: TypingConnection = TypingConnection.create(roomId, userId)

    fun isConnected() = connection.isOpen

    fun disconnect() = connection.close()
}
