package app.datetime

import androidx.lifecycle.LiveData
import app.room.ack.RoomAcks

/**
 * Room access to the acks table: one row of read and delivery marks per room. Implemented by
 * MessageAckDaoImpl.
 */
interface MessageAckDao {
    suspend fun insert(ack: RoomAcks)

    fun deleteByRoomId(roomId: String)

    fun observeByRoomId(roomId: String): LiveData<RoomAcks>

    suspend fun findByRoomId(roomId: String): RoomAcks?

    fun observeAll(): LiveData<List<RoomAcks>>
}
