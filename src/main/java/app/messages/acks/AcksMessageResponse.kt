/*
 * Holds one ack entry from JSON, with each field bound by SerializedName to its Gson key.
 */
package app.messages.acks

import com.google.gson.annotations.SerializedName

data class AcksMessageResponse(
        @SerializedName("ackType") val ackType: String,
        @SerializedName("createdAt") val createdAt: String,
        @SerializedName("displayName") val displayName: String,
        @SerializedName("userId") val userId: Int
)
