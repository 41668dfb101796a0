package app.messages.acks

import androidx.lifecycle.ViewModel
import app.network2.NetworkClients
import com.solretor.talkspaceapp.messageAcks.AcksService

/**
 * View model of the message details screen: holds the acks service the details are fetched with.
 */
class MessageAcksViewModel : ViewModel() {
    val service: AcksService = NetworkClients.getClientApi().create(AcksService::class.java)
}
