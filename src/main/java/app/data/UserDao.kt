/*
 * Reads and writes the stored signed-in user, as one-shot suspend calls or as LiveData to observe.
 */
package app.data

import androidx.lifecycle.LiveData

interface UserDao {
  suspend fun insertUser(user: ChatRoomDataSource)

  suspend fun updateUser(user: ChatRoomDataSource)

  suspend fun loadUser(): ChatRoomDataSource?

  fun getUser(): LiveData<ChatRoomDataSource>
}
