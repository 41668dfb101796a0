/*
 * Opens the seeded room from the dashboard, goes back, and checks that the dashboard fragment, its
 * list adapter and its settings gear still work.
 */
package com.solretor.talkspaceapp.dashboard

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.dashboard.settings.SettingsFragment
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Back from a room, the dashboard shows its rooms again and its gear still opens Settings. */
@RunWith(RobolectricTestRunner::class)
class BackFromRoomTest : DashboardScreen() {
    @Test
    fun dashboardWorksAgainAfterARoom() {
        val dashboard = open()
        // The row is found by the seeded room's id in the adapter items, then scrolled into view
        // before the click.
        holderAt(dashboard, dashboard.adapter.items.indexOf(room(dashboard, server.seed.roomId))).itemView.performClick()
        waitFor("the room") { host().childFragmentManager.primaryNavigationFragment is ChatRoomFragment }

        // Back goes through the dispatcher, as the system back button does.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The same fragment instance, not a new one, must be in front again.
        assertSame(dashboard, host().childFragmentManager.primaryNavigationFragment as DashboardMainFragment)
        val list = dashboard.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The view may be recreated on return, and its list must get the same adapter back or the
        // rooms would not show.
        assertSame(dashboard.adapter, list.adapter)
        // A gear that still opens Settings shows the fragment's click handlers were bound again.
        dashboard.requireView().findViewById<android.view.View>(R.id.settings_imageView).performClick()
        waitFor("Settings") { host().childFragmentManager.primaryNavigationFragment is SettingsFragment }
    }
}
