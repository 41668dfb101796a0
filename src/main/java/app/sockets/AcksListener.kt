/*
 * Handles message acknowledgement socket events. If the first argument is a JSONObject, it is
 * serialized and parsed with Gson into a MessageAcksResponse. That response then goes to two
 * independent consumers. The open chat fragment's read receipt view model receives a summary built
 * for the current user id. The dashboard view model held by SocketManager runs a SetAcksTask. Both
 * run on Dispatchers.IO in the owning view model's scope, so each job ends when its view model's
 * scope is cancelled.
 */
package app.sockets

import androidx.lifecycle.viewModelScope
import app.datetime.MessageAcksResponse
import app.network2.NetworkClients
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.sockets.SocketManager
import dashboard.viewmodel.SetAcksTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Objects
import io.socket.emitter.Emitter

object AcksListener : Emitter.Listener {

    override fun call(vararg args: Any?) {
        SocketManager.instance
        Objects.toString(args.getOrNull(0))
        if (args.isNotEmpty()) {
            try {
                val gson = NetworkClients.createGson(false)
                val argsJson = args[0]
                val payLoad =
                    if (argsJson is JSONObject) JSONObjectInstrumentation.toString(argsJson) else null
                val messageAcksResponse: MessageAcksResponse? =
                    gson.fromJson(payLoad, MessageAcksResponse::class.java)
                if (messageAcksResponse != null) {
                    (SocketManager.listener)?.let {
                        val readReceiptViewModel =
                            it.fragment.readReceiptViewModel
                        if (readReceiptViewModel != null) {
                            val acksMap = messageAcksResponse.buildSummary(
                                SolreTorApplication.instance.currentUserId.toString()
                            )
                            readReceiptViewModel.viewModelScope.launch(Dispatchers.IO) {
                                readReceiptViewModel.syncAckLambda(acksMap)
                            }
                        }
                    }
                    // This branch runs even when there is no chat listener or read receipt view
                    // model, because the two consumers don't depend on each other.
                    val viewModel = SocketManager.viewModelRef.get()
                    if (viewModel != null) {
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            val setAcksTask = SetAcksTask(
                                viewModel,
                                messageAcksResponse
                            )
                            setAcksTask.run()
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }
}
