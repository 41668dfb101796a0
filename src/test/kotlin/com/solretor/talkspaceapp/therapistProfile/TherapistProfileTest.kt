/*
 * Logs in, connects the socket, builds the dashboard and navigates straight to the seeded room's
 * chat, whose header is then tapped twice. The first tap runs with no active network and expects
 * the profile's error layout. The network is then restored and the profile popped, and the second
 * tap must show the therapist's name and the availability bars.
 */
package com.solretor.talkspaceapp.therapistProfile

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.chatroom.ChatRoomFragmentArgs
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.sockets.SocketManager
import com.solretor.talkspaceapp.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Tapping the therapist in the chat header opens their profile. */
@RunWith(RobolectricTestRunner::class)
class TherapistProfileTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun showsTheProfileWithAvailability() {
        server.logIn()
        SocketManager.connect()
        val activity = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Idling the main looper after navigating lets the chat fragment become the primary
        // navigation fragment before it is read.
        host.navController.navigate(R.id.chatRoomFragment, ChatRoomFragmentArgs(server.seed.roomId, null, "", "primary", "private", "Dana").toBundle())
        shadowOf(Looper.getMainLooper()).idle()
        val chat = host.childFragmentManager.primaryNavigationFragment as ChatRoomFragment
        waitFor("the header") { chat.titleContainer.hasOnClickListeners() }
        // Each call taps the header and waits until a profile fragment is primary and has its
        // view; the fragment is kept in a var because the wait's block has to end in a Boolean.
        fun tapHeader(): TherapistProfileFragment {
            chat.titleContainer.performClick()
            var profile: TherapistProfileFragment? = null
            waitFor("the profile screen") { profile = host.childFragmentManager.primaryNavigationFragment as? TherapistProfileFragment; profile?.view != null }
            return profile!!
        }

        // offline: the error layout
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The current network info is saved before it is cleared, so the second tap runs online
        // again.
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val offline = tapHeader()
        waitFor("the error layout") { offline.errorLayout.visibility == View.VISIBLE }
        connectivity.setActiveNetworkInfo(network)
        // Popping returns to the chat so the header can be tapped a second time.
        host.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()

        val profile = tapHeader()
        waitFor("the therapist's name") { profile.listener?.nameText?.text?.contains("Dana Reyes") == true }
        waitFor("the availability bars") { profile.listener?.availabilityHolder?.itemView?.visibility == View.VISIBLE }
    }
}
