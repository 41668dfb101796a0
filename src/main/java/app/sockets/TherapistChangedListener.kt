/*
 * On a therapist-change event, logs the payload and, when any argument arrived, calls
 * DashboardMainFragment.refreshDashboardIfVisible(true).
 */
package app.sockets

import app.util.log
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.sockets.SocketManager
import io.socket.emitter.Emitter

object TherapistChangedListener : Emitter.Listener {
    override fun call(vararg args: Any) {
        SocketManager.instance
        """changedTherapist:
+${args.getOrNull(0)}""".log()
        if (args.isNotEmpty()) {
            DashboardMainFragment.refreshDashboardIfVisible(true)
        }
    }
}
