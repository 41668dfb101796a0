/*
 * Holds one optional email value that Gson fills, and bases equality, hashing and toString on that
 * single field.
 */
package signup

import com.google.gson.annotations.SerializedName

class VerificationEmailResendResponse {
    /**
     * Gson sets this field directly. It stays null when the key is absent, and email only reads
     * it.
     */
    @SerializedName("email")
    private var _emailAddress: String? = null
    val email: String?
        get() = _emailAddress

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VerificationEmailResendResponse) {
            return false
        }
        if (_emailAddress != other._emailAddress) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null email hashes to 0, which matches equals treating two nulls as equal.
        var result = _emailAddress?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "VerificationEmailResendResponse(emailAddress=$_emailAddress)"
    }
}
