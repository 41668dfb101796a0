/*
 * Refreshes the dashboard when a room-created event arrives. The payload is logged and parsed into
 * RoomCreatedEvent. Then both DashboardMainFragment refresh calls are made with true, but only if
 * the event carried at least one argument.
 */
package app.sockets

import app.chat.media.RoomCreatedEvent
import app.util.fromJson
import app.util.log
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.sockets.SocketManager
import io.socket.emitter.Emitter

object RoomCreatedListener : Emitter.Listener {
    override fun call(vararg args: Any) {
        SocketManager.instance
        """roomCreated:
+${args.getOrNull(0)}""".log()
        if (args.isNotEmpty()) {
            val messageRead = args[0].toString().fromJson(RoomCreatedEvent::class.java
            )
            DashboardMainFragment.refreshDashboardOrDefer(true)
            DashboardMainFragment.refreshDashboardIfVisible(true)
        }
    }
}
