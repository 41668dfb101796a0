/*
 * Routes an intent whose URI mentions the multimedia action sheet to a chatroom route with a Chat
 * action, through the navigation store. The substring test runs on the whole URI string, so the
 * word may sit in the host, path or query. A composeMessage URI is only reported to Crashlytics
 * and causes no navigation.
 */
package app.deeplink2

import android.content.Intent
import app.deeplink.AppComponent
import app.deeplink.BrazeActionType
import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.Deeplink
import app.deeplink.PathRoute
import app.util.log
import app.deeplink.DeepLinkData
import com.google.firebase.crashlytics.FirebaseCrashlytics

class MediaSheetDeeplinkHandler : IntentCallback {
  override fun handleIntent2(intent: Intent) {
    val deeplink: String = (intent.data)?.toString() ?: return

    if (deeplink.contains("multimediaActionSheet")) {
      val deeplinkRouteObject = ShowMediaSheetBlock.invoke(DashboardDeeplinkFactory())
      // A dashboard route with default data counts as no route being set, so it is only logged and
      // never sent to the navigation store.
      if (deeplinkRouteObject.deeplink == "dashboard" && deeplinkRouteObject.deeplinkData == DeepLinkData()) {
        "You didn't set a deeplink!!!!".log()
      } else {
        AppComponent().navigationStore.setRoute(deeplinkRouteObject)
      }
    } else if (deeplink.contains("composeMessage")) {
      FirebaseCrashlytics.getInstance().recordException(
          RuntimeException("composeMessage deeplink received but we have no code to handle it")
      )
    }
  }

  private object ShowMediaSheetBlock : Function1<DashboardDeeplinkFactory, Deeplink> {
    override fun invoke(factory: DashboardDeeplinkFactory): Deeplink {
      // Uses room id 0 rather than an id read from the URI.
      val chatroomDeeplink = factory.createChatroomDeeplink(0)
      return PathRoute(chatroomDeeplink.deeplink, chatroomDeeplink.deeplinkData, action = BrazeActionType.Chat)
    }
  }
}
