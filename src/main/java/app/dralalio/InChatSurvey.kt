package app.dralalio

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import app.deeplink.AppComponent
import app.deeplink.DashboardDeeplinkFactory
import app.util.getViewModelFromActivity
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import dashboard.viewmodel.DashboardViewModel

/**
 * The survey results hand the client to the therapist's chat: on the dashboard, the private room
 * (whose therapist the results name) is set as the next route and the dashboard, shown again,
 * opens it. Elsewhere, the screen that opened the results is shown again.
 */
object InChatSurvey {
    fun returnToSender(activity: Activity?) {
        val room = (activity as? DashboardNavHostActivity)?.let { DashboardViewModel::class.java.getViewModelFromActivity(it as AppCompatActivity) }
            ?.roomsObservable?.value?.data?.firstOrNull { it.roomType == "private_room" }
        if (room == null) {
            activity?.onBackPressed()
            return
        }
        AppComponent().navigationStore.setRoute(DashboardDeeplinkFactory().createChatroomDeeplink(room.roomId))
        activity?.findNavController(R.id.nav_host_fragment)?.popBackStack(R.id.dashboardMainFragment, false)
    }
}
