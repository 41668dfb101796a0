/*
 * Holds the read-receipt state for a screen: the Room-backed ack repository, the HTTP ack service
 * and the persisted enabled flag. Reads and socket sends run on the IO dispatcher in
 * viewModelScope. Incoming socket acks go through SyncAckLambda into the repository.
 */
package app.datetime

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.deeplink.AppComponent
import app.network2.NetworkClients
import app.room.ack.RoomAcks
import app.util.executeSafely
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.messageAcks.AcksService
import com.solretor.talkspaceapp.sockets.SocketManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReadReceiptsViewModel(application: Application) : AndroidViewModel(application) {

    val acksRepository: AcksRepository =
        AcksRepository(SolretorRoomDatabase.getDatabase().getAckDao())

    /**
     * This is a var, so the service can be swapped after construction.
     */
    var acksService =
        NetworkClients.getClientApi().create(AcksService::class.java)

    val readReceiptsFlag = AppComponent().settings.acksEnabled

    /** Every room's read marks as stored; the dashboard marks its rows read or unread by them. */
    fun getNextScreenLiveData() = acksRepository.acksDao.observeAll()

    /**
     * A read ack is emitted only for a message id above the user's stored maxUserAckReceivedId. A
     * room with no row compares against 0. For example, stored 10 and "12" emits, while "10" does
     * not. A non-numeric id throws in toLong.
     */
    fun sendAckIfNewer(roomId: String, messageId: String) =
        viewModelScope.launch(Dispatchers.IO) {
            val ack = acksRepository.acksDao.findByRoomId(roomId)
            if (messageId.toLong() > (ack?.maxUserAckReceivedId ?: 0).toLong()) {
                SocketManager.emitReadAck(roomId, messageId)
            }
        }

    /** Stores the room's read marks that came in over the socket. */
    suspend fun syncAckLambda(ack: RoomAcks) = SyncAckLambda(this, ack)()

    fun setReadReceiptsEnabled(enabled: Boolean) =
        viewModelScope.launch(Dispatchers.IO) {
            val response = acksService.setAcksToggleStatus(AcksToggleResponse(enabled))
                .executeSafely()
            // The local flag changes only after the server accepts the toggle, so a failed call
            // leaves both sides unchanged.
            if (response?.isSuccessful() == true) {
                readReceiptsFlag.set(enabled)
            }
        }
}
