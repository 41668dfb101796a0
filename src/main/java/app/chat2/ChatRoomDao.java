package app.chat2;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ChatRoomDao {
    void insertAll(List<DashboardRoom> rooms);

    void deleteNotIn(List<Long> keepRoomIds);

    /**
     * Object returns are the Java view of Kotlin suspend functions.
     */
    Object getAll(Continuation<? super List<DashboardRoom>> continuation);

    Object getByRoomId(long roomId, Continuation<? super DashboardRoom> continuation);
}
