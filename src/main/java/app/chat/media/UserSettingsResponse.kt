/*
 * Gson model of user settings with two nullable flags, one for message receipts and one for sound
 * notifications. equals compares both flags, and two nulls count as equal. hashCode combines them
 * with the multiplier 31 and counts a null as 0, so objects that are equal hash alike.
 */
package app.chat.media

import com.google.gson.annotations.SerializedName

class UserSettingsResponse {

    @SerializedName("sendMessagesReceipts")
    val sendMessagesReceipts: Boolean? = null

    @SerializedName("soundNotification")
    val soundNotification: Boolean? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSettingsResponse) return false

        if (sendMessagesReceipts != other.sendMessagesReceipts) return false
        if (soundNotification != other.soundNotification) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sendMessagesReceipts?.hashCode() ?: 0
        result = 31 * result + (soundNotification?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "UserSettingsResponse(sendMessagesReceipts=$sendMessagesReceipts, soundNotification=$soundNotification)"
    }
}
