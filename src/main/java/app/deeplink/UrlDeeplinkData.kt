/*
 * Route data carrying a URL, which Gson serializes under "urlToOpen".
 */
package app.deeplink

import com.google.gson.annotations.SerializedName

class UrlDeeplinkData(@SerializedName("urlToOpen") private val url: String) : app.deeplink.DeepLinkData() {
    fun getUrl() = url
}
