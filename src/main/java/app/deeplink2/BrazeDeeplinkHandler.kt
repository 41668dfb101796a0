package app.deeplink2

import android.content.Intent
import app.chat2.DeepLinkAction
import app.deeplink.AppComponent
import app.deeplink.BrazeActionType
import app.deeplink.BrazeDataEntity
import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.DeepLinkData
import app.deeplink.PathRoute
import app.util.log
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class BrazeDeeplinkHandler : IntentCallback {

    override fun handleIntent2(intent: Intent) {
        intent.data?.toString()?.let { intentUrl ->
            "BRAZE deeplink: $intentUrl".log(tag = "BRAZE")
            // Any other URL is only logged, and nothing is routed.
            when (intentUrl) {
                "sampleapp://braze.deeplink" -> {
                    val extras = intent.extras
                    if (extras != null) {
                        val action = extras.getString("action")
                        "    action: $action".log(tag = "BRAZE")
                        // A missing or empty action ends handling before any route is built.
                        if (action.isNullOrEmpty()) return

                        // Missing extras fall back to these defaults, so buttonText becomes
                        // "Continue" and the rest become empty strings.
                        val iconURL = extras.getString("iconURL", "")
                        val description = extras.getString("description", "")
                        val buttonText = extras.getString("buttonText", "Continue")
                        val openURL = extras.getString("openURL", "")
                        val roomId = extras.getString("roomID", "")
                        val code = extras.getString("code", "")
                        when (action) {
                            "openAuthenticatedWebView" -> {
                                // Only an authenticated web view with no description skips the
                                // JSON path and returns after routing. With a description, it
                                // falls through to the generic route below.
                                if (description.isNullOrEmpty()) {
                                    val deeplink = DashboardDeeplinkFactory().createWebViewDeeplink(openURL)
                                    // A route equal to the bare dashboard with default data is
                                    // only logged, not set.
                                    if (deeplink.path == "dashboard" && deeplink.data == DeepLinkData()) {
                                        "You didn't set a deeplink!!!!".log()
                                    } else {
                                        AppComponent().navigationStore.setRoute(deeplink)
                                    }
                                    return
                                }
                            }
                        }

                        val gson = Gson()
                        val json = GsonInstrumentation.toJson(gson, DeepLinkAction(action = action, iconUrl = iconURL, description = description, buttonText = buttonText, openUrl = openURL, roomId = roomId, code = code))
                        "    JSON: ".log(tag="BRAZE")
                        "         $json ".log(tag="BRAZE")
                        // The JSON travels as the route's data, tagged with the Feedback action
                        // type.
                        val deeplink = PathRoute(DashboardDeeplinkFactory().deeplink, BrazeDataEntity(json), action = BrazeActionType.Feedback)
                        if (deeplink.path == "dashboard" && deeplink.data == DeepLinkData()) {
                            "You didn't set a deeplink!!!!".log()
                        } else {
                            AppComponent().navigationStore.setRoute(deeplink)
                        }
                    }
                }
            }
        }
    }

}
