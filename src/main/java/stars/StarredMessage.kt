package stars

import com.google.gson.annotations.SerializedName

/**
 * One star as the server lists it (GET v2/stars): the starred message's id and when it was
 * starred. ChatRoomMessageDao.adoptStarredMessagesFromServerByStarsResponseList applies these to
 * the local messages.
 */
data class StarredMessage(
    @SerializedName("messageID") val messageIdLong: Long,
    @SerializedName("starredAt") val starredDateString: String
)
