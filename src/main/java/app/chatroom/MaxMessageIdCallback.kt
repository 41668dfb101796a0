/*
 * onResult is the whole flow: the stored id becomes the request's starting point, and the network
 * call and handler run on the IO dispatcher, off the main thread.
 */
package app.chatroom

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ChatMessageRepository
import app.network2.Envelope
import app.network2.NetworkClients
import app.util.executeSafely
import com.solretor.talkspaceapp.common.message.MessageService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.ThreadRequest

/**
 * Gets the room's last known message id and asks the server for the messages after it; the
 * answer goes to FetchMessagesResponseHandler.
 */
class MaxMessageIdCallback(
    private val roomIdString: String,
    private val viewModel: ViewModel,
    private val isInitialLoad: Boolean,
) : ChatMessageRepository.Callback<Long> {
    override fun onResult(data: Long?) {
        // With no stored id (data null) the request is sent with -1.
        val lastMessageId = data ?: -1L
        // Launched in viewModelScope, so clearing the view model cancels a request still under
        // way.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val response = NetworkClients.getRestApi().create(MessageService::class.java)
                .getAllMessagesFromId(Envelope(ThreadRequest(roomIdString, lastMessageId)))
                .executeSafely()
            val body = response?.body()
            // A null response, an error status or a missing body is dropped with nothing reported,
            // and the handler never runs.
            if (response != null && response.isSuccessful && body != null) {
                FetchMessagesResponseHandler(roomIdString, isInitialLoad).invoke(response, body, body.result)
            }
        }
    }
}
