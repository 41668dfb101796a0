/*
 * Handles last-message socket events for the dashboard room list. Each call first reports the
 * socket as connected, even when no arguments arrive. A JSONObject payload is then parsed into
 * LastMessageData. If the dashboard view model is still held, LastMessagesUpdater applies the data
 * on Dispatchers.IO.
 */
package app.sockets

import androidx.lifecycle.viewModelScope
import app.chat2.LastMessageData
import app.util.fromJson
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import com.solretor.talkspaceapp.sockets.SocketManager
import dashboard.viewmodel.LastMessagesUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import io.socket.emitter.Emitter

object LastMessageListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        // Ensure socket connection state is updated
        SocketManager.listener?.onSocketStateChanged(true)
        if (args.isNotEmpty()) {
            try {
                val objArgs = args[0]
                if (objArgs is JSONObject) {
                    val payloadJson = JSONObjectInstrumentation.toString(objArgs)
                    val messageData = payloadJson.fromJson(LastMessageData::class.java)

                    // A null parse result or a missing view model skips the update; the room list
                    // is not touched in either case.
                    messageData?.let { data ->
                        SocketManager.viewModelRef.get()?.let { viewModel ->
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                val updater = LastMessagesUpdater(viewModel, data)
                                updater.update()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
