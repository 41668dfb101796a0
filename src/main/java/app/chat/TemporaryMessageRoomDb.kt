/*
 * Message value tied to a room id; equality, hash and text form all use roomId and messageText.
 */
package app.chat

class TemporaryMessageRoomDb constructor(
    val roomId: Int = 0,
    var messageText: String = ""
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemporaryMessageRoomDb) return false
        if (roomId != other.roomId) return false
        return messageText == other.messageText
    }

    /**
     * messageText is mutable, so editing it changes this hash even while the object sits in a
     * HashSet or map.
     */
    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + messageText.hashCode()

        return result
    }

    override fun toString(): String {
        return "TemporaryMessageRoomDb(roomId=$roomId, messageText=$messageText)"
    }
}
