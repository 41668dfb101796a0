/*
 * Hosts a web page and acts on how the page closes. The page URL comes from an intent extra, as do
 * the access token and session ID handed to the JavaScript bridge. Each falls back to an empty
 * string when it is missing. When the page sends its close event, navigateTo in the optional
 * return object chooses either a TLT login or an email step. The activity finishes in every case.
 */
package com.solretor.talkspaceapp.firstTimeExperience

import auth.RefreshTokenBridge
import web.bridge.JsBridge
import app.clicks.ActionRunnable
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.ui.activities.BaseWebViewActivity
import app.deeplink2.TltLoginDeeplinkHandler
import org.json.JSONObject
import app.util.log

class QuickMatchRegistrationWebViewActivity : BaseWebViewActivity() {

    override fun getTitleRes(): Int = R.string.Reactivation

    init {
        showLogo = false
        showToolbar = false
        closeButtonVisible = true
    }

    override fun buildUrl(): String {
        "getUrlPath".log(tag = "QMinApp")
        // This value is read only for logging; the return line reads the same extra again, so both
        // give the same string.
        val url = (intent?.extras?.getString("urlKey") ?: "")
        "   url: $url".log(tag = "QMinApp")
        return (intent?.extras?.getString("urlKey") ?: "")
    }

    override fun onCloseWebViewReceived(eventData: JSONObject) {
        "QuickMatchRegistrationWebViewActivity: onCloseWebViewReceived".log(tag = "QMinApp")
        // Without a "return" object this closes the activity and exits early.
        val webViewReturnObject = eventData.optJSONObject("return") ?: run {
            finish()
            return
        }
        "   returnObject $webViewReturnObject".log(tag = "QMinApp")
        val navigateTo = webViewReturnObject.optString("navigateTo", "")

        if (navigateTo == "authenticatedDashboard") {
            webViewReturnObject.optJSONObject("metadata")?.let {
                // An empty or missing tlt skips authentication, but the activity still finishes
                // below.
                val tlt = it.optString("tlt").takeIf { t -> t.isNotEmpty() } ?: return@let
                "   Tlt: <redacted>".log(tag = "QMinApp")
                TltLoginDeeplinkHandler().authenticateWithTlt(tlt)
            }
        } else if (navigateTo == "emailVerification") {
            webViewReturnObject.optJSONObject("metadata")?.let {
                val email = it.optString("email") ?: return@let
                "   email: $email".log(tag = "QMinApp")
                // runOnUiThread runs the action at once when already on the UI thread, otherwise
                // it posts it.
                runOnUiThread(ActionRunnable(this, email))
            }
        }

        // Reached for any navigateTo value, including unknown or empty ones, once the branch above
        // is done.
        finish()
    }

    override fun getJavascriptBridge(): JsBridge? {
        "getJavascriptBridge".log(tag = "QMinApp")
        "   accessToken: <redacted>".log(tag = "QMinApp")
        "   sessionID: <redacted>".log(tag = "QMinApp")
        return RefreshTokenBridge(
            baseWebViewActivityInterface = baseWebViewActivityInterface,
            accessToken = (intent?.extras?.getString("accessToken") ?: ""),
            sessionId = (intent?.extras?.getString("sessionID") ?: ""),
        )
    }
}
