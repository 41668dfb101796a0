/*
 * Opens the settings screen when the intent's URI has "opensettings" in its encoded
 * scheme-specific part. It does this by giving the navigation store a PathRoute built on the
 * factory's deeplink with the Settings screen.
 */
package app.deeplink2

import android.content.Intent
import app.deeplink.AppComponent
import app.deeplink.ChatRoomPath
import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.Deeplink
import app.deeplink.PathRoute
import app.util.log
import app.deeplink.DeepLinkData

class SettingsDeeplinkHandler : IntentCallback {
  override fun handleIntent2(intent: Intent) {
    val deeplink = intent.data ?: return
    // This part is the text after the scheme's colon, still percent-encoded and without the
    // fragment. An "opensettings" that appears only in the fragment is therefore not seen.
    val deeplinkPath = deeplink.encodedSchemeSpecificPart

    if (deeplinkPath.contains("opensettings")) {
      val deeplinkRouteObject = OpenSettingsBlock.invoke(DashboardDeeplinkFactory())
      if (deeplinkRouteObject.deeplink == "dashboard" && deeplinkRouteObject.deeplinkData == DeepLinkData()) {
        "You didn't set a deeplink!!!!".log()
      } else {
        AppComponent().navigationStore.setRoute(deeplinkRouteObject)
      }
    }
  }

  private object OpenSettingsBlock : Function1<DashboardDeeplinkFactory, Deeplink> {
    override fun invoke(factory: DashboardDeeplinkFactory): Deeplink {
      return PathRoute(factory.deeplink, screen = ChatRoomPath.Settings)
    }
  }
}
