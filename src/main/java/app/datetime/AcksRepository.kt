package app.datetime

import app.room.ack.RoomAcks

class AcksRepository(val acksDao: MessageAckDao) {

    private val tag = "AcksRepository"

    /**
     * Replaces the stored row for the room with ack; an equal cached row skips both writes.
     */
    suspend fun syncAck(ack: RoomAcks) {
        // get current from db
        val cachedValue = acksDao.findByRoomId(ack.roomId)
        if (cachedValue == ack) {
            // in sync already, no need to save
            return
        }
        // Delete then insert keeps a single row per roomId.
        acksDao.deleteByRoomId(ack.roomId)
        acksDao.insert(ack)

    }
}
