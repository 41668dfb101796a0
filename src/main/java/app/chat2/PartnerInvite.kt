/*
 * Holds one invitation record read from JSON, with every timestamp kept as an unparsed string;
 * only usedAt and revokedAt are nullable, so those two may be null.
 */
package app.chat2

import com.google.gson.annotations.SerializedName

data class PartnerInvite(
    @SerializedName("privateTalkInvitationID")
    val privateTalkInvitationId: Long,
    @SerializedName("invitationSentToEmail")
    val invitationSentToEmail: String,
    @SerializedName("invitationSentToEmailSentAt")
    val invitationSentToEmailSentAt: String,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("usedAt")
    val usedAt: String?,
    @SerializedName("expiresAt")
    val expiresAt: String,
    @SerializedName("revokedAt")
    val revokedAt: String?,
)
