package app.sla.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.db.coroutines.m_2;
import app.db.coroutines.q_2;
import app.db.coroutines.u_2;
import app.db.coroutines.w_2;
import app.db.coroutines.y_2;

import w4.b_2;
import w4.c_2;
import x4.e_2;

/**
 * Maps Sla rows to and from the sla table; both reads filter by roomId with LIMIT 1, so they yield
 * one row at most, or null.
 */
public final class SlaDao_Impl implements SlaDao {
   public final u_2 database;

   public final q_2<Sla> insertionAdapter;

   public final y_2 deleteAdapter;

   public SlaDao_Impl(u_2 database) {
      this.database = database;
      this.insertionAdapter = new q_2<Sla>(database) {
         @Override
         public String c() {
            // INSERT OR REPLACE makes this an upsert: a row that clashes with an existing key
            // replaces it instead of failing.
            return "INSERT OR REPLACE INTO `sla` (`roomId`,`id`,`status`,`replyBy`,`originalReplyBy`,`extendedCount`,`missesCurrentWeek`,`eligibleForCoupon`,`therapistRespondedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void e(e_2 stmt, Sla entity) {
            // Indices 1 to 9 must follow the column order in the SQL above; reordering either side
            // puts values in the wrong columns. Each nullable field takes the b0 branch when null.
            String _tmp9 = entity.roomId;
            if (_tmp9 == null) {
               stmt.b0(1);
            } else {
               stmt.J(1, _tmp9);
            }
            // id is a primitive int, so it has no null branch.
            stmt.Q(2, entity.id);
            String _tmp = entity.status;
            if (_tmp == null) {
               stmt.b0(3);
            } else {
               stmt.J(3, _tmp);
            }
            String _tmp1 = entity.replyBy;
            if (_tmp1 == null) {
               stmt.b0(4);
            } else {
               stmt.J(4, _tmp1);
            }
            String _tmp2 = entity.originalReplyBy;
            if (_tmp2 == null) {
               stmt.b0(5);
            } else {
               stmt.J(5, _tmp2);
            }
            Integer _tmp_1 = entity.extendedCount;
            if (_tmp_1 == null) {
               stmt.b0(6);
            } else {
               // Integer fields are widened to long for Q, so 3 is passed as 3L.
               stmt.Q(6, (long) _tmp_1.intValue());
            }
            Integer _tmp_2 = entity.missesCurrentWeek;
            if (_tmp_2 == null) {
               stmt.b0(7);
            } else {
               stmt.Q(7, (long) _tmp_2.intValue());
            }
            Integer _tmp_3 = entity.eligibleForCoupon;
            if (_tmp_3 == null) {
               stmt.b0(8);
            } else {
               stmt.Q(8, (long) _tmp_3.intValue());
            }
            String _tmp_4 = entity.therapistRespondedAt;
            if (_tmp_4 == null) {
               stmt.b0(9);
            } else {
               stmt.J(9, _tmp_4);
            }
         }
      };
      this.deleteAdapter = new y_2(database) {
         @Override
         public String c() {
            return "DELETE FROM sla WHERE sla.roomId = ?";
         }
      };
   }

   @Override
   public Object upsert(final Sla sla, Continuation<? super Unit> $completion) {
      return m_2.b(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // n() is reached only when g() returns normally; if the insert throws, n() is skipped
            // but k() in finally still runs.
            database.a();
            database.j();
            try {
               insertionAdapter.g(sla);
               database.n();
               return Unit.INSTANCE;
            } finally {
               database.k();
            }
         }
      }, $completion);
   }

   @Override
   public void deleteByRoomId(String roomId) {
      // Unlike upsert this does not suspend, so it runs on the caller's thread.
      database.b();
      // The statement taken from a() is handed back through d() in finally, even when the delete
      // throws.
      e_2 stmt = this.deleteAdapter.a();
      if (roomId == null) {
         stmt.b0(1);
      } else {
         stmt.J(1, roomId);
      }
      database.a();
      database.j();
      try {
         // n() follows only a successful j(), and k() runs on every path.
         stmt.j();
         database.n();
      } finally {
         database.k();
         deleteAdapter.d(stmt);
      }
   }

   @Override
   public LiveData<Sla> observeByRoomId(String roomId) {
      // Prepared once and reused every time call() re-runs.
      final w_2 statement = w_2.w("SELECT * from sla WHERE sla.roomId = ? LIMIT 1", 1);
      if (roomId == null) {
         statement.b0(1);
      } else {
         statement.J(1, roomId);
      }
      return this.database.e.b(new String[]{"sla"}, false, new Callable<Sla>() {
         @Override
         public void finalize() {
            statement.release();
         }

         @Override
         public Sla call() throws Exception {
            u_2 roomDatabase = database;
            w_2 query = statement;
            Cursor _cursor = c_2.a(roomDatabase, query, false, null);
            try {
               int _cursorIndexOfRoomId = b_2.a(_cursor, "roomId");
               int _cursorIndexOfId = b_2.a(_cursor, "id");
               int _cursorIndexOfStatus = b_2.a(_cursor, "status");
               int _cursorIndexOfReplyBy = b_2.a(_cursor, "replyBy");
               int _cursorIndexOfOriginalReplyBy = b_2.a(_cursor, "originalReplyBy");
               int _cursorIndexOfExtendedCount = b_2.a(_cursor, "extendedCount");
               int _cursorIndexOfMissesCurrentWeek = b_2.a(_cursor, "missesCurrentWeek");
               int _cursorIndexOfEligibleForCoupon = b_2.a(_cursor, "eligibleForCoupon");
               int _cursorIndexOfTherapistRespondedAt = b_2.a(_cursor, "therapistRespondedAt");
               // With no matching row, moveToFirst fails and null is returned.
               Sla _result = null;
               if (_cursor.moveToFirst()) {
                  String _tmpRoomId = null;
                  if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                     _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                  }
                  // id is read without a null check, unlike every other column.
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
                  // Integer columns keep a SQL NULL as null instead of turning it into 0.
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
               _cursor.close();
            }
         }
      });
   }

   @Override
   public Object getByRoomId(String roomId, Continuation<? super Sla> $completion) {
      final w_2 statement = w_2.w("SELECT * from sla WHERE sla.roomId = ? LIMIT 1", 1);
      if (roomId == null) {
         statement.b0(1);
      } else {
         statement.J(1, roomId);
      }
      // The signal goes to m_2.a only; c_2.a receives null.
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      return m_2.a(this.database, false, _cancellationSignal, new Callable<Sla>() {
         @Override
         public Sla call() throws Exception {
            u_2 roomDatabase = database;
            w_2 query = statement;
            Cursor _cursor = c_2.a(roomDatabase, query, false, null);
            try {
               int _cursorIndexOfRoomId = b_2.a(_cursor, "roomId");
               int _cursorIndexOfId = b_2.a(_cursor, "id");
               int _cursorIndexOfStatus = b_2.a(_cursor, "status");
               int _cursorIndexOfReplyBy = b_2.a(_cursor, "replyBy");
               int _cursorIndexOfOriginalReplyBy = b_2.a(_cursor, "originalReplyBy");
               int _cursorIndexOfExtendedCount = b_2.a(_cursor, "extendedCount");
               int _cursorIndexOfMissesCurrentWeek = b_2.a(_cursor, "missesCurrentWeek");
               int _cursorIndexOfEligibleForCoupon = b_2.a(_cursor, "eligibleForCoupon");
               int _cursorIndexOfTherapistRespondedAt = b_2.a(_cursor, "therapistRespondedAt");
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
               _cursor.close();
               // This callable runs once, so the statement is released along with the cursor.
               statement.release();
            }
         }

      }, $completion);
   }
}
