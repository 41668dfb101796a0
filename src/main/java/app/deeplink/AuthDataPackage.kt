/*
 * Reads and writes one AuthToken as a group of preference keys under this package's prefix.
 * readAuthData rebuilds a token from the stored keys, and writeAuthData stores each field of a
 * token and stamps the write time.
 */
package app.deeplink

import app.auth.AuthToken
import java.io.IOException

/** Preference keys holding the stored authentication data. */
class AuthDataPackage(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {
    /**
     * Keep this declaration above the preferences below. Each of them reads fullPrefix while it is
     * being built, so the segment must already be set.
     */
    override val packageSegment: String = "AuthData"

    val accessToken             = stringPreference("accessToken")
    val accessTokenTtlSeconds   = longPreference("accessTokenTtlSeconds")
    val refreshToken            = stringPreference("refreshToken")
    val refreshTokenTtlSeconds  = longPreference("refreshTokenTtlSeconds")
    var lastUpdateMilliseconds  = longPreference("lastUpdateMilliseconds")
    /**
     * This preference is built directly instead of through a helper, so it has to be added to keys
     * by hand. It is stored as "userIdInt" with a default of 0.
     */
    val userId                  = IntPreference(fullPrefix, "userIdInt", 0, true).also{
        keys.add(it)
    }

    fun readAuthData():AuthToken? {
        // Only the access token's presence decides whether a token exists. Any other missing field
        // falls back to its default.
        if (accessToken.contains().not()) {
            return null
        }

        return AuthToken(
            accessToken.getOrDefault(),
            accessTokenTtlSeconds.getOrDefault(),
            refreshToken.get(),
            refreshTokenTtlSeconds.getOrDefault(),
            lastUpdateMilliseconds.getOrDefault(),
            userId.getOrDefault(),
        )
    }

    @Throws(IOException::class)
    fun writeAuthData(authDataDao: AuthToken?) {
        if (authDataDao == null)
            throw IOException("Illegal attempt to write null AuthDataDao!")

        accessToken.set(authDataDao.accessToken)
        accessTokenTtlSeconds.set(authDataDao.accessTTLSeconds)
        // A null refresh token is stored as an empty string.
        refreshToken.set(authDataDao.refreshToken ?: "")
        refreshTokenTtlSeconds.set(authDataDao.refreshTTLSeconds)
        userId.set(authDataDao.userId)
        // The timestamp is the time of this write, not a value taken from the token.
        lastUpdateMilliseconds.set(System.currentTimeMillis())
    }

}
