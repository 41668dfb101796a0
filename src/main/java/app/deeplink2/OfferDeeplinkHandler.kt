package app.deeplink2

import android.content.Intent
import app.deeplink.AppComponent
import app.deeplink.DashboardDeeplinkFactory
import app.util.log2
import com.appboy.ui.widget.isEmptyPath

class OfferDeeplinkHandler : IntentCallback {
  override fun handleIntent2(intent: Intent) {
    val uri = intent.data?.toString() ?: return

    if (uri.contains("?offer=")) {
      val deeplinkRouteObject = OfferUrlBlock(uri).invoke(DashboardDeeplinkFactory())
      if (deeplinkRouteObject.host == "dashboard" && isEmptyPath(deeplinkRouteObject.path)) {
        "You didn't set a deeplink!!!!".log2()
      } else {
        AppComponent().navigationStore.setRoute(deeplinkRouteObject)
      }
    }
  }
}
