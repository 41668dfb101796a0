package app.sla.dao;

import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The Continuation methods follow the suspend convention; deleteByRoomId instead blocks the
 * caller.
 */
public interface SlaDao {

    LiveData<Sla> observeByRoomId(String roomId);

    Object getByRoomId(String roomId, Continuation<? super Sla> cont);

    Object upsert(Sla sla, Continuation<? super Unit> continuation);

    void deleteByRoomId(String roomId);
}
