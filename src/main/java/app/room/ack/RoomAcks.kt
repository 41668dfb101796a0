/*
 * Carries a room id and four maximum ack ids, received and read, with and without the User prefix;
 * toString prints them under the label Acks.
 */
package app.room.ack

class RoomAcks(
    val roomId: String,
    val maxAckReceivedId: Int,
    val maxAckReadId: Int,
    val maxUserAckReceivedId: Int,
    val maxUserAckReadId: Int
) {
    override fun toString(): String {
        return "Acks(roomId='$roomId', maxAckReceivedId=$maxAckReceivedId, maxAckReadId=$maxAckReadId, " +
            "maxUserAckReceivedId=$maxUserAckReceivedId, maxUserAckReadId=$maxUserAckReadId)"
    }
}
