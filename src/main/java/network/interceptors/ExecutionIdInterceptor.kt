/*
 * Passes each request on unchanged and, when the response carries an X-Execution-ID header, logs
 * that id together with the request's method and URL before returning the response untouched.
 */
package network.interceptors

import app.util.log
import okhttp3.Interceptor
import okhttp3.Response

class ExecutionIdInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Responses without the header skip the log entirely; the header name also serves as the
        // log tag.
        response.headers[HEADER_EXECUTION_ID]?.let { id ->
            "$id\n${request.method} ${request.url}".log(tag = HEADER_EXECUTION_ID, report = true)
        }

        return response
    }

    companion object {
        private const val HEADER_EXECUTION_ID = "X-Execution-ID"
    }
}
