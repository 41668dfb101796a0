/*
 * Exposes methods that JavaScript in a WebView can call. recordEvent forwards a named event and
 * its JSON fields to AppsFlyer, and registerUser hands a user id to the SDKs behind the
 * AnalyticsTracker singleton. WebView calls these methods on its own background thread, not the
 * main thread.
 */
package app.tracking

import app.deeplink.initMailinatorEmailFlag
import android.content.Context
import android.webkit.JavascriptInterface
import app.util.log
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

/**
 * Кастомно написанный мост для отслеживания
 */
class WebAnalyticsBridge(private val context: Context?) {

    @JavascriptInterface
    fun recordEvent(name: String?, json: String?) {
        log(message = "AppsflyerAnalyticsWebView: recordEvent: $name")
        log(message = "       name: $name")
        log(message = "       json: $json")
        // Only top-level keys are copied; nested objects and arrays stay as JSONObject or
        // JSONArray values. A null or malformed string leaves the map null, and the event is still
        // sent.
        val valuesMap = try {
            json?.let { jsonString ->
                JSONObject(jsonString).run {
                    HashMap<String, Any?>().apply {
                        keys().forEach { key -> put(key, opt(key)) }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            log(
                message = "AppsFlyer error, $e",
                isError = true
            )
            null
        }
        context?.run {
            AppsFlyerLib.getInstance().logEvent(
                this, name, valuesMap
            )
        }
    }

    @JavascriptInterface
    fun registerUser(userId: String?) {
        log(message = "AppsflyerAnalyticsWebView: registerUser: $userId")
        userId?.let { user ->
            AnalyticsTracker.getInstance().apply {
                userState.core.initMailinatorEmailFlag()
                if (userState.core.isUserTrackable.getOrDefault()) {
                    firebaseAnalytics.setUserId(user)
                    FirebaseCrashlytics.getInstance().setUserId(user)
                    AppsFlyerLib.getInstance().setCustomerUserId(user)
                    AppEventsLogger.setUserID(user)
                }
            }
        }
    }
}
