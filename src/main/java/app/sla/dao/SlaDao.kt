package app.sla.dao

import androidx.lifecycle.LiveData

/**
 * The suspend methods run on Room's executors; deleteByRoomId instead blocks the caller.
 */
interface SlaDao {

    fun observeByRoomId(roomId: String): LiveData<Sla>

    suspend fun getByRoomId(roomId: String): Sla?

    suspend fun upsert(sla: Sla)

    fun deleteByRoomId(roomId: String)
}
