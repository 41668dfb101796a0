/*
 * Implements OkHttp's CookieJar on top of a persisted string-set preference, storing each cookie
 * as its string form. saveFromResponse replaces the whole stored set with the cookies of the
 * latest response. loadForRequest parses every stored string against the request URL and keeps
 * only those that parse, are unexpired and match the URL. Both paths log cookie names only.
 */
package app.network2

import app.deeplink.AppComponent
import app.deeplink.StringSetPref
import app.util.log
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class PersistentCookieJar : CookieJar {
    @JvmField
    val cookieStore: StringSetPref = AppComponent().core.quickMatchCookiesSet

    fun logCookies(cookies: Set<String>) {
        // Only cookie names are logged, values may hold session secrets
        ("   Cookie set: " + cookies.joinToString(prefix = "[", postfix = "]", limit = 5) { it.substringBefore('=') }).log(tag = "CookieJar"
        )
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        "loadForRequest".log(tag = "CookieJar")
        val cookiesInStore = cookieStore.getOrDefault()
        logCookies(cookiesInStore)
        val cookiesFinal = ArrayList<Cookie>()
        for (cookieStr in cookiesInStore) {
            // A stored string that does not parse gives null and is skipped.
            val cookie = Cookie.parse(url, cookieStr)
            // expiresAt and currentTimeMillis are both epoch milliseconds, so a cookie whose
            // expiry has passed is dropped here even though it stays in the store.
            if (null != cookie && cookie.expiresAt >= System.currentTimeMillis() && cookie.matches(url)) {
                cookiesFinal.add(cookie)
            }
        }
        return ArrayList<Cookie>(cookiesFinal)
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        "saveFromResponse:".log(tag = "CookieJar")
        // The HashSet collapses cookies whose string forms are identical.
        val requestCookiesSanitized = HashSet<String>()
        val list = ArrayList<String>(cookies.size)
        for (cookie in cookies) {
            list.add(cookie.toString())
        }
        requestCookiesSanitized.addAll(list)
        // This overwrites the entire store, so cookies absent from this response are lost, and a
        // response with no cookies leaves the store empty.
        cookieStore.set(requestCookiesSanitized)
        logCookies(requestCookiesSanitized)
    }
}
