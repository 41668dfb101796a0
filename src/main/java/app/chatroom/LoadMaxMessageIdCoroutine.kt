/*
 * Finds the highest message id known for a room and passes it to MaxMessageIdCallback. It prefers
 * the value cached in preferences and otherwise queries the database.
 */
package app.chatroom

import android.os.Looper
import app.data.ChatMessageRepository
import app.data.LongObserver

suspend fun ChatMediaViewModel.loadMaxMessageIdCoroutine(
    roomIdString: String,
    isInitialLoad: Boolean
) {
    ChatMessageRepository.getInstance()?.also { repo ->
        val callback = MaxMessageIdCallback(
            roomIdString,
            this,
            isInitialLoad
        )

        // A non-numeric room id reads the cache entry for key 0.
        val roomId = try {
            roomIdString.toLong()
        } catch (e: NumberFormatException) {
            0L
        }

        val lastSeenId = repo.dispatcher.findEntryValue(
            repo.dispatcher.preferences,
            roomId
        )?.toLongOrNull() ?: -1L

        // -1 means there is no usable cached value, because the entry is either absent or not a
        // number.
        if (lastSeenId != -1L) {
            callback.onResult(lastSeenId)
        } else {
            // On the main thread the query is observed through LiveData, with LongObserver
            // delivering the result; other threads run the query synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                repo.messageDao.getMaxMessageIdForRoomLiveData(roomIdString).also { resultLiveData ->
                    resultLiveData.observeForever(
                        LongObserver(
                            repo,
                            resultLiveData,
                            callback
                        )
                    )
                }
            } else {
                callback.onResult(
                    repo.messageDao.getMaxMessageIdForRoom(
                        roomIdString
                    )
                )
            }
        }
    }
}
