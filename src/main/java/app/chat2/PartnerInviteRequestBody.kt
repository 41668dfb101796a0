/*
 * Wraps one invitation key, which is serialized under the JSON name invitationKey.
 */
package app.chat2

import com.google.gson.annotations.SerializedName

data class PartnerInviteRequestBody(
    @SerializedName("invitationKey")
    val invitationKey: String
)
