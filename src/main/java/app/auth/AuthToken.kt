package app.auth

import app.auth2.AuthResponse

/**
 * The signed-in user's tokens as kept on the device (AuthDataPackage stores them under
 * Core.AuthData). The access token expires accessTTLSeconds after lastUpdateMilliseconds, the
 * time it was received.
 */
class AuthToken(
    var accessToken: String,
    var accessTTLSeconds: Long,
    var refreshToken: String?,
    var refreshTTLSeconds: Long,
    var lastUpdateMilliseconds: Long,
    var userId: Int,
) {
    /** A token just received from the server. */
    constructor(response: AuthResponse) : this(
        response.accessToken,
        response.accessTtlSeconds ?: 0L,
        response.refreshToken,
        response.refreshTtlSeconds ?: 0L,
        System.currentTimeMillis(),
        response.userId ?: 0,
    )

    val token: String get() = accessToken

    val expiresAt: Long
        get() = lastUpdateMilliseconds + accessTTLSeconds * 1000

    /** True when the access token has expired or expires within the next [millis]. */
    fun expiresWithin(millis: Long): Boolean = System.currentTimeMillis() + millis >= expiresAt
}
