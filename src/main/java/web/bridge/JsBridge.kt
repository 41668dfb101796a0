package web.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.auth.AuthManager
import app.util.log2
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
    var extraData: Map<String, Any> = mapOf()

    fun postToJS2(eventType: String, eventData: JSONObject) {
        log2("postToJS()", tag = "TSjsBridge")
        log2("   eventType: $eventType", tag = "TSjsBridge")
        log2("   eventData: $eventData", tag = "TSjsBridge")

        try {
            val jsonObject = JSONObject()
            jsonObject.put("type", eventType)
            jsonObject.put("data", eventData)
            Handler(Looper.getMainLooper()).post(JsEvaluateRunnable(jsonObject, this, 1))
        } catch (ex: JSONException) {
            log2("jsonObject parse failed: $ex")
        }
    }

    open fun postToken2() {
        log2("postToken()")
        val currentToken = AuthManager.instance.currentToken()
        if (currentToken != null) {
            authToken = currentToken.accessToken
            val userId: Number = SolreTorApplication.instance.currentUserId ?: 0L
            log2("userId: $userId")
            log2("token: <redacted>")
            try {
                val jsonObject = JSONObject()
                jsonObject.put("userID", userId)
                jsonObject.put("token", authToken)
                postToJS2("refreshToken", jsonObject)
            } catch (e: JSONException) {
                log2("jsonObject parse failed: $e")
            }
        }
    }

    @JavascriptInterface
    fun postMessage(jsonString: String, transferList: String): Boolean {
        log2("Got message from transferList: $transferList jsonString: $jsonString", tag = "TSjsBridge")
        if (transferList != "mobileClient") {
            return false
        }
        val jsonObject = try {
            JSONObject(jsonString)
        } catch (e: JSONException) {
            log2("jsonObject parse failed: $e")
            return false
        }
        log2("jsonObject: $jsonObject")
        var eventName: String
        var eventData: JSONObject
        val jsonName: String = jsonObject.optString("type") ?: return false
        eventName = jsonName
        eventData = jsonObject.optJSONObject("data") ?: return false
        log2("handleReceivedEvents: $eventName", tag = "TSjsBridge")
        log2("   eventData: $eventData", tag = "TSjsBridge")
        when {
            eventName == "finishLoading" -> {
                log2("       finishLoading", tag = "TSjsBridge")
                postToken2()
                try {
                    val jsonObject = JSONObject()
                    for ((key, value) in extraData) {
                        jsonObject.put(key, value)
                    }
                    Handler(Looper.getMainLooper()).post(JsEvaluateRunnable(jsonObject, this, 0))
                } catch (ex: JSONException) {
                    log2("jsonObject parse failed: $ex")
                }
                log2("       baseWebViewActivityInterfaceWeakReference.get()? " + (activityRef.get() == null), tag = "TSjsBridge")
                activityRef.get()?.onRefresh()
            }

            eventName == "authToken" -> {
                if (!authRefreshing) {
                    log2("Refreshing auth")
                    authRefreshing = true
                    activityRef.get()?.onClose()
                    GlobalScope.launch(Dispatchers.IO) {
                        log2("Refreshing auth token from JSBridge", tag = "JSBridge", report = true)
                        if (AuthManager.instance.refreshToken(authToken) != null) {
                            activityRef.get()?.onFinish()
                            postToken2()
                            log2("Auth refreshed")
                        }
                        authRefreshing = false
                    }
                }
            }

            else -> {
                if (activityRef.get()?.onBridgeMessage(eventName, eventData) != true) {
                    log2("handleReceivedEvents not found for: $eventName")
                }
            }
        }
        return true
    }
}
