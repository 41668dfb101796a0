/*
 * Acknowledgement callback for joining the room whose id is given at construction.
 */
package app.sockets

import app.util.log
import com.solretor.talkspaceapp.sockets.SocketManager
import org.json.JSONObject
import io.socket.client.Ack

class RoomJoinAckListener(
    private val id: String
): Ack{

    override fun call(vararg args: Any?) {
        val arg = args[0]
        if (arg is JSONObject) {
            val json = arg
            // On success, the room id becomes current, the app is marked as in the foreground, and
            // read acks queued earlier are re-emitted.
            if (json.optBoolean("success")) {
                // re-emit the pending acks once the room has been entered
                SocketManager.listener?.onSocketStateChanged(true)
                SocketManager.currentRoomId = id
                SocketManager.inForeground = true
                // Swapping in a new map before the loop sends anything added to pendingAcks during
                // re-emission into that new map, not the one being iterated.
                val copy = SocketManager.pendingAcks
                SocketManager.pendingAcks = HashMap()
                for ((userId, messageIdList) in copy) {
                    "Re-emitting ack: $userId, $messageIdList".log()
                    SocketManager.instance
                        .emitReadAck(userId, messageIdList)
                }
            }
        }

    }

}
