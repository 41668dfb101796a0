/*
 * Clicks the dashboard logo for a signed-in user and reads the dialog it shows. The first child of
 * the endpoints layout is a view group of text rows, one per endpoint. The test expects seven
 * rows, with the client API first, pointed at the backend's base URL.
 */
package com.solretor.talkspaceapp.debug

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.sockets.SocketManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Tapping the dashboard logo shows a dialog listing the endpoints, each at the host the app is pointed at. */
@RunWith(RobolectricTestRunner::class)
class EndpointsViewerTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun theLogoListsTheEndpoints() {
        server.logIn()
        SocketManager.connect()
        val activity = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val dashboard = host.childFragmentManager.primaryNavigationFragment as DashboardMainFragment

        // A short click here, whereas a long press on the logo opens the account panel.
        dashboard.solretorLogoImageView.performClick()
        val layout = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.endpoints_constraintLayout)
        // Every child is cast to TextView, so a row of any other type fails the cast.
        val rows = (layout.getChildAt(0) as ViewGroup).children.map { (it as TextView).text.toString() }.toList()
        assertEquals(7, rows.size)
        assertEquals("Client API: ${server.backend.baseUrl}", rows.first())
    }
}
