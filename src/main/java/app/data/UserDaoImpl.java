/*
 * Implements UserDao on Room for the registeredUser table, whose rows hold id, nickname, names,
 * email and verification status. The constructor builds two adapters that own the insert and
 * update SQL and bind each ChatRoomDataSource field to numbered parameters. insertUser and
 * updateUser run those adapters inside a transaction from a coroutine. loadUser reads the first
 * row once as a suspend call. getUser wraps the same query in LiveData that re-runs when the table
 * changes. Columns are looked up by name, so their order in the table does not matter here.
 */
package app.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UserDaoImpl implements UserDao {
  /**
   * The database that every adapter, query and transaction in this class runs against.
   */
  public final RoomDatabase __db;

  /**
   * Compiles its statement once and reuses it across inserts.
   */
  public final EntityInsertionAdapter<ChatRoomDataSource> __insertionAdapterOfChatRoomDataSource;

  public final EntityDeletionOrUpdateAdapter<ChatRoomDataSource> __updateAdapterOfChatRoomDataSource;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatRoomDataSource = new EntityInsertionAdapter<ChatRoomDataSource>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: if the new row breaks a uniqueness constraint, SQLite deletes the
        // conflicting row and inserts this one instead of failing.
        return "INSERT OR REPLACE INTO `registeredUser` (`id`,`nickname`,`firstName`,`lastName`,`email`,`emailVerificationStatus`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatRoomDataSource value) {
        // Parameters are 1-based and follow the column list in createQuery. id is a primitive and
        // always bound. Each string binds NULL when the field is null, because bindString rejects
        // null.
        stmt.bindLong(1, value.id);
        if (value.nickname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nickname);
        }
        if (value.firstName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lastName);
        }
        if (value.email == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.email);
        }
        if (value.emailVerificationStatus == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.emailVerificationStatus);
        }
      }
    };
    this.__updateAdapterOfChatRoomDataSource = new EntityDeletionOrUpdateAdapter<ChatRoomDataSource>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint violation undoes this statement and throws. Inside updateUser's
        // transaction, that fails the whole call.
        return "UPDATE OR ABORT `registeredUser` SET `id` = ?,`nickname` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`emailVerificationStatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatRoomDataSource value) {
        stmt.bindLong(1, value.id);
        if (value.nickname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nickname);
        }
        if (value.firstName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lastName);
        }
        if (value.email == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.email);
        }
        if (value.emailVerificationStatus == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.emailVerificationStatus);
        }
        // Parameter 7 fills the WHERE clause. Because it is the same id as parameter 1, the row is
        // found by its current id and keeps it.
        stmt.bindLong(7, value.id);
      }
    };
  }

  @Override
  public Object insertUser(final ChatRoomDataSource user,
      Continuation<? super Unit> $completion) {
    // true marks the work as a transaction, so Room runs it on its transaction dispatcher and the
    // suspend call resumes when it ends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Throws on the main thread unless the database was built to allow main-thread queries.
        __db.assertNotMainThread();
        // setTransactionSuccessful is reached only if the insert does not throw. Otherwise
        // endTransaction in finally discards the change.
        __db.beginTransaction();
        try {
          __insertionAdapterOfChatRoomDataSource.insert(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateUser(final ChatRoomDataSource user,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          // Acquires the shared statement, binds and runs the update, then hands the statement
          // back, also when the update throws.
          __updateAdapterOfChatRoomDataSource.handle(user);
          // Reached only if handle did not throw. Otherwise endTransaction rolls the update back
          // and the exception reaches the caller's coroutine.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object loadUser(Continuation<? super ChatRoomDataSource> $completion) {
    // LIMIT 1 with no ORDER BY returns whichever row SQLite reads first. The 0 is the number of
    // bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from registeredUser LIMIT 1", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatRoomDataSource>() {
      @Override
      public ChatRoomDataSource call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is looked up once per run. CursorUtil.getColumnIndex returns -1 for a
          // column that is absent.
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndex(_cursor, "nickname");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndex(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(_cursor, "lastName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(_cursor, "email");
          final int _cursorIndexOfEmailVerificationStatus = CursorUtil.getColumnIndex(_cursor, "emailVerificationStatus");
          final ChatRoomDataSource _result;
          // On an empty table moveToFirst is false and the result is null. Otherwise only the
          // first row is read.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            // id maps to a primitive int with no null check. The string columns below turn SQL
            // NULL into Java null through isNull.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpEmailVerificationStatus;
            if (_cursor.isNull(_cursorIndexOfEmailVerificationStatus)) {
              _tmpEmailVerificationStatus = null;
            } else {
              _tmpEmailVerificationStatus = _cursor.getString(_cursorIndexOfEmailVerificationStatus);
            }
            _result = new ChatRoomDataSource(_tmpId,_tmpNickname,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpEmailVerificationStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor closes on every path. Because this query runs once, its statement goes back
          // to Room's shared pool straight away.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<ChatRoomDataSource> getUser() {
    // Acquired once and kept as long as the LiveData, because its callable re-runs this statement
    // on every table change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from registeredUser LIMIT 1", 0);
    // Any write through Room to registeredUser invalidates the LiveData, which then re-runs call
    // on a background executor while it has active observers. false means no transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"registeredUser"}, false, new Callable<ChatRoomDataSource>() {
      @Override
      public ChatRoomDataSource call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndex(_cursor, "nickname");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndex(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(_cursor, "lastName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(_cursor, "email");
          final int _cursorIndexOfEmailVerificationStatus = CursorUtil.getColumnIndex(_cursor, "emailVerificationStatus");
          final ChatRoomDataSource _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpEmailVerificationStatus;
            if (_cursor.isNull(_cursorIndexOfEmailVerificationStatus)) {
              _tmpEmailVerificationStatus = null;
            } else {
              _tmpEmailVerificationStatus = _cursor.getString(_cursorIndexOfEmailVerificationStatus);
            }
            _result = new ChatRoomDataSource(_tmpId,_tmpNickname,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpEmailVerificationStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor closes per run. The statement must stay open for the next re-run.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the shared statement to Room's pool once the callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
