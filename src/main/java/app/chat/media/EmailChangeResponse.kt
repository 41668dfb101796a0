/*
 * Gson model of an email change reply that holds the pending email and a verification status, each
 * null when the JSON omits it. equals compares both fields, and two nulls count as equal. hashCode
 * combines the fields with the multiplier 31 and counts a null field as 0, so objects that are
 * equal hash alike.
 */
package app.chat.media

import com.google.gson.annotations.SerializedName

class EmailChangeResponse {

    @SerializedName("pendingEmail")
    val pendingEmail: String? = null

    @SerializedName("emailVerificationStatus")
    private val emailVerificationStatus: String? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmailChangeResponse) return false

        if (pendingEmail != other.pendingEmail) return false
        if (emailVerificationStatus != other.emailVerificationStatus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pendingEmail?.hashCode() ?: 0
        result = 31 * result + (emailVerificationStatus?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "UserEmailChangedResponse(pendingEmail=$pendingEmail, emailVerificationStatus=$emailVerificationStatus)"
    }
}
