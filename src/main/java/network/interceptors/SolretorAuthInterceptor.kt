/*
 * Adds the current access token as a Bearer Authorization header to requests. It refreshes the
 * token first when the stored token expires within the checked window, and again when a known API
 * answers as unauthorized. internalIntercept2 recurses with an attempt counter that starts at 0.
 * When a refresh would be needed past attempt 2, it starts background sync and gives up. A missing
 * token, an expiry refresh that returns the unchanged token, or an IOException yields a locally
 * built 500 response instead of a thrown error.
 */
package network.interceptors

import app.util.log
import app.util.truncate
import app.auth.AuthManager
import app.network2.NetworkClients
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.startBackgroundSync
import app.auth.AuthToken
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

//region log
const val TAG: String = "SolretorAuthIntercept"
//endregion

class SolretorAuthInterceptor : Interceptor {

    /**
     * The lock is on this instance and is held through the whole call. Concurrent requests
     * therefore wait, and a refresh started by one request finishes before the next request reads
     * the current token.
     */
    @Synchronized
    override fun intercept(chain: Interceptor.Chain): Response {
        return internalIntercept2(chain, 0)
    }

    /*
    attempt starts at 0
     */
    private fun internalIntercept2(chain: Interceptor.Chain, attempt: Int): Response {
        var freshToken: AuthToken? = null
        "internalIntercept() ->\n${chain.call().request().url} -->".log()

        // generate the correct token to add to header
        val authData = AuthManager.instance.currentToken()
        val authToken = authData?.accessToken

        //region if the auth data is null, then return a dummy response
        if (authData == null || authToken.isNullOrEmpty()) {
            "AuthDataDao empty".log(tag = TAG, report = true)
            "<-- DummyResponse".log(tag = TAG, report = true)

            return buildDummyResponse(chain.request())
        }
        //endregion

        //region If auth token expire/s within one hour, then refresh the auth token
        if (authData.expiresWithin(3600000L)) {
            // With attempt starting at 0, refreshes can happen at attempts 0, 1 and 2. The fourth
            // pass, at attempt 3, stops here.
            if (attempt > 2) {
                "<-- Too many attempts, logging out".log(tag = TAG, report = true)
                SolreTorApplication.instance.startBackgroundSync()
                return buildDummyResponse(chain.request())
            }

            "Access token expires soon. Refreshing on failed call: ${chain.call().request().url}".log(
                tag = TAG,
                report = true
            )
            freshToken = AuthManager.instance.refreshToken(authToken, arrayListOf("${chain.call().request().url}"))

            // If refreshToken returns null, this comparison is null against a non-empty token and
            // fails. That case therefore falls through to the recursion below.
            if (freshToken?.accessToken == authData.accessToken) {
                "<-- Access token has already been refreshed".log(tag = TAG)
                return buildDummyResponse(chain.request())
            }

            "internalIntercept() -> recurse\n^^^^^^^^".log(tag = TAG, report = true)
            // The recursive call reads the token again from AuthManager instead of using
            // freshToken.
            return internalIntercept2(chain, attempt + 1)
        }
        //endregion

        //region add Authorization header to the request
        val currentAuthHeader = chain.request().header("Authorization").truncate(11, "...")
        "Request header authorization was: $currentAuthHeader".log(tag = TAG, report = true)
        var builder = chain.request().newBuilder()
        // header() replaces any existing Authorization value instead of adding a second one.
        builder.header("Authorization", "Bearer ${authToken}")
        builder.header("User-Agent", "android-client/3.32.3")
        val request = builder.build()

        val newAuthHeader = request.header("Authorization").truncate(11, "...")
        "Request header authorization is now: $newAuthHeader".log(tag = TAG, report = true)
        //endregion

        //region return the request with the Authorization header
        return try {
            var response = chain.proceed(request)
            // The URL substring test chooses which unauthorized rule applies. Responses from any
            // other host are returned as they are.
            val isMainSiteApi = request.url.toString().contains(NetworkClients.resolveBaseUrl("https://api.service.example/rest/ios/"))
            if (isMainSiteApi) {
                val isUnauthorized = if (response.body == null) {
                    false
                } else {
                    // peekBody copies at most 100 bytes without consuming the body, so the caller
                    // can still read the whole body. A returnCode beyond those bytes is not seen.
                    val peekBody = response.peekBody(100).string()
                    // Both spellings are checked, with and without a space before the colon.
                    peekBody.contains("\"returnCode \":4") || peekBody.contains("\"returnCode\":4")
                }

                response = handleApiResponse(
                    response, chain, isUnauthorized, "MainSite", attempt, authToken
                )
            } else {
                val isDependencyApi = request.url.toString().contains(NetworkClients.resolveBaseUrl("https://clientapi.service.example/"))
                // This API signals an expired token only through HTTP status 401.
                if (isDependencyApi) {
                    response = handleApiResponse(
                        response,
                        chain,
                        response.code == 401,
                        "Acmecare",
                        attempt,
                        authToken
                    )
                }
            }

            response
        } catch (ioe: IOException) {
            "IOException: ${ioe.message}".log(tag = TAG, report = true)
            "<-- DummyResponse".log(tag = TAG, report = true)
            // IOExceptions from proceed, from peeking the body, or from a nested retry all end
            // here as the dummy 500 response.
            return buildDummyResponse(request)
        }
        //endregion
    }

    /**
     * Returns the response unchanged unless isUnauthorized is true. In that case it refreshes the
     * token and re-runs the full interception with attempt + 1. Past attempt 2 it starts
     * background sync and returns the unauthorized response instead.
     */
    @Throws(IOException::class)
    private fun handleApiResponse(
        response: Response,
        chain: Interceptor.Chain,
        isUnauthorized: Boolean,
        apiIdentifier: String,
        attempt: Int,
        authData: String?
    ): Response {
        if (!isUnauthorized) {
            "SolretorAuthenticationInterceptor.handleApiResponse() -> $apiIdentifier - GOOD\n^^^^^^^^".log()
            return response
        }

        // This is the same limit as the expiry path, but here the real unauthorized response is
        // returned, not a dummy one.
        if (attempt > 2) {
            "Too many attempts, logging out".log(tag = TAG, report = true)
            SolreTorApplication.instance.startBackgroundSync()
            "SolretorAuthenticationInterceptor.handleApiResponse() -> $apiIdentifier - 401 (${response.code}) - Too many attempts.  Logged out\n^^^^^^^^".log()
            return response
        }

        // retry the request
        var retry: Response? = null
        "$apiIdentifier returning code not valid".log(tag = TAG, report = true)
        "SolretorAuthenticationInterceptor.handleApiResponse() -> $apiIdentifier - 401 (${response.code}) - RefreshTokens()".log(
            tag = TAG, report = true
        )

        "Refreshing on failed call: ${response.request.url}".log(tag = TAG, report = true)

        //Need to close old response
        var freshToken: AuthToken? = null

        // authData is the access-token string that was sent, not an AuthToken.
        freshToken = AuthManager.instance.refreshToken(authData, arrayListOf("${response.request.url}"))

        if (freshToken != null) {
            "SolretorAuthenticationInterceptor.handleApiResponse() -> $apiIdentifier - 401 (${response.code}) - Trying again with new token\n^^^^^^^^".log(
                tag = TAG, report = true
            )

            // the built response is not used; the request is retried in any case
            if (freshToken.accessToken == authData) {
                buildDummyResponse(response.request)
            }
            // The old response is closed before the retry, which gets a new response from
            // chain.proceed.
            response.close()
            retry = internalIntercept2(chain, attempt + 1)
        }

        // something went wrong refreshing token, nothing to do other than wait until the user is logged out and sent back to sign in.
        if (retry == null) {
            "SolretorAuthenticationInterceptor.handleApiResponse() -> $apiIdentifier - 401 (${response.code}) - refresh failed (your refresh token was probably invalid)\nYou will be logged out.".log(
                tag = TAG, report = true
            )
            // When the refresh returns null, the original unauthorized response goes back to the
            // caller still open.
            return response
        }

        return retry
    }

    /**
     * The request is marked with status 500 and an empty body with no media type, so callers see a
     * server error instead of an exception.
     */
    private fun buildDummyResponse(request: Request): Response {
        return Response.Builder()
            .code(500)
            .protocol(Protocol.HTTP_2)
            .message("Dummy response")
            .request(request)
            .body("".toResponseBody(null))
            .build()
    }

}
