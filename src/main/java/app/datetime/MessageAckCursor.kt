package app.datetime

import com.google.gson.annotations.SerializedName

/**
 * How far one user of a room has received and read its messages, as the acks API reports it.
 * MessageAcksResponse.buildSummary folds these into the room's RoomAcks row.
 */
data class MessageAckCursor(
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("deliveredMessageId")
    val deliveredMessageId: Int,
    @SerializedName("readMessageId")
    val readMessageId: Int
)
