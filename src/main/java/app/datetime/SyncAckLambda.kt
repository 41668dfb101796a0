/*
 * Wraps the repository's syncAck for one ack, reached through the view model.
 */
package app.datetime

import app.room.ack.RoomAcks

class SyncAckLambda(private val viewModel: ReadReceiptsViewModel, private val ack: RoomAcks) {
    suspend operator fun invoke() {
        viewModel.acksRepository.syncAck(ack)
    }
}
