package dashboard.viewmodel

import app.datetime.MessageAcksResponse
import com.solretor.talkspaceapp.SolreTorApplication

/**
 * Applies the read marks of one socket acks event to the dashboard's rooms: the room's row turns
 * read once the client's own read mark reaches its last message.
 */
class SetAcksTask(
    private val viewModel: DashboardViewModel,
    private val response: MessageAcksResponse
) : Runnable {
    override fun run() {
        val summary = response.buildSummary(SolreTorApplication.instance.currentUserId.toString())
        viewModel.setNewAcknowledgements(listOf(summary))
    }
}
