/*
 * Gson binds these three optional strings; any may be absent as null.
 */
package app.model.auth

import com.google.gson.annotations.SerializedName

data class Params(
    @SerializedName("accessToken") val accessToken: String?,
    @SerializedName("redirectUrl") val redirectUrl: String?,
    @SerializedName("sessionID") val sessionID: String?,
)
