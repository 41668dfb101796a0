/*
 * Carries messages both ways between the app and a web page. The page calls postMessage through
 * the JavaScript interface, and the app answers by wrapping data in a {type, data} JSON envelope
 * that is evaluated in the WebView on the main thread. Activity callbacks are reached through a
 * weak reference, so each callback call does nothing once that object is collected. authToken
 * holds the last access token sent to the page, and authRefreshing stops a second refresh from
 * starting while one is running.
 */
package web.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.auth.AuthManager
import app.util.log
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.ui.activities.BaseWebViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

open class JsBridge(baseWebViewActivityInterface: BaseWebViewActivity.BaseWebViewInterface) {
    val activityRef: WeakReference<BaseWebViewActivity.BaseWebViewInterface> = WeakReference(baseWebViewActivityInterface)
    var authRefreshing = false
    var authToken = ""
    /**
     * Copied into a flat JSON object and sent to the page on finishLoading; when empty, {} is
     * sent.
     */
    var extraData: Map<String, Any> = mapOf()

    fun postToJS2(eventType: String, eventData: JSONObject) {
        "postToJS()".log(tag = "TSjsBridge")
        "   eventType: $eventType".log(tag = "TSjsBridge")
        "   eventData: $eventData".log(tag = "TSjsBridge")

        try {
            val jsonObject = JSONObject()
            jsonObject.put("type", eventType)
            jsonObject.put("data", eventData)
            // Posted to the main looper because WebView calls must run on the main thread, while
            // this can be reached from the JavaScript thread or an IO coroutine.
            Handler(Looper.getMainLooper()).post(JsEvaluateRunnable(jsonObject, this, 1))
        } catch (ex: JSONException) {
            "jsonObject parse failed: $ex".log()
        }
    }

    open fun postToken2() {
        "postToken()".log()
        val currentToken = AuthManager.instance.currentToken()
        // With no current token nothing is sent, and authToken keeps its previous value.
        if (currentToken != null) {
            authToken = currentToken.accessToken
            // A missing user id is sent as 0.
            val userId: Number = SolreTorApplication.instance.currentUserId ?: 0L
            "userId: $userId".log()
            "token: <redacted>".log()
            try {
                val jsonObject = JSONObject()
                jsonObject.put("userID", userId)
                jsonObject.put("token", authToken)
                postToJS2("refreshToken", jsonObject)
            } catch (e: JSONException) {
                "jsonObject parse failed: $e".log()
            }
        }
    }

    @JavascriptInterface
    fun postMessage(jsonString: String, transferList: String): Boolean {
        "Got message from transferList: $transferList jsonString: $jsonString".log(tag = "TSjsBridge")
        // Only messages tagged mobileClient are handled; any other tag returns false before the
        // JSON is parsed.
        if (transferList != "mobileClient") {
            return false
        }
        val jsonObject = try {
            JSONObject(jsonString)
        } catch (e: JSONException) {
            "jsonObject parse failed: $e".log()
            return false
        }
        "jsonObject: $jsonObject".log()
        var eventName: String
        var eventData: JSONObject
        val jsonName: String = jsonObject.optString("type") ?: return false
        eventName = jsonName
        // A message without a data object is rejected, even for events that never read it.
        eventData = jsonObject.optJSONObject("data") ?: return false
        "handleReceivedEvents: $eventName".log(tag = "TSjsBridge")
        "   eventData: $eventData".log(tag = "TSjsBridge")
        when {
            eventName == "finishLoading" -> {
                "       finishLoading".log(tag = "TSjsBridge")
                // If a token exists, its message is queued on the main looper before the
                // extra-data message, so the page receives them in that order.
                postToken2()
                try {
                    val jsonObject = JSONObject()
                    for ((key, value) in extraData) {
                        jsonObject.put(key, value)
                    }
                    Handler(Looper.getMainLooper()).post(JsEvaluateRunnable(jsonObject, this, 0))
                } catch (ex: JSONException) {
                    "jsonObject parse failed: $ex".log()
                }
                ("       baseWebViewActivityInterfaceWeakReference.get()? " + (activityRef.get() == null)).log(tag = "TSjsBridge")
                activityRef.get()?.onRefresh()
            }

            eventName == "authToken" -> {
                // A request that arrives while a refresh is running is dropped but still returns
                // true.
                if (!authRefreshing) {
                    "Refreshing auth".log()
                    authRefreshing = true
                    // onClose shows the blocking overlay; onFinish, reached only on a successful
                    // refresh, hides it.
                    activityRef.get()?.onClose()
                    GlobalScope.launch(Dispatchers.IO) {
                        "Refreshing auth token from JSBridge".log(tag = "JSBridge", enableFirebaseCrashlytics = true)
                        // The refresh starts from the token last sent to the page; on success,
                        // postToken2 reads the new current token and pushes it.
                        if (AuthManager.instance.refreshToken(authToken) != null) {
                            activityRef.get()?.onFinish()
                            postToken2()
                            "Auth refreshed".log()
                        }
                        // Cleared whether or not the refresh succeeded, so a later request can
                        // start again.
                        authRefreshing = false
                    }
                }
            }

            else -> {
                // A false result, or a collected receiver, is only logged.
                if (activityRef.get()?.onBridgeMessage(eventName, eventData) != true) {
                    "handleReceivedEvents not found for: $eventName".log()
                }
            }
        }
        return true
    }
}
