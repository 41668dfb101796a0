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

import app.db.coroutines.m_2;
import app.db.coroutines.q_2;
import app.db.coroutines.u_2;
import app.db.coroutines.w_2;
import app.db.coroutines.y_2;

import w4.b_2;
import w4.c_2;

import x4.e_2;

/**
 * Reads and writes the acks table, one row per roomId with four ack id columns. Reads look up
 * column indexes by name, so the table's column order does not matter.
 */
public final class MessageAckDaoImpl implements MessageAckDao {
  public final u_2 database;

  public final q_2<RoomAcks> insertionAdapter;

  public final y_2 deleteAdapter;

  public MessageAckDaoImpl(u_2 database) {
    this.database = database;
    this.insertionAdapter = new q_2<RoomAcks>(database) {
      @Override
      public String c() {
        // A row that conflicts on a key is replaced whole, so every write must supply all four
        // ids, not only the changed one.
        return "INSERT OR REPLACE INTO `acks` (`roomId`,`maxAckReceivedId`,`maxAckReadId`,`maxUserAckReceivedId`,`maxUserAckReadId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void e(e_2 stmt, RoomAcks value) {
        // Bind positions start at 1 and follow the column list in the query. Reorder both
        // together.
        if (value.roomId == null) {
          stmt.b0(1);
        } else {
          stmt.J(1, value.roomId);
        }
        // int values widen to long without loss.
        stmt.Q(2, (long)value.maxAckReceivedId);
        stmt.Q(3, (long)value.maxAckReadId);
        stmt.Q(4, (long)value.maxUserAckReceivedId);
        stmt.Q(5, (long)value.maxUserAckReadId);
      }
    };
    this.deleteAdapter = new y_2(database) {
      @Override
      public String c() {
        final String _query = "DELETE FROM acks WHERE acks.roomId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final RoomAcks ack, Continuation<? super Unit> continuation) {
    // The write runs inside a transaction. If insertion throws, the finally block ends the
    // transaction without the success mark, so the row is not stored.
    return m_2.b(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // begin the transaction
        database.a();
        database.j();
        try {
          insertionAdapter.g(ack);
          // mark the transaction successful
          database.n();
          return Unit.INSTANCE;
        } finally {
          // end the transaction
          database.k();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteByRoomId(String roomId) {
    // Runs on the calling thread, unlike insert and findByRoomId.
    database.b();
    // acquire the shared delete statement
    final e_2 _stmt = deleteAdapter.a();
    int _argIndex = 1;
    // A null roomId binds NULL, and in SQL "roomId = NULL" matches no row, so nothing is deleted.
    if (roomId == null) {
      _stmt.b0(_argIndex);
    } else {
      _stmt.J(_argIndex, roomId);
    }
    database.a();
    database.j();
    try {
      _stmt.j();
      database.n();
    } finally {
      // The shared statement is handed back in finally, so it is returned whether or not the
      // delete succeeds.
      database.k();
      // release the shared delete statement
      deleteAdapter.d(_stmt);
    }
  }

  @Override
  public LiveData<RoomAcks> observeByRoomId(String roomId) {
    // The same statement is reused each time the query re-runs, so it is released only in finalize
    // and not after each run.
    final w_2 _statement = w_2.w("SELECT * from acks WHERE acks.roomId = ? LIMIT 1", 1);
    int _argIndex = 1;
    // A null roomId matches no row, so the LiveData carries null.
    if (roomId == null) {
      _statement.b0(_argIndex);
    } else {
      _statement.J(_argIndex, roomId);
    }
    return database.e.b(new String[]{"acks"}, false, new Callable<RoomAcks>() {
      @Override
      public RoomAcks call() throws Exception {
        final Cursor _cursor = c_2.a(database, _statement, false, null);
        try {
          final int _cursorIndexOfRoomId = b_2.a(_cursor, "roomId");
          final int _cursorIndexOfMaxAckReceivedId = b_2.a(_cursor, "maxAckReceivedId");
          final int _cursorIndexOfMaxAckReadId = b_2.a(_cursor, "maxAckReadId");
          final int _cursorIndexOfMaxUserAckReceivedId = b_2.a(_cursor, "maxUserAckReceivedId");
          final int _cursorIndexOfMaxUserAckReadId = b_2.a(_cursor, "maxUserAckReadId");
          final RoomAcks _result;
          // Only the first row is read, and an empty result gives null.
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

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object findByRoomId(String roomId, Continuation<? super RoomAcks> continuation) {
    // Bound once and released in finally after a single run, so this callable must not run twice.
    final w_2 _statement = w_2.w("SELECT * from acks WHERE acks.roomId = ? LIMIT 1", 1);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.b0(_argIndex);
    } else {
      _statement.J(_argIndex, roomId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return m_2.a(database, false, _cancellationSignal, new Callable<RoomAcks>() {
      @Override
      public RoomAcks call() throws Exception {
        final Cursor _cursor = c_2.a(database, _statement, false, null);
        try {
          final int _cursorIndexOfRoomId = b_2.a(_cursor, "roomId");
          final int _cursorIndexOfMaxAckReceivedId = b_2.a(_cursor, "maxAckReceivedId");
          final int _cursorIndexOfMaxAckReadId = b_2.a(_cursor, "maxAckReadId");
          final int _cursorIndexOfMaxUserAckReceivedId = b_2.a(_cursor, "maxUserAckReceivedId");
          final int _cursorIndexOfMaxUserAckReadId = b_2.a(_cursor, "maxUserAckReadId");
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
    final w_2 _statement = w_2.w("SELECT * from acks", 0);
    return database.e.b(new String[]{"acks"}, false, new Callable<List<RoomAcks>>() {
      @Override
      public List<RoomAcks> call() throws Exception {
        final Cursor _cursor = c_2.a(database, _statement, false, null);
        try {
          final int _cursorIndexOfRoomId = b_2.a(_cursor, "roomId");
          final int _cursorIndexOfMaxAckReceivedId = b_2.a(_cursor, "maxAckReceivedId");
          final int _cursorIndexOfMaxAckReadId = b_2.a(_cursor, "maxAckReadId");
          final int _cursorIndexOfMaxUserAckReceivedId = b_2.a(_cursor, "maxUserAckReceivedId");
          final int _cursorIndexOfMaxUserAckReadId = b_2.a(_cursor, "maxUserAckReadId");
          // Sized from the row count. An empty table yields an empty list, never null.
          final List<RoomAcks> _result = new ArrayList<RoomAcks>(_cursor.getCount());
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
