/*
 * Gson maps a media-changed JSON object onto these properties by serialized name; only roomId is
 * declared nullable.
 */
package app.chat.media

import com.google.gson.annotations.SerializedName

data class MediaChangedResponse(
    @SerializedName("messageId") val messageIdLong: Long,
    @SerializedName("roomId") val roomIdLong: Long?,
    @SerializedName("mediaId") val mediaIdLong: Long,
    @SerializedName("status") val mediaStatus: String,
    @SerializedName("url") val mediaUrl: String,
    @SerializedName("thumbnail") val mediaThumbnailUrl: String
)
