/*
 * Turns a notification tap into navigation. The handler acts only when the notification flag extra
 * is true. It first writes the action to the app's debug log buffer. The action extra then picks
 * an offer block or a room block, and the resulting deeplink goes to the navigation store. An
 * absent or unknown action does nothing beyond that log entry.
 */
package app.deeplink2

import android.content.Intent
import app.deeplink.AppComponent
import app.deeplink.DashboardDeeplinkFactory
import app.util.log
import app.deeplink.DeepLinkData
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.debugLogBuffer

class NotificationIntentHandler : IntentCallback {
  override fun handleIntent2(intent: Intent) {
    if (intent.getBooleanExtra("notification_extra", false)) {
      SolreTorApplication.instance.debugLogBuffer.addEntry("NotificationsHandler->handleIntent() - ${intent.getStringExtra("notification_action")}")

      when (intent.getStringExtra("notification_action")) {
        "notification_action_go_to_offer_extra" -> {
          // Room and offer ids arrive as strings. A missing or non-numeric value such as "abc"
          // makes toLongOrNull yield null, and the handler returns without navigating. A value
          // such as "42" becomes 42L.
          val roomId = intent.getStringExtra("notification_room_extra")?.toLongOrNull() ?: return
          val offerId = intent.getStringExtra("notification_offer_extra")?.toLongOrNull() ?: return
          // The coupon may stay null, and the discount falls back to 0 when its extra is absent.
          val couponCode = intent.getStringExtra("notification_coupon_extra")
          val discountPercent = intent.getIntExtra("notification_discount_extra", 0)

          val deeplinkRouteObject = GoToOfferBlock(roomId, offerId, couponCode, discountPercent).invoke(DashboardDeeplinkFactory())
          if (deeplinkRouteObject.deeplink == "dashboard" && deeplinkRouteObject.deeplinkData == DeepLinkData()) {
            "You didn't set a deeplink!!!!".log()
          } else {
            AppComponent().navigationStore.setRoute(deeplinkRouteObject)
          }
        }
        "notification_action_go_to_room_extra" -> {
          val roomId = intent.getStringExtra("notification_room_extra")?.toLongOrNull() ?: return
          val deeplinkRouteObject = GoToRoomBlock(roomId).invoke(DashboardDeeplinkFactory())
          if (deeplinkRouteObject.deeplink == "dashboard" && deeplinkRouteObject.deeplinkData == DeepLinkData()) {
            "You didn't set a deeplink!!!!".log()
          } else {
            AppComponent().navigationStore.setRoute(deeplinkRouteObject)
          }
        }
      }
    }
  }
}
