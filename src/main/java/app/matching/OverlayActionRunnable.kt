/*
 * Runs one of two follow-ups for the in-platform matching overlay, chosen by action. Action 0
 * stores a chatroom deeplink for the overlay's room in the navigation store, then starts the
 * dashboard host. Any other value backs out of the overlay and finishes it.
 */
package app.matching

import android.content.Intent
import app.deeplink.AppComponent
import app.deeplink.ChatroomDeeplink
import app.deeplink.DeepLinkData
import app.deeplink.Deeplink
import app.util.log
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity

class OverlayActionRunnable(
    private val activity: InPlatformMatchingOverlayActivity,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val chatroomDeeplink: Deeplink = ChatroomDeeplink("dashboard", activity.roomId.toLong())
                // Only logs when the deeplink is still the plain dashboard route with default
                // data; otherwise the route is saved before the dashboard activity is started.
                if (chatroomDeeplink.deeplink == "dashboard" && chatroomDeeplink.deeplinkData == DeepLinkData()) {
                    "You didn't set a deeplink!!!!".log()
                } else {
                    AppComponent().navigationStore.setRoute(chatroomDeeplink)
                }
                val intent = Intent(
                    activity.applicationContext,
                    DashboardNavHostActivity::class.java
                )
                // CLEAR_TOP brings an existing dashboard instance forward and removes the
                // activities above it, instead of stacking a second dashboard.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
            }
            else -> {
                activity.onBackPressed()
                activity.finish()
            }
        }
    }
}
