package app.data;

import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface UserDao {
  Object insertUser(ChatRoomDataSource user, Continuation<? super Unit> $completion);

  Object updateUser(ChatRoomDataSource user, Continuation<? super Unit> $completion);

  /**
   * Resolves to null when the table has no rows, and to the first row otherwise.
   */
  Object loadUser(Continuation<? super ChatRoomDataSource> $completion);

  LiveData<ChatRoomDataSource> getUser();
}
