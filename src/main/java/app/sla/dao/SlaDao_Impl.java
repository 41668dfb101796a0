/*
 * Stores and reads Sla rows in the SQLite table sla, one row per room id, through a Room database.
 * upsert writes one Sla inside a transaction as a suspending call. deleteByRoomId runs a blocking
 * delete. getByRoomId fetches the row once as a suspending call, and observeByRoomId wraps the
 * same query in LiveData that reruns whenever the table changes. The insert and delete statements
 * are built once in the constructor and reused by every call. Both readers rebuild an Sla from the
 * same nine columns that the insert binds.
 */
package app.sla.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SlaDao_Impl implements SlaDao {
   /**
    * The database that every statement, transaction and invalidation-tracker call goes through; it
    * is set once in the constructor.
    */
   public final RoomDatabase database;

   /**
    * Holds the INSERT OR REPLACE statement; upsert calls insert(sla), which binds that entity
    * through bind() and executes the statement.
    */
   public final EntityInsertionAdapter<Sla> insertionAdapter;

   /**
    * One compiled DELETE statement that deleteByRoomId borrows with acquire() and hands back with
    * release(), so repeated deletes reuse it instead of recompiling.
    */
   public final SharedSQLiteStatement deleteAdapter;

   public SlaDao_Impl(RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter<Sla>(database) {
         @Override
         public String createQuery() {
            // OR REPLACE makes an insert whose row clashes with an existing row on a unique or
            // primary key overwrite that row instead of failing with a constraint error, which is
            // what lets upsert both add and update.
            return "INSERT OR REPLACE INTO `sla` (`roomId`,`id`,`status`,`replyBy`,`originalReplyBy`,`extendedCount`,`missesCurrentWeek`,`eligibleForCoupon`,`therapistRespondedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Sla entity) {
            // Indices 1 to 9 must follow the column order in the SQL above; reordering either side
            // puts values in the wrong columns. Each nullable field takes the bindNull branch when null.
            String _tmp9 = entity.getRoomId();
            if (_tmp9 == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, _tmp9);
            }
            // id is a primitive int, so it is always bound as a number and never as NULL.
            stmt.bindLong(2, entity.getId());
            String _tmp = entity.getStatus();
            if (_tmp == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, _tmp);
            }
            String _tmp1 = entity.getReplyBy();
            if (_tmp1 == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, _tmp1);
            }
            String _tmp2 = entity.getOriginalReplyBy();
            if (_tmp2 == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, _tmp2);
            }
            Integer _tmp_1 = entity.getExtendedCount();
            if (_tmp_1 == null) {
               stmt.bindNull(6);
            } else {
               // Integer fields are widened to long for bindLong, so 3 is passed as 3L.
               stmt.bindLong(6, (long) _tmp_1.intValue());
            }
            Integer _tmp_2 = entity.getMissesCurrentWeek();
            if (_tmp_2 == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindLong(7, (long) _tmp_2.intValue());
            }
            // eligibleForCoupon is kept as a nullable Integer, so 1 or 0 is stored as that number
            // and a null is stored as NULL rather than as false.
            Integer _tmp_3 = entity.getEligibleForCoupon();
            if (_tmp_3 == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindLong(8, (long) _tmp_3.intValue());
            }
            String _tmp_4 = entity.getTherapistRespondedAt();
            if (_tmp_4 == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, _tmp_4);
            }
         }
      };
      this.deleteAdapter = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // With a NULL bound for roomId the comparison is never true in SQL, so
            // deleteByRoomId(null) removes no rows.
            return "DELETE FROM sla WHERE sla.roomId = ?";
         }
      };
   }

   @Override
   public Object upsert(final Sla sla, Continuation<? super Unit> $completion) {
      // true tells CoroutinesRoom.execute to run the callable in a transaction context; the
      // returned Object is the suspending result, and Unit reaches the caller through $completion
      // once the insert commits.
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // setTransactionSuccessful() is reached only when insert() returns normally; if the
            // insert throws, it is skipped but endTransaction() in finally still runs.
            database.beginTransaction();
            try {
               insertionAdapter.insert(sla);
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, $completion);
   }

   @Override
   public void deleteByRoomId(String roomId) {
      // Fails fast when called from inside a suspending transaction, because this method blocks
      // its thread instead of suspending.
      database.assertNotSuspendingTransaction();
      // The statement taken from acquire() is handed back through release() in finally, even when the delete
      // throws.
      SupportSQLiteStatement stmt = this.deleteAdapter.acquire();
      if (roomId == null) {
         stmt.bindNull(1);
      } else {
         stmt.bindString(1, roomId);
      }
      database.beginTransaction();
      try {
         // setTransactionSuccessful() follows only a successful executeUpdateDelete(), and
         // endTransaction() runs on every path.
         stmt.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
         deleteAdapter.release(stmt);
      }
   }

   @Override
   public LiveData<Sla> observeByRoomId(String roomId) {
      // Takes a query sized for one argument; with LIMIT 1 and moveToFirst below, only the first
      // matching row is ever read.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from sla WHERE sla.roomId = ? LIMIT 1", 1);
      if (roomId == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, roomId);
      }
      // The LiveData reruns call() each time Room reports a change to the sla table while the
      // LiveData has active observers; false means each run happens outside a transaction.
      return this.database.getInvalidationTracker().createLiveData(new String[]{"sla"}, false, new Callable<Sla>() {
         @Override
         public void finalize() {
            statement.release();
         }

         @Override
         public Sla call() throws Exception {
            RoomDatabase roomDatabase = database;
            RoomSQLiteQuery query = statement;
            // false means the cursor is read directly rather than first copied in full, and no
            // cancellation signal is passed.
            Cursor _cursor = DBUtil.query(roomDatabase, query, false, null);
            try {
               // Columns are found by name, so the order of SELECT * does not matter; if any of
               // the nine names is missing, the lookup throws before any row is read.
               int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
               int _cursorIndexOfReplyBy = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBy");
               int _cursorIndexOfOriginalReplyBy = CursorUtil.getColumnIndexOrThrow(_cursor, "originalReplyBy");
               int _cursorIndexOfExtendedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "extendedCount");
               int _cursorIndexOfMissesCurrentWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "missesCurrentWeek");
               int _cursorIndexOfEligibleForCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibleForCoupon");
               int _cursorIndexOfTherapistRespondedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "therapistRespondedAt");
               // Stays null when no row matches, for example when roomId was bound as NULL or no
               // row has it, so observers then receive null.
               Sla _result = null;
               if (_cursor.moveToFirst()) {
                  String _tmpRoomId = null;
                  if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                     _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                  }
                  // id is read with getInt and no null check, matching the primitive that bind()
                  // writes.
                  int _tmpId = _cursor.getInt(_cursorIndexOfId);
                  String _tmpStatus = null;
                  if (!_cursor.isNull(_cursorIndexOfStatus)) {
                     _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                  }
                  String _tmpReplyBy = null;
                  if (!_cursor.isNull(_cursorIndexOfReplyBy)) {
                     _tmpReplyBy = _cursor.getString(_cursorIndexOfReplyBy);
                  }
                  String _tmpOriginalReplyBy = null;
                  if (!_cursor.isNull(_cursorIndexOfOriginalReplyBy)) {
                     _tmpOriginalReplyBy = _cursor.getString(_cursorIndexOfOriginalReplyBy);
                  }
                  // The nullable integer columns test isNull before getInt, because getInt alone
                  // cannot report a NULL; a stored NULL thus comes back as null and not as a
                  // number.
                  Integer _tmpExtendedCount;
                  if (_cursor.isNull(_cursorIndexOfExtendedCount)) {
                     _tmpExtendedCount = null;
                  } else {
                     _tmpExtendedCount = _cursor.getInt(_cursorIndexOfExtendedCount);
                  }
                  Integer _tmpMissesCurrentWeek;
                  if (_cursor.isNull(_cursorIndexOfMissesCurrentWeek)) {
                     _tmpMissesCurrentWeek = null;
                  } else {
                     _tmpMissesCurrentWeek = _cursor.getInt(_cursorIndexOfMissesCurrentWeek);
                  }
                  Integer _tmpEligibleForCoupon;
                  if (_cursor.isNull(_cursorIndexOfEligibleForCoupon)) {
                     _tmpEligibleForCoupon = null;
                  } else {
                     _tmpEligibleForCoupon = _cursor.getInt(_cursorIndexOfEligibleForCoupon);
                  }
                  String _tmpTherapistRespondedAt = null;
                  if (!_cursor.isNull(_cursorIndexOfTherapistRespondedAt)) {
                     _tmpTherapistRespondedAt = _cursor.getString(_cursorIndexOfTherapistRespondedAt);
                  }
                  // The constructor arguments follow the same order as the columns bound in the
                  // insert, roomId first and therapistRespondedAt last.
                  _result = new Sla(_tmpRoomId, _tmpId, _tmpStatus, _tmpReplyBy, _tmpOriginalReplyBy, _tmpExtendedCount, _tmpMissesCurrentWeek, _tmpEligibleForCoupon, _tmpTherapistRespondedAt);
               }
               return _result;
            } finally {
               // Only the cursor is closed here; the query itself stays acquired for the next
               // invalidation.
               _cursor.close();
            }
         }
      });
   }

   @Override
   public Object getByRoomId(String roomId, Continuation<? super Sla> $completion) {
      // Each call acquires its own query for one argument; the finally block below releases it
      // after the single read.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from sla WHERE sla.roomId = ? LIMIT 1", 1);
      if (roomId == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, roomId);
      }
      // The signal goes to CoroutinesRoom.execute only; DBUtil.query receives null.
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      // false runs the read without a transaction, and the Sla, or null when nothing matches,
      // resumes $completion.
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Sla>() {
         @Override
         public Sla call() throws Exception {
            RoomDatabase roomDatabase = database;
            RoomSQLiteQuery query = statement;
            Cursor _cursor = DBUtil.query(roomDatabase, query, false, null);
            try {
               int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
               int _cursorIndexOfReplyBy = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBy");
               int _cursorIndexOfOriginalReplyBy = CursorUtil.getColumnIndexOrThrow(_cursor, "originalReplyBy");
               int _cursorIndexOfExtendedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "extendedCount");
               int _cursorIndexOfMissesCurrentWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "missesCurrentWeek");
               int _cursorIndexOfEligibleForCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibleForCoupon");
               int _cursorIndexOfTherapistRespondedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "therapistRespondedAt");
               // Left null when the cursor has no row, so the suspending caller gets null for an
               // unknown or NULL roomId.
               Sla _result = null;
               if (_cursor.moveToFirst()) {
                  String _tmpRoomId = null;
                  if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                     _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                  }
                  int _tmpId = _cursor.getInt(_cursorIndexOfId);
                  String _tmpStatus = null;
                  if (!_cursor.isNull(_cursorIndexOfStatus)) {
                     _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                  }
                  String _tmpReplyBy = null;
                  if (!_cursor.isNull(_cursorIndexOfReplyBy)) {
                     _tmpReplyBy = _cursor.getString(_cursorIndexOfReplyBy);
                  }
                  String _tmpOriginalReplyBy = null;
                  if (!_cursor.isNull(_cursorIndexOfOriginalReplyBy)) {
                     _tmpOriginalReplyBy = _cursor.getString(_cursorIndexOfOriginalReplyBy);
                  }
                  Integer _tmpExtendedCount;
                  if (_cursor.isNull(_cursorIndexOfExtendedCount)) {
                     _tmpExtendedCount = null;
                  } else {
                     _tmpExtendedCount = _cursor.getInt(_cursorIndexOfExtendedCount);
                  }
                  Integer _tmpMissesCurrentWeek;
                  if (_cursor.isNull(_cursorIndexOfMissesCurrentWeek)) {
                     _tmpMissesCurrentWeek = null;
                  } else {
                     _tmpMissesCurrentWeek = _cursor.getInt(_cursorIndexOfMissesCurrentWeek);
                  }
                  Integer _tmpEligibleForCoupon;
                  if (_cursor.isNull(_cursorIndexOfEligibleForCoupon)) {
                     _tmpEligibleForCoupon = null;
                  } else {
                     _tmpEligibleForCoupon = _cursor.getInt(_cursorIndexOfEligibleForCoupon);
                  }
                  String _tmpTherapistRespondedAt = null;
                  if (!_cursor.isNull(_cursorIndexOfTherapistRespondedAt)) {
                     _tmpTherapistRespondedAt = _cursor.getString(_cursorIndexOfTherapistRespondedAt);
                  }
                  _result = new Sla(_tmpRoomId, _tmpId, _tmpStatus, _tmpReplyBy, _tmpOriginalReplyBy, _tmpExtendedCount, _tmpMissesCurrentWeek, _tmpEligibleForCoupon, _tmpTherapistRespondedAt);
               }
               return _result;
            } finally {
               // Unlike observeByRoomId, this query runs once, so both the cursor and the query
               // are freed on every path, including when the mapping throws.
               _cursor.close();
               statement.release();
            }
         }

      }, $completion);
   }
}
