/*
 * Sends a URL that contains the plan change or plan upgrade path anywhere in its text to a route
 * built for room 0 with the plan step appended, and sets that route on the navigation store unless
 * it is the bare dashboard route.
 */
package app.deeplink2

import android.content.Intent
import app.deeplink.AppComponent
import app.deeplink.DashboardDeeplinkFactory
import app.util.log
import app.deeplink.DeepLinkData

class AccountPlanDeepLinkHandler : IntentCallback {

    override fun handleIntent(intent: Intent) {
        // Intents without data, and URLs with neither substring, do nothing.
        intent.data?.let { data ->
            if (data.toString().contains("/member/user/account?changeplan") ||
                data.toString().contains("/member/user/account?upgradeplan")) {
                DashboardDeeplinkFactory()
                    .createChatroomDeeplink(0)
                    .appendPlan()
                    .takeIf { it.deeplink != "dashboard" || it.deeplinkData != DeepLinkData() }
                    ?.also { AppComponent().navigationStore.setRoute(it) }
                    ?: log("You didn't set a deeplink!!!!")
            }
        }
    }

}
