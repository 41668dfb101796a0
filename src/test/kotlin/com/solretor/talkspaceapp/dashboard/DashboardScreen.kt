package com.solretor.talkspaceapp.dashboard

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chat2.DashboardRoom
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.sockets.SocketManager
import com.solretor.talkspaceapp.waitFor
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The signed-in client's dashboard, started as after log-in, with the socket connected as the process lifecycle
 * observer does in the foreground. Each job's test is its own class: the app keeps process-wide singletons.
 */
abstract class DashboardScreen {
    @get:Rule
    val server = BackendRule()
    lateinit var activity: DashboardNavHostActivity

    @Before
    fun logIn() {
        server.logIn()
        SocketManager.connect()
    }

    /** Starts the dashboard and waits for its two rooms. */
    fun open(): DashboardMainFragment {
        activity = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dashboard = host().childFragmentManager.primaryNavigationFragment as DashboardMainFragment
        waitFor("two rooms") { rooms(dashboard).size >= 2 }
        return dashboard
    }

    fun host() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    fun rooms(dashboard: DashboardMainFragment) = dashboard.adapter.items.filterIsInstance<DashboardRoom>()
    fun room(dashboard: DashboardMainFragment, id: Int) = rooms(dashboard).first { it.roomId == id.toLong() }

    /** The list row at [position], scrolled into view. */
    fun holderAt(dashboard: DashboardMainFragment, position: Int): RecyclerView.ViewHolder {
        // scrolled again on each try: a list update that lands meanwhile drops a pending scroll
        waitFor("row $position") {
            dashboard.recyclerView.scrollToPosition(position)
            dashboard.recyclerView.findViewHolderForAdapterPosition(position) != null
        }
        return dashboard.recyclerView.findViewHolderForAdapterPosition(position)!!
    }
}
