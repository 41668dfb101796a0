/*
 * Sends any intent whose URI string contains "?offer=" through OfferUrlBlock and hands the
 * resulting route to the navigation store. A dashboard route with default data is only logged
 * instead.
 */
package app.deeplink2

import android.content.Intent
import app.deeplink.AppComponent
import app.deeplink.DashboardDeeplinkFactory
import app.util.log
import app.deeplink.DeepLinkData

class OfferDeeplinkHandler : IntentCallback {
  override fun handleIntent2(intent: Intent) {
    val uri = intent.data?.toString() ?: return

    if (uri.contains("?offer=")) {
      val deeplinkRouteObject = OfferUrlBlock(uri).invoke(DashboardDeeplinkFactory())
      if (deeplinkRouteObject.deeplink == "dashboard" && deeplinkRouteObject.deeplinkData == DeepLinkData()) {
        "You didn't set a deeplink!!!!".log()
      } else {
        AppComponent().navigationStore.setRoute(deeplinkRouteObject)
      }
    }
  }
}
