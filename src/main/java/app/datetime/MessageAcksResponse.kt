/*
 * Gson maps a room's per-user ack cursors into this class, and buildSummary reduces them to one
 * RoomAcks row seen from a given user.
 */
package app.datetime

import android.text.TextUtils
import app.room.ack.RoomAcks
import com.google.gson.annotations.SerializedName

data class MessageAcksResponse(
    @SerializedName("cursors")
    private val cursors: List<MessageAckCursor>,
    @SerializedName("roomId")
    private val roomId: Int
) {
    /**
     * Other users' cursors give the highest ids, and the user's own cursors give the lowest. An
     * empty group gives 0. For example, others delivered 5 and 9, so maxAckReceivedId is 9.
     */
    fun buildSummary(userId: String) = RoomAcks(
        roomId = roomId.toString(),
        maxAckReceivedId = cursors.filterNot { TextUtils.equals(it.userId.toString(), userId) }
            .maxByOrNull { it.deliveredMessageId }?.deliveredMessageId ?: 0,
        maxAckReadId = cursors.filterNot { TextUtils.equals(it.userId.toString(), userId) }
            .maxByOrNull { it.readMessageId }?.readMessageId ?: 0,
        maxUserAckReceivedId = cursors.filter { TextUtils.equals(it.userId.toString(), userId) }
            .minByOrNull { it.deliveredMessageId }?.deliveredMessageId ?: 0,
        maxUserAckReadId = cursors.filter { TextUtils.equals(it.userId.toString(), userId) }
            .minByOrNull { it.readMessageId }?.readMessageId ?: 0
    )
}
