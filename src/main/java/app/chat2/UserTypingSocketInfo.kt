/*
 * Maps the JSON key roomId to roomIdLong and pairs it with a display name.
 */
package app.chat2

import com.google.gson.annotations.SerializedName

data class UserTypingSocketInfo(
    @SerializedName("roomId")
    val roomIdLong: Long,
    @SerializedName("displayName")
    val displayName: String
)
