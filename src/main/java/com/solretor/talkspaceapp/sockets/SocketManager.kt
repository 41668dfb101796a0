/*
 * Holds one shared chat socket and sends room registrations and read acknowledgements through it.
 * connect() builds the socket once and wires server events to listeners, and later calls only
 * reconnect. Each payload carries a token read under a one-permit semaphore. Read acks sent while
 * not ready or not in foreground are kept in pendingAcks, keyed by room. An all-rooms registration
 * refreshes the dashboard through a weak reference once the server reports success.
 */
package com.solretor.talkspaceapp.sockets

import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import app.chatroom.SocketStateListener
import com.newrelic.agent.android.instrumentation.Instrumented
import app.auth.AuthToken
import dashboard.viewmodel.DashboardViewModel
import io.socket.client.Ack
import io.socket.client.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.log
import app.network2.ClientInterceptor
import network.NetworkModule
import app.network2.SocketEventHandler
import org.json.JSONObject
import app.sockets.AcksListener
import app.sockets.ChatMessageStatusListener
import app.sockets.ChatRoomUpdateListener
import app.sockets.CoroutineEventListener
import app.sockets.ConnectionResetListener
import app.sockets.DisconnectListener
import app.sockets.LastMessageListener
import app.sockets.LogEventListener
import app.sockets.MediaUpdatedListener
import app.sockets.ConnectListener
import app.sockets.RegisterSocketListener
import app.sockets.RoomCreatedListener
import app.sockets.RoomJoinAckListener
import app.sockets.TherapistChangedListener
import java.lang.ref.WeakReference
import java.net.URISyntaxException
import java.util.HashMap
import java.util.concurrent.Semaphore

@Instrumented
object SocketManager {
    @JvmField val instance: SocketManager = this
    @JvmField var socket: Socket? = null
    @JvmField var ready = false
    @JvmField var inForeground = false
    var currentRoomId: String = ""
    @JvmField var socketListener: SocketListener? = null
    var authData: AuthToken? = null
    /**
     * Keeps only the latest message id per room, because a second ack for the same room replaces
     * the first.
     */
    var pendingAcks = HashMap<String, String>()
    /**
     * A single permit means token reads in getAuthData never overlap, including reads from the IO
     * coroutine in registerAllRooms.
     */
    private val authLock = Semaphore(1)
    @JvmField var viewModelRef: WeakReference<DashboardViewModel> = WeakReference(null)
    /**
     * Throws if no socket exists yet, so callers must have run connect() first.
     */
    val mSocket: Socket get() = socket!!
    val listener: SocketStateListener? get() = socketListener as SocketStateListener?
    val isConnected: Boolean get() = socket?.connected() == true
    /**
     * Delegates to currentRoomId, so reading or writing either name touches the same value.
     */
    var activeRoomId: String by this::currentRoomId
    var isInForeground: Boolean by this::inForeground

    // Reuses an existing socket; otherwise creates it and registers the event listeners before connecting.
    @Throws(URISyntaxException::class)
    fun connect() {
        if (socket != null)
            socket!!.connect()
        else {
            // Listeners are registered before connect() so that early events such as "connect" are
            // not missed, and this happens only on the first call.
            socket = NetworkModule.provideSocketClient()
            with(socket!!) {
                on("connect", RegisterSocketListener)
                on("reconnect", ConnectListener.INSTANCE)
                on("reconnect_attempt", ConnectionResetListener.INSTANCE)
                on("disconnect", CoroutineEventListener.INSTANCE)
                on("connect_error", LogEventListener.INSTANCE)
                on("connect_timeout", DisconnectListener.INSTANCE)
                on("userTyping", ChatRoomUpdateListener.INSTANCE)
                on("newMessage", LastMessageListener)
                on("slaChanged", ChatMessageStatusListener)
                on("acksCursors", AcksListener)
                on("userSettings", SocketEventHandler.USER_SETTINGS)
                on("changedEmail", ClientInterceptor.EVENT_LISTENER)
                on("mediaUpdated", MediaUpdatedListener)
                on("roomCreated", RoomCreatedListener)
                on("changedTherapist", TherapistChangedListener)
                connect()
            }
        }
    }

    /**
     * Sends right away only when ready and inForeground are both set, and otherwise stores the
     * ack. Example: with ready false, calling emitReadAck("r1","m5") and then
     * emitReadAck("r1","m7") leaves pendingAcks["r1"] = "m7".
     */
    fun emitReadAck(roomId: String, messageId: String) {
        if (ready && inForeground) {
            val payload = getAuthData()
                ?.let { JSONObject("{token:${it.token},roomId:$roomId,ackId:$messageId}") }
            if (payload != null) {
                socket!!.emit("readAck", payload)
                "emitReadAck: $messageId".log()
            } else
                "enterRoom: problem payload null".log(tag = "EventService", priority = android.util.Log.ERROR)
        } else {
            "emitReadAck called before ready, ack added to pending list for later: $roomId, $messageId".log()
            pendingAcks[roomId] = messageId
        }
    }

    /** Lets go of the dashboard's view model while the dashboard is paused. */
    fun cleanPreviousViewModelReferences() {
        viewModelRef = WeakReference(null)
    }

    fun registerAllRooms(viewModel: DashboardViewModel) {
        // Builds the payload off the main thread; with no token, nothing is emitted and
        // viewModelRef is left unchanged.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            buildAllRoomsPayload()?.let {
                // Held weakly so the ack callback can refresh the dashboard without keeping a
                // released view model alive.
                viewModelRef = WeakReference(viewModel)
                socket!!.emit(
                    "clientRegisterAllRooms", it,
                    object : AckCallback {
                        override fun onSuccess() {
                            viewModelRef.get()?.refreshLastMessages2()
                            socketListener?.let { listener ->
                                (listener as SocketStateListener).onSocketStateChanged(true)
                            }
                        }
                    })

            }
        }
        "enterRoom: problem payload null".log(tag = "EventService", priority = android.util.Log.ERROR)
    }

    fun enterRoom(roomId: String, socketListener: SocketListener) {
        // Skips registration only when the room is already current and the app is in foreground,
        // and currentRoomId is not updated in this method.
        if (roomId == currentRoomId && inForeground)
            return
        // The listener is replaced before the payload check, so it changes even when registration
        // is skipped for missing auth.
        this.socketListener = socketListener
        buildRoomPayload(roomId)?.apply {
            socket!!.emit("registerRoom", this, RoomJoinAckListener(roomId))
        } ?: "enterRoom: problem payload null".log(tag = "EventService", priority = android.util.Log.ERROR)
    }

    fun subscribeToRoom(roomId: String, socketListener: SocketListener) = enterRoom(roomId, socketListener)

    @JvmName("readAuthData")
    private fun getAuthData(): AuthToken? {
        try {
            // release() sits in finally, so a throwing token lookup cannot leave the permit held.
            authLock.acquire()
            authData = AuthManager.instance.currentToken()
            if (authData == null)
                "Empty auth data".log(tag = "EventService", priority = android.util.Log.ERROR)
            return authData
        } finally {
            authLock.release()
        }
    }

    fun buildRoomPayload(roomId: String) =
        getAuthData()?.let { JSONObject("{token:${it.accessToken},roomId:$roomId}") }

    fun buildAllRoomsPayload() =
        getAuthData()?.let { JSONObject("{token:${it.accessToken}}") }

    interface SocketListener

    interface AckCallback : Ack {
        fun onSuccess()

        // The first ack argument is read as a JSON response; a set "success" flag triggers onSuccess.
        override fun call(vararg args: Any?) {
            // A first argument that is missing or not JSON becomes null and triggers no callback,
            // and optBoolean treats an absent flag as false.
            val response = args[0] as? JSONObject
            if (response != null && response.optBoolean("success"))
                onSuccess()
        }
    }
}
