package app.auth

import app.deeplink.AppComponent
import app.network2.NetworkClients
import retrofit2.Retrofit
import java.io.IOException

/**
 * The signed-in user's token, kept in the stored preferences: saved at login and after each
 * refresh, and cleared at logout or when a login fails.
 */
class AuthManager private constructor() {

    private val store = AppComponent().core.authPrefs

    /** The current token as stored, or null when no user is signed in. */
    @Synchronized
    fun currentToken(): AuthToken? = store.readAuthData()

    /** Keeps the token and writes it to the stored preferences, stamped with the time of saving. */
    @Synchronized
    fun saveToken(authToken: AuthToken) {
        store.writeAuthData(authToken)
        authToken.lastUpdateMilliseconds = store.lastUpdateMilliseconds.getOrDefault()
    }

    @Synchronized
    fun clearToken() {
        store.accessToken.reset()
        store.accessTokenTtlSeconds.reset()
        store.refreshToken.reset()
        store.refreshTokenTtlSeconds.reset()
        store.lastUpdateMilliseconds.reset()
        store.userId.reset()
    }

    /**
     * Asks the server for new tokens with the stored refresh token and saves them. When another
     * call has already replaced [oldAccessToken], the current token is returned without asking.
     * [urls] name the calls that needed the refresh. Returns null when the refresh fails.
     */
    @Synchronized
    fun refreshToken(oldAccessToken: String?, urls: List<String> = emptyList()): AuthToken? {
        val current = currentToken() ?: return null
        if (oldAccessToken != null && current.accessToken != oldAccessToken) return current
        val refresh = current.refreshToken
        if (refresh.isNullOrEmpty()) return null
        return try {
            val retrofit: Retrofit = NetworkClients.getCachedRetrofit(
                CLIENT_API, NetworkClients.getBaseClient(), "authRefresh", false
            )
            val response = retrofit.create(AuthRefreshService::class.java)
                .refresh(AuthRefreshRequest(refresh))
                .execute()
            val body = response.body()?.data
            if (!response.isSuccessful || body == null) {
                null
            } else {
                AuthToken(body).also { saveToken(it) }
            }
        } catch (e: IOException) {
            null
        }
    }

    companion object {
        private const val CLIENT_API = "https://clientapi.service.example/"

        @JvmStatic
        val instance: AuthManager by lazy { AuthManager() }
    }
}
