/*
 * Sets the User-Agent header on every request before passing it down the chain.
 */
package network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // header() replaces any User-Agent value that is already set on the request.
        request.header(HEADER_USER_AGENT, "android-client/3.32.3")

        return chain.proceed(request.build())
    }

    companion object {
        private const val HEADER_USER_AGENT = "User-Agent"
    }
}
