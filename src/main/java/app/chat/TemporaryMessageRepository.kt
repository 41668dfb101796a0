/*
 * Abstract message store whose subclasses load, observe and insert pages; saveMessage does its
 * insert in the background.
 */
package app.chat

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class TemporaryMessageRepository {
    fun saveMessage(temporaryMessageRoomDb: TemporaryMessageRoomDb) {
        // The GlobalScope job on the IO dispatcher is tied to no lifecycle, and it hands nothing
        // back to the caller.
        GlobalScope.launch(Dispatchers.IO) {
            insertMessage(temporaryMessageRoomDb)
        }
    }

    abstract fun observeMessages(page: Int): LiveData<TemporaryMessageRoomDb>

    abstract fun loadPage(page: Int)

    abstract fun insertMessage(message: TemporaryMessageRoomDb)

    fun insert(message: TemporaryMessageRoomDb) = insertMessage(message)
}
