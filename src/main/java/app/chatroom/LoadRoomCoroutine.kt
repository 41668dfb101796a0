/*
 * Looks up a room by id and posts it as a dashboard room; posts nothing if no room is found.
 */
package app.chatroom

import app.util.postValue

suspend fun ChatMediaViewModel.loadRoomCoroutine(roomId: Int){
    chatRoomDao.getByRoomId(roomId.toLong())?.also { room ->
        roomLiveData.postValue(room.toDashboardRoom())
    }
}
