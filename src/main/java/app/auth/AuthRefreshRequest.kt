/*
 * Gson request body carrying the refresh token under "refresh" plus fixed version and platform
 * fields.
 */
package app.auth

import com.google.gson.annotations.SerializedName

class AuthRefreshRequest(refreshToken: String) {
    @SerializedName("refresh")
    private var refreshToken: String = refreshToken
    @SerializedName("version")
    private var version: String = "3.32.3"
    @SerializedName("platform")
    private var platform: String = "android-client"
}
