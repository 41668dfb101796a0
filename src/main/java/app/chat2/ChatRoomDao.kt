package app.chat2

import com.solretor.talkspaceapp.dashboard.main.models.ChatRoomItem

interface ChatRoomDao {
    fun insertAll(rooms: List<ChatRoomItem>)

    fun deleteNotIn(keepRoomIds: List<Long>)

    /**
     * Suspend functions; their Java view takes a Continuation and returns Object.
     */
    suspend fun getAll(): List<ChatRoomItem>

    suspend fun getByRoomId(roomId: Long): ChatRoomItem?
}
