/*
 * Gson request body whose single field serializes under the key email.
 */
package signup

import com.google.gson.annotations.SerializedName

data class VerificationEmailRequestBody(

    @SerializedName("email")
    val email: String,
)
