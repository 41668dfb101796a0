package app.sla

import androidx.lifecycle.MutableLiveData
import app.network2.NetworkClients
import app.sla.dao.formatReplyBy
import app.util.executeSafely
import com.solretor.talkspaceapp.sla.network.SlaService

/**
 * Loads the room's next reply time for the missed-reply sheet.
 */
object SlaModel {
    /**
     * Posts the formatted reply-by time. Nothing is posted when there is no room id or the call
     * fails, so the sheet's loader keeps running.
     */
    fun fetchReplyBy(roomId: Int?, replyBy: MutableLiveData<String>) {
        roomId ?: return
        val response = NetworkClients.getClientApi().create(SlaService::class.java)
            .getNextReplyBy(roomId.toString()).executeSafely()
        response?.body()?.data?.replyBy?.let { replyBy.postValue(formatReplyBy(it)) }
    }
}
