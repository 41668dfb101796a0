/*
 * Runs when the socket registers. It marks SocketManager ready and rejoins the current room when
 * one is set and a listener exists. It then emits registration payloads. clientRegisterAllRooms is
 * sent only while a dashboard view model is held, while registerUser is sent whenever the same
 * payload builder returns a non-null value.
 */
package app.sockets

import android.text.TextUtils
import com.solretor.talkspaceapp.sockets.SocketManager
import io.socket.emitter.Emitter

object RegisterSocketListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        val socketManager = SocketManager.instance
        SocketManager.ready = true
        val mListener_ = SocketManager.listener
        // An empty currentRoomId suppresses the room rejoin even when a listener is registered.
        val mListener = if (TextUtils.isEmpty(SocketManager.currentRoomId)) null else mListener_
        if (mListener != null) {
            socketManager.enterRoom(SocketManager.currentRoomId, mListener)
        }
        if (SocketManager.viewModelRef.get() != null) {
            val registerAllRoomsPayload = socketManager.buildAllRoomsPayload()
            //register user and all their  rooms
            if (registerAllRoomsPayload != null) {
                SocketManager.mSocket.emit(
                    "clientRegisterAllRooms",
                    registerAllRoomsPayload,
                    ConnectionAckCallback()
                )
            }
        }
        // The payload is built again instead of being reused from the block above, so it reflects
        // the state at this point.
        val registerUserPayload = socketManager.buildAllRoomsPayload()
        if (registerUserPayload != null) {
            SocketManager.mSocket.emit(
                "registerUser",
                registerUserPayload,
                RegisterAckCallback()
            )
        }
    }
}
