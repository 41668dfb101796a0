/*
 * Holds the content of an invitation token read by Gson: a user id, a list of resources, issue and
 * expiry times, and an issuer. These use the JWT-style keys "iat", "exp" and "iss". Only resources
 * can be read from outside the class, and equals and hashCode compare all five fields.
 */
package app.chat2

import com.google.gson.annotations.SerializedName

class InvitationToken {

    @SerializedName("userID")
    private var userId: String? = null

    @SerializedName("resource")
    var resources: ArrayList<Resource>? = null
        private set

    @SerializedName("iat")
    private var issuedAt: Long = 0

    @SerializedName("exp")
    private var expiresAt: Long = 0

    @SerializedName("iss")
    private var issuer: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvitationToken) return false

        if (userId != other.userId) return false
        if (resources != other.resources) return false
        if (issuedAt != other.issuedAt) return false
        if (expiresAt != other.expiresAt) return false
        if (issuer != other.issuer) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (resources?.hashCode() ?: 0)
        // Folds each Long into an Int by xoring its high and low 32 bits, so issuedAt = 1 adds 1.
        result = 31 * result + (issuedAt xor (issuedAt ushr 32)).toInt()
        result = 31 * result + (expiresAt xor (expiresAt ushr 32)).toInt()
        result = 31 * result + (issuer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InvitationToken(userID=$userId, resource=$resources, iat=$issuedAt, exp=$expiresAt, iss=$issuer)"
    }
}
