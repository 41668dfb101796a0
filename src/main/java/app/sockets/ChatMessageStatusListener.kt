/*
 * Handles chat message status events by refreshing SLA state in the open chat room. A JSONObject
 * first argument is parsed into AskTherapistResponse, and the SLA entry for
 * SocketManager.currentRoomId is looked up. If an entry is found, it is passed directly to the
 * fragment's SLA view model. Otherwise, the view model fetches SLA again for the room the fragment
 * shows.
 */
package app.sockets

import app.util.fromJson
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.sockets.SocketManager
import sla.AskTherapistResponse
import org.json.JSONObject
import java.util.Objects
import io.socket.emitter.Emitter

object ChatMessageStatusListener : Emitter.Listener {
    override fun call(vararg args: Any) {
        SocketManager.instance
        Objects.toString(args.getOrNull(0))
        if (args.isNotEmpty()) {
            try {
                val argsJson = args[0]
                if (argsJson is JSONObject) {
                    val payLoad = JSONObjectInstrumentation.toString(argsJson)
                    val askTherapistResponse: AskTherapistResponse? =
                        payLoad.fromJson(AskTherapistResponse::class.java)
                    if (askTherapistResponse != null) {
                        SocketManager.listener?.let {
                            val slaObject =
                                askTherapistResponse.getSla(SocketManager.currentRoomId)
                            val fragment: ChatRoomFragment? = it.fragment
                            val roomInfo = fragment?.roomInfo
                            // Events that arrive while the fragment has no roomInfo, or while no
                            // listener is registered, are dropped.
                            if (roomInfo != null) {
                                if (slaObject == null) {
                                    fragment.slaViewModel?.fetchSla(roomInfo.roomId.toString())
                                } else {
                                    fragment.slaViewModel?.updateSla(slaObject)
                                }
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }
}
