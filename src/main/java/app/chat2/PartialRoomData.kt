/*
 * Holds one room read by Gson from JSON, with each field bound to its JSON key by SerializedName,
 * plus getter-only aliases that return existing fields and add no state.
 */
package app.chat2

import com.google.gson.annotations.SerializedName

data class PartialRoomData(
    @SerializedName("roomID")
    val roomID: Long,
    @SerializedName("roomType")
    val roomType: String,
    @SerializedName("therapistID")
    val therapistID: Long,
    @SerializedName("lastTherapistChange")
    val lastTherapistChange: String?,
    @SerializedName("expirationDate")
    val expirationDate: String?,
    @SerializedName("primaryClientUserID")
    val primaryClientUserID: Int,
    @SerializedName("status")
    val roomStatusInt: Int,
    @SerializedName("isVideoOnly")
    val isVideoOnly: Boolean,
    @SerializedName("isEAP")
    val isEap: Boolean
) {
    // The names the rooms response parser reads.
    val roomId: Long get() = roomID
    val therapistId: Long get() = therapistID
    val primaryClientUserId: Int get() = primaryClientUserID
    /**
     * The JSON key status is stored in roomStatusInt, and this alias returns it; aliases are not
     * constructor properties, so equals and copy ignore them.
     */
    val status: Int get() = roomStatusInt
}
