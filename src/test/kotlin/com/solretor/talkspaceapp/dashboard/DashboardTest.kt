package com.solretor.talkspaceapp.dashboard

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.chat2.DashboardRoom
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.sockets.SocketManager
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** D1: the dashboard lists the signed-in client's rooms. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun listsTheClientsRooms() {
        server.logIn()
        SocketManager.connect()
        val activity = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val dashboard = host.childFragmentManager.primaryNavigationFragment as DashboardMainFragment
        val rooms = { dashboard.adapter.items.filterIsInstance<DashboardRoom>() }
        waitFor("two rooms") { rooms().size == 2 }
        assertEquals(setOf(server.seed.roomId.toLong(), server.seed.couplesRoomId.toLong()), rooms().map { it.roomId }.toSet())
        assertEquals("Dana", rooms()[0].firstName)
    }
}
