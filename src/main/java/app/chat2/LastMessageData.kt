/*
 * Holds a chat room's latest message as read by Gson, with every field marked for inclusion when
 * Gson only handles exposed fields.
 */
package app.chat2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The message and preview text may be null; the creation time stays a raw string and is not
 * parsed.
 */
data class LastMessageData(
    @Expose
    @SerializedName("createdAt")
    val createdAt: String,
    @Expose
    @SerializedName("message")
    val message: String?,
    @Expose
    @SerializedName("messageId")
    val messageId: Int,
    @Expose
    @SerializedName("messageType")
    val messageType: Int,
    @Expose
    @SerializedName("previewText")
    val previewText: String?,
    @Expose
    @SerializedName("roomId")
    val roomId: Long,
    @Expose
    @SerializedName("userId")
    val userId: Long,
    @Expose
    @SerializedName("userType")
    private val userType: Long
) {
    /**
     * Only createdAt is quoted, so a null message or preview prints as plain null.
     */
    override fun toString(): String {
        return "LastMessageData(createdAt='$createdAt', message=$message, messageId=$messageId, messageType=$messageType, previewText=$previewText, roomId=$roomId, userId=$userId, userType=$userType)"
    }
}
