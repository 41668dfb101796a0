/*
 * Stores per-room acknowledgement markers in the Room table acks, each row a roomId with four int
 * ids. Writes use two reusable compiled statements: an INSERT OR REPLACE run as a suspending call
 * inside a transaction, and a DELETE by roomId run synchronously inside its own transaction. Reads
 * come in three forms on the same table: LiveData of one room's row and LiveData of all rows, both
 * re-queried whenever acks changes, plus a one-shot suspending lookup of one room. Query
 * statements come from Room's pool and are released after the one-shot query, or in finalize for
 * the LiveData callables.
 */
package com.solretor.talkspaceapp.messageAcks;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.datetime.MessageAckDao;
import app.room.ack.RoomAcks;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MessageAckDaoImpl implements MessageAckDao {
  /**
   * Owns the connections, transactions and invalidation tracker that every method here goes
   * through.
   */
  public final RoomDatabase database;

  /**
   * Compiled once per DAO and reused for every insert.
   */
  public final EntityInsertionAdapter<RoomAcks> insertionAdapter;

  /**
   * Hands out one shared compiled DELETE; each acquire must be paired with a release so the
   * statement can be reused.
   */
  public final SharedSQLiteStatement deleteAdapter;

  public MessageAckDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<RoomAcks>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique or primary key replace the stored one
        // instead of failing; the column order fixes bind indexes 1 to 5 below.
        return "INSERT OR REPLACE INTO `acks` (`roomId`,`maxAckReceivedId`,`maxAckReadId`,`maxUserAckReceivedId`,`maxUserAckReadId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomAcks value) {
        // A null roomId is bound as SQL NULL instead of being passed to bindString.
        if (value.getRoomId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRoomId());
        }
        // The four ids are ints widened to long for binding, so every int value is stored
        // unchanged.
        stmt.bindLong(2, (long)value.getMaxAckReceivedId());
        stmt.bindLong(3, (long)value.getMaxAckReadId());
        stmt.bindLong(4, (long)value.getMaxUserAckReceivedId());
        stmt.bindLong(5, (long)value.getMaxUserAckReadId());
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM acks WHERE acks.roomId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final RoomAcks ack, Continuation<? super Unit> continuation) {
    // The true flag runs the callable through Room's transaction executor, and the result comes
    // back through the continuation, so callers suspend until the write is done.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // begin the transaction
        database.beginTransaction();
        // If insert throws, setTransactionSuccessful is never reached and endTransaction rolls the
        // write back.
        try {
          insertionAdapter.insert(ack);
          // mark the transaction successful
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // end the transaction
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteByRoomId(String roomId) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // acquire the shared delete statement
    final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    int _argIndex = 1;
    // With a null roomId the WHERE clause compares against NULL, which in SQL is never true, so
    // nothing is deleted.
    if (roomId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, roomId);
    }
    // The transaction wraps only the delete; the finally block ends it and returns the shared
    // statement even when the delete throws.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // release the shared delete statement
      deleteAdapter.release(_stmt);
    }
  }

  @Override
  public LiveData<RoomAcks> observeByRoomId(String roomId) {
    // LIMIT 1 keeps at most one row; if several rows had the same roomId, whichever SQLite returns
    // first is used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from acks WHERE acks.roomId = ? LIMIT 1", 1);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    // The callable re-runs on a background executor whenever acks is invalidated while the
    // LiveData is observed, and false means no transaction wraps each run. One bound statement
    // serves every re-run, so it is released only in finalize.
    return database.getInvalidationTracker().createLiveData(new String[]{"acks"}, false, new Callable<RoomAcks>() {
      @Override
      public RoomAcks call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name, and getColumnIndexOrThrow throws if any of the five is
          // absent from the result.
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
          final int _cursorIndexOfMaxAckReceivedId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAckReceivedId");
          final int _cursorIndexOfMaxAckReadId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAckReadId");
          final int _cursorIndexOfMaxUserAckReceivedId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUserAckReceivedId");
          final int _cursorIndexOfMaxUserAckReadId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUserAckReadId");
          final RoomAcks _result;
          // No matching row, including the null roomId case, emits null rather than an object.
          if(_cursor.moveToFirst()) {
            final String _tmpRoomId;
            if (_cursor.isNull(_cursorIndexOfRoomId)) {
              _tmpRoomId = null;
            } else {
              _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
            }
            final int _tmpMaxAckReceivedId;
            _tmpMaxAckReceivedId = _cursor.getInt(_cursorIndexOfMaxAckReceivedId);
            final int _tmpMaxAckReadId;
            _tmpMaxAckReadId = _cursor.getInt(_cursorIndexOfMaxAckReadId);
            final int _tmpMaxUserAckReceivedId;
            _tmpMaxUserAckReceivedId = _cursor.getInt(_cursorIndexOfMaxUserAckReceivedId);
            final int _tmpMaxUserAckReadId;
            _tmpMaxUserAckReadId = _cursor.getInt(_cursorIndexOfMaxUserAckReadId);
            _result = new RoomAcks(_tmpRoomId,_tmpMaxAckReceivedId,_tmpMaxAckReadId,_tmpMaxUserAckReceivedId,_tmpMaxUserAckReadId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the callable is garbage collected and only then returns the pooled statement.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object findByRoomId(String roomId, Continuation<? super RoomAcks> continuation) {
    // Same query and binding as observeByRoomId, but run once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from acks WHERE acks.roomId = ? LIMIT 1", 1);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means a plain read outside a transaction; because the callable runs once, the
    // statement is released in its finally block, unlike the LiveData variants.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<RoomAcks>() {
      @Override
      public RoomAcks call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
          final int _cursorIndexOfMaxAckReceivedId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAckReceivedId");
          final int _cursorIndexOfMaxAckReadId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAckReadId");
          final int _cursorIndexOfMaxUserAckReceivedId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUserAckReceivedId");
          final int _cursorIndexOfMaxUserAckReadId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUserAckReadId");
          final RoomAcks _result;
          if(_cursor.moveToFirst()) {
            final String _tmpRoomId;
            if (_cursor.isNull(_cursorIndexOfRoomId)) {
              _tmpRoomId = null;
            } else {
              _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
            }
            final int _tmpMaxAckReceivedId;
            _tmpMaxAckReceivedId = _cursor.getInt(_cursorIndexOfMaxAckReceivedId);
            final int _tmpMaxAckReadId;
            _tmpMaxAckReadId = _cursor.getInt(_cursorIndexOfMaxAckReadId);
            final int _tmpMaxUserAckReceivedId;
            _tmpMaxUserAckReceivedId = _cursor.getInt(_cursorIndexOfMaxUserAckReceivedId);
            final int _tmpMaxUserAckReadId;
            _tmpMaxUserAckReadId = _cursor.getInt(_cursorIndexOfMaxUserAckReadId);
            _result = new RoomAcks(_tmpRoomId,_tmpMaxAckReceivedId,_tmpMaxAckReadId,_tmpMaxUserAckReceivedId,_tmpMaxUserAckReadId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<RoomAcks>> observeAll() {
    // No bind arguments, so the pooled statement is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from acks", 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"acks"}, false, new Callable<List<RoomAcks>>() {
      @Override
      public List<RoomAcks> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
          final int _cursorIndexOfMaxAckReceivedId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAckReceivedId");
          final int _cursorIndexOfMaxAckReadId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAckReadId");
          final int _cursorIndexOfMaxUserAckReceivedId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUserAckReceivedId");
          final int _cursorIndexOfMaxUserAckReadId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUserAckReadId");
          // Capacity is set to the row count; an empty table yields an empty list, never null.
          final List<RoomAcks> _result = new ArrayList<RoomAcks>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once in the
          // order returned.
          while(_cursor.moveToNext()) {
            final RoomAcks _item;
            final String _tmpRoomId;
            if (_cursor.isNull(_cursorIndexOfRoomId)) {
              _tmpRoomId = null;
            } else {
              _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
            }
            final int _tmpMaxAckReceivedId;
            _tmpMaxAckReceivedId = _cursor.getInt(_cursorIndexOfMaxAckReceivedId);
            final int _tmpMaxAckReadId;
            _tmpMaxAckReadId = _cursor.getInt(_cursorIndexOfMaxAckReadId);
            final int _tmpMaxUserAckReceivedId;
            _tmpMaxUserAckReceivedId = _cursor.getInt(_cursorIndexOfMaxUserAckReceivedId);
            final int _tmpMaxUserAckReadId;
            _tmpMaxUserAckReadId = _cursor.getInt(_cursorIndexOfMaxUserAckReadId);
            _item = new RoomAcks(_tmpRoomId,_tmpMaxAckReceivedId,_tmpMaxAckReadId,_tmpMaxUserAckReceivedId,_tmpMaxUserAckReadId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
