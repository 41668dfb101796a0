/*
 * Implements a Room database over seven SQLite tables and hands out one lazily built DAO for each
 * data interface. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and checks
 * the tables. That delegate's onOpen stores the opened handle in mDatabase and starts the
 * invalidation tracker, and clearAllTables and the DAOs then work through the resulting helper.
 * The table list appears in five places that must agree: the CREATE statements, the validation
 * maps, the DROP statements, the DELETEs and the tracker's names. Most SQL passes a type test that
 * sends framework databases to the instrumentation wrapper and every other handle to plain
 * execSQL.
 */
package com.solretor.talkspaceapp.data.local.room;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.datetime.MessageAckDao;
import app.chat.MessageDataSource;
import app.chat.TemporaryMessageRepository;
import app.chat2.ChatRoomDao;
import app.chat2.ChatRoomDaoImpl;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.solretor.talkspaceapp.chat.TemporaryAudioMessageDaoImpl;
import com.solretor.talkspaceapp.chat.TemporaryMessageDaoImpl;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessageDao;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessageDao_Impl;
import com.solretor.talkspaceapp.messageAcks.MessageAckDaoImpl;

import app.sla.dao.SlaDao;
import app.sla.dao.SlaDao_Impl;

import app.data.UserDao;
import app.data.UserDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The concrete database class. It answers each abstract DAO getter of SolretorRoomDatabase with a
 * cached implementation, and answers the Room lifecycle hooks with fixed SQL for one schema. The
 * annotation marks the class for the instrumentation library whose SQLiteInstrumentation calls
 * appear throughout.
 */
@Instrumented
public final class SolretorRoomDatabase_Impl extends SolretorRoomDatabase {
  /**
   * Each of these seven fields caches one DAO and starts as null. They are volatile because the
   * getters read them outside the lock; without volatile, another thread could see a non-null
   * reference before the object's construction is visible to it. Within this class each field is
   * assigned only by its own getter, and only while it is still null.
   */
  public volatile SlaDao _slaDao;

  /**
   * Typed as the MessageAckDao interface; getAckDao stores a MessageAckDaoImpl here, so the field
   * and getter names do not match.
   */
  public volatile MessageAckDao _messageAckDao;

  /**
   * Filled by getRoomDao with a ChatRoomDaoImpl; the getter's name differs from the field's.
   */
  public volatile ChatRoomDao _chatRoomDao;

  /**
   * Its declared interface, TemporaryMessageRepository, is also the key for this DAO in
   * getRequiredTypeConverters, not the implementation class.
   */
  public volatile TemporaryMessageRepository _temporaryMessageDao;

  /**
   * MessageDataSource, the declared type here, is likewise the key used for this DAO in the
   * converter map.
   */
  public volatile MessageDataSource _temporaryAudioMessageDao;

  /**
   * The only cached DAO whose entry in getRequiredTypeConverters is not empty; its converter list
   * comes from ChatRoomMessageDao_Impl.getRequiredConverters().
   */
  public volatile ChatRoomMessageDao _chatRoomMessageDao;

  /**
   * Holds the UserDaoImpl that getUserDao creates on first use.
   */
  public volatile UserDao _userDao;

  /**
   * Removes every row from the seven tables but keeps their structure, then checkpoints the log
   * and runs VACUUM so the file can shrink. assertNotMainThread runs first; Room's check rejects a
   * call made on the main thread unless main-thread queries were allowed when the database was
   * built.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Asking for the writable database may open the file. Opening runs the open callback built in
    // createOpenHelper, which creates or validates the tables, before any DELETE below is issued.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The seven DELETEs sit between beginTransaction() and setTransactionSuccessful(). No table
      // declares a foreign key, since every foreign-key set built in onValidateSchema() is empty,
      // so their order carries no constraint. A table with no rows simply deletes nothing. A table
      // added to the schema is only emptied by clearAllTables() if it gets its own DELETE here.
      super.beginTransaction();
      // Statements on a framework SQLiteDatabase are routed through New Relic's instrumentation.
      if (!((Object) _db instanceof SQLiteDatabase)) {
        // The cast to Object is what lets this compile: SQLiteDatabase is a final class that does
        // not implement SupportSQLiteDatabase, so a direct instanceof between the two types would
        // be rejected. In each of the seven pairs below exactly one branch runs, so each DELETE
        // executes once.
        _db.execSQL("DELETE FROM `sla`");
      } else {
        // This cast runs only after the instanceof test above succeeded, so it cannot throw
        // ClassCastException.
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `sla`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `acks`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `acks`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        // chatRoomItemTable is third in this list, in createAllTables, in dropAllTables and in the
        // tracker's names; keeping one order in all four places makes a missing table easy to
        // spot.
        _db.execSQL("DELETE FROM `chatRoomItemTable`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `chatRoomItemTable`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `temporaryMessage`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `temporaryMessage`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `temporaryAudioMessage`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `temporaryAudioMessage`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        // chatRoomMessage is the widest table, with 71 columns, but the DELETE cost depends on its
        // row count, not its width.
        _db.execSQL("DELETE FROM `chatRoomMessage`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `chatRoomMessage`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `registeredUser`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `registeredUser`");
      }
      // Marking success is the last step in the try block. If any DELETE throws, this line is
      // skipped and endTransaction() rolls back all seven DELETEs, so the tables keep all their
      // rows rather than being partly emptied.
      super.setTransactionSuccessful();
    } finally {
      // setTransactionSuccessful() is reached only when all seven DELETEs succeed.
      // endTransaction() sits in the finally block, so it runs on both the normal and the
      // exceptional path, and always before the checkpoint and VACUUM below. Moving either of
      // those two steps above endTransaction() changes that order.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction. Here it runs only when inTransaction()
      // returns false, and only after endTransaction() has run.
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Worked case: if clearAllTables is called inside a transaction the caller already
          // began, endTransaction() closes only the inner level. inTransaction() then still
          // returns true and VACUUM is skipped, although the checkpoint above has already run.
          _db.execSQL("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  /**
   * Builds the tracker that observes the seven tables by name. A table that is created in
   * createAllTables but left out of this list would get no change notifications, so queries
   * watching it would not refresh.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views are declared, so both maps are empty. The table names are
    // listed in the same order as the DELETEs in clearAllTables().
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names here must match the CREATE statements exactly, for example chatRoomItemTable and
    // registeredUser. The tracker is given only names, not columns, so column changes need no edit
    // here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sla","acks","chatRoomItemTable","temporaryMessage","temporaryAudioMessage","chatRoomMessage","registeredUser");
  }

  /**
   * Room calls this with the builder's configuration. It ties the schema callback to a
   * SupportSQLiteOpenHelper and returns that helper; nothing in this method opens the file. The 17
   * passed to Delegate is the schema version this delegate reports.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // createAllTables() and onValidateSchema() in this callback describe the same seven tables and
    // must stay in step; a table created in one but not described in the other leaves the two out
    // of line.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // createAllTables() creates all seven tables plus room_master_table. Every statement uses IF NOT EXISTS,
        // so running it against a file that already has one of these tables leaves that table and
        // its rows untouched, even when its columns differ. onValidateSchema() is where such a
        // difference shows up.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // sla is keyed by roomId stored as TEXT, while chatRoomItemTable, temporaryMessage and
          // temporaryAudioMessage key roomId as INTEGER. Values from the two groups therefore
          // carry different storage types.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `sla` (`roomId` TEXT NOT NULL, `id` INTEGER NOT NULL, `status` TEXT NOT NULL, `replyBy` TEXT, `originalReplyBy` TEXT, `extendedCount` INTEGER, `missesCurrentWeek` INTEGER, `eligibleForCoupon` INTEGER, `therapistRespondedAt` TEXT, PRIMARY KEY(`roomId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `sla` (`roomId` TEXT NOT NULL, `id` INTEGER NOT NULL, `status` TEXT NOT NULL, `replyBy` TEXT, `originalReplyBy` TEXT, `extendedCount` INTEGER, `missesCurrentWeek` INTEGER, `eligibleForCoupon` INTEGER, `therapistRespondedAt` TEXT, PRIMARY KEY(`roomId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // acks holds at most one row per roomId, the primary key, and all four counters are NOT
          // NULL, so an insert that leaves any of them null fails the constraint.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `acks` (`roomId` TEXT NOT NULL, `maxAckReceivedId` INTEGER NOT NULL, `maxAckReadId` INTEGER NOT NULL, `maxUserAckReceivedId` INTEGER NOT NULL, `maxUserAckReadId` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `acks` (`roomId` TEXT NOT NULL, `maxAckReceivedId` INTEGER NOT NULL, `maxAckReadId` INTEGER NOT NULL, `maxUserAckReceivedId` INTEGER NOT NULL, `maxUserAckReadId` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Of the 24 columns, only lastTherapistChange and isEap may hold null; an insert with
          // null in any of the other 22 fails.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `chatRoomItemTable` (`roomId` INTEGER NOT NULL, `therapistTitle` TEXT NOT NULL, `therapistFirstName` TEXT NOT NULL, `therapistLastName` TEXT NOT NULL, `therapistLicenses` TEXT NOT NULL, `therapistType` TEXT NOT NULL, `therapistImageURL` TEXT NOT NULL, `therapistAvailability` TEXT NOT NULL, `lastMessageID` INTEGER NOT NULL, `lastMessagePreviewText` TEXT NOT NULL, `lastMessageType` INTEGER NOT NULL, `lastMessageCreatedAt` TEXT NOT NULL, `roomType` TEXT NOT NULL, `lastMessageUserId` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isCouplesRoom` INTEGER NOT NULL, `roomTitle` TEXT NOT NULL, `clientsJsonString` TEXT NOT NULL, `lastTherapistChange` TEXT, `expirationDate` TEXT NOT NULL, `primaryClientUserID` INTEGER NOT NULL, `therapistID` INTEGER NOT NULL, `isEap` INTEGER, `roomStatus` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `chatRoomItemTable` (`roomId` INTEGER NOT NULL, `therapistTitle` TEXT NOT NULL, `therapistFirstName` TEXT NOT NULL, `therapistLastName` TEXT NOT NULL, `therapistLicenses` TEXT NOT NULL, `therapistType` TEXT NOT NULL, `therapistImageURL` TEXT NOT NULL, `therapistAvailability` TEXT NOT NULL, `lastMessageID` INTEGER NOT NULL, `lastMessagePreviewText` TEXT NOT NULL, `lastMessageType` INTEGER NOT NULL, `lastMessageCreatedAt` TEXT NOT NULL, `roomType` TEXT NOT NULL, `lastMessageUserId` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isCouplesRoom` INTEGER NOT NULL, `roomTitle` TEXT NOT NULL, `clientsJsonString` TEXT NOT NULL, `lastTherapistChange` TEXT, `expirationDate` TEXT NOT NULL, `primaryClientUserID` INTEGER NOT NULL, `therapistID` INTEGER NOT NULL, `isEap` INTEGER, `roomStatus` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // The roomId primary key allows one pending text per room; a second row for the same
          // roomId conflicts with the first.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `temporaryMessage` (`roomId` INTEGER NOT NULL, `messageText` TEXT NOT NULL, PRIMARY KEY(`roomId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `temporaryMessage` (`roomId` INTEGER NOT NULL, `messageText` TEXT NOT NULL, PRIMARY KEY(`roomId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Like temporaryMessage, this table keeps at most one row per roomId, here holding a uri
          // and an integer duration.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `temporaryAudioMessage` (`roomId` INTEGER NOT NULL, `uri` TEXT NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `temporaryAudioMessage` (`roomId` INTEGER NOT NULL, `uri` TEXT NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Keyed by messageIdLong. Besides 34 plain columns, it holds 29 columns prefixed mc_ and
          // 8 prefixed media_. Among the prefixed ones, only mc_customerMessageTitle is NOT NULL,
          // and media_duration is the schema's only REAL column.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `chatRoomMessage` (`messageIdLong` INTEGER NOT NULL, `couponCodeString` TEXT, `planIdString` TEXT, `offerIdString` TEXT, `roomIdString` TEXT, `senderUserName` TEXT, `replyTo` TEXT, `messageDeliveredString` TEXT NOT NULL, `threadIdString` TEXT, `therapistRequiredResponseDateString` TEXT, `contextSwitch` TEXT, `afterDateString` TEXT, `groupIdString` TEXT NOT NULL, `userIdString` TEXT NOT NULL, `messageType` TEXT NOT NULL, `mediaIdLong` INTEGER, `createdAtDateString` TEXT NOT NULL, `replyIdString` TEXT, `avatarImageString` TEXT, `userType` TEXT, `userSubscriptionType` TEXT, `senderDisplayName` TEXT NOT NULL, `createdFromDateString` TEXT, `quickReplyCountString` TEXT, `localMessageIdLong` INTEGER NOT NULL, `localCreationTime` TEXT, `durationInMsString` TEXT, `userSurveyIdString` TEXT, `isSwitchTherapist` INTEGER NOT NULL, `switchTherapistText` TEXT, `isStarredInt` INTEGER, `starredDateString` TEXT, `clusterStatusString` TEXT NOT NULL, `currentProgressAudio` INTEGER NOT NULL, `mc_customerMessageTitle` TEXT NOT NULL, `mc_messageContentString` TEXT, `mc_button` TEXT, `mc_therapistMessageContent` TEXT, `mc_matchType` TEXT, `mc_switchType` TEXT, `mc_funnelVariation` TEXT, `mc_matchId` INTEGER, `mc_videoCallId` INTEGER, `mc_tokenExpiresAt` TEXT, `mc_roomIdLong` INTEGER, `mc_bookingIdString` TEXT, `mc_startTime` TEXT, `mc_creditMinutes` INTEGER, `mc_videoCreditType` TEXT, `mc_therapistFirstName` TEXT, `mc_primaryButtonText` TEXT, `mc_secondaryButtonText` TEXT, `mc_caseId` INTEGER, `mc_modality` TEXT, `mc_therapistId` INTEGER, `mc_pseudonym` TEXT, `mc_userType` TEXT, `mc_state` TEXT, `mc_header` TEXT, `mc_customerMessageContent` TEXT, `mc_disableButtonForClient` INTEGER, `mc_webviewURL` TEXT, `mc_subMessageType` TEXT, `media_idLong` INTEGER, `media_duration` REAL, `media_url` TEXT, `media_title` TEXT, `media_type` INTEGER, `media_status` TEXT, `media_thumbnailUrl` TEXT, `media_fileSizeInBytes` INTEGER, PRIMARY KEY(`messageIdLong`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `chatRoomMessage` (`messageIdLong` INTEGER NOT NULL, `couponCodeString` TEXT, `planIdString` TEXT, `offerIdString` TEXT, `roomIdString` TEXT, `senderUserName` TEXT, `replyTo` TEXT, `messageDeliveredString` TEXT NOT NULL, `threadIdString` TEXT, `therapistRequiredResponseDateString` TEXT, `contextSwitch` TEXT, `afterDateString` TEXT, `groupIdString` TEXT NOT NULL, `userIdString` TEXT NOT NULL, `messageType` TEXT NOT NULL, `mediaIdLong` INTEGER, `createdAtDateString` TEXT NOT NULL, `replyIdString` TEXT, `avatarImageString` TEXT, `userType` TEXT, `userSubscriptionType` TEXT, `senderDisplayName` TEXT NOT NULL, `createdFromDateString` TEXT, `quickReplyCountString` TEXT, `localMessageIdLong` INTEGER NOT NULL, `localCreationTime` TEXT, `durationInMsString` TEXT, `userSurveyIdString` TEXT, `isSwitchTherapist` INTEGER NOT NULL, `switchTherapistText` TEXT, `isStarredInt` INTEGER, `starredDateString` TEXT, `clusterStatusString` TEXT NOT NULL, `currentProgressAudio` INTEGER NOT NULL, `mc_customerMessageTitle` TEXT NOT NULL, `mc_messageContentString` TEXT, `mc_button` TEXT, `mc_therapistMessageContent` TEXT, `mc_matchType` TEXT, `mc_switchType` TEXT, `mc_funnelVariation` TEXT, `mc_matchId` INTEGER, `mc_videoCallId` INTEGER, `mc_tokenExpiresAt` TEXT, `mc_roomIdLong` INTEGER, `mc_bookingIdString` TEXT, `mc_startTime` TEXT, `mc_creditMinutes` INTEGER, `mc_videoCreditType` TEXT, `mc_therapistFirstName` TEXT, `mc_primaryButtonText` TEXT, `mc_secondaryButtonText` TEXT, `mc_caseId` INTEGER, `mc_modality` TEXT, `mc_therapistId` INTEGER, `mc_pseudonym` TEXT, `mc_userType` TEXT, `mc_state` TEXT, `mc_header` TEXT, `mc_customerMessageContent` TEXT, `mc_disableButtonForClient` INTEGER, `mc_webviewURL` TEXT, `mc_subMessageType` TEXT, `media_idLong` INTEGER, `media_duration` REAL, `media_url` TEXT, `media_title` TEXT, `media_type` INTEGER, `media_status` TEXT, `media_thumbnailUrl` TEXT, `media_fileSizeInBytes` INTEGER, PRIMARY KEY(`messageIdLong`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // registeredUser is keyed by id. Only nickname and email are NOT NULL besides the key;
          // firstName, lastName and emailVerificationStatus may be null.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `registeredUser` (`id` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT NOT NULL, `emailVerificationStatus` TEXT, PRIMARY KEY(`id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `registeredUser` (`id` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT NOT NULL, `emailVerificationStatus` TEXT, PRIMARY KEY(`id`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // room_master_table is created here but not dropped in dropAllTables, so the identity
          // row below survives a destructive migration and is rewritten when the tables are
          // created again.
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // id is the INTEGER PRIMARY KEY and the value is constant, so INSERT OR REPLACE rewrites
          // the same row instead of adding another, however often this runs. The hash literal is
          // the same string passed first after the callback to the RoomOpenHelper constructor
          // below; change both together.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2eacacdb2afb16cd84b7ee278e48b1de')");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2eacacdb2afb16cd84b7ee278e48b1de')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this on a destructive migration, before it recreates the tables.
        // These seven DROP statements call execSQL directly, without the instrumentation branch
        // used elsewhere. IF EXISTS lets the call succeed even when some tables are already gone.
        _db.execSQL("DROP TABLE IF EXISTS `sla`");
        _db.execSQL("DROP TABLE IF EXISTS `acks`");
        _db.execSQL("DROP TABLE IF EXISTS `chatRoomItemTable`");
        _db.execSQL("DROP TABLE IF EXISTS `temporaryMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `temporaryAudioMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `chatRoomMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `registeredUser`");
        // Reading mCallbacks once into a local keeps the null test and the loop on the same list.
        // The field is null when no callback was added to the builder, and callbacks are told only
        // after all seven drops have finished.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Only forwards to registered callbacks; the tables themselves come from createAllTables,
        // so this hook adds no SQL of its own.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Starts the invalidation tracker on the opened database, so LiveData queries refresh
        // when their tables change.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        // The callbacks run after mDatabase is set and the tracker is started, so a callback's
        // onOpen already sees a database whose changes are being tracked.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before a migration runs. This schema declares
        // no full-text table, so there is normally none to remove.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Intentionally empty: this schema needs no step after a migration completes.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column map is sized to its table's exact column count: 9 here, then 5, 24, 2, 3, 71
        // and 6 for the tables that follow.
        final HashMap<String, TableInfo.Column> _columnsSla = new HashMap<String, TableInfo.Column>(9);
        // Each TableInfo.Column mirrors one column of the CREATE statement in createAllTables(): its
        // name, its declared type, true exactly where the DDL says NOT NULL, and 1 only for the PRIMARY KEY column, 0
        // otherwise. For example, roomId here is TEXT NOT NULL and the key, giving ("TEXT", true,
        // 1), while replyBy is plain TEXT, giving ("TEXT", false, 0). Edit this map and the
        // matching CREATE statement together.
        _columnsSla.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 1, null, 1));
        _columnsSla.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsSla.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsSla.put("replyBy", new TableInfo.Column("replyBy", "TEXT", false, 0, null, 1));
        _columnsSla.put("originalReplyBy", new TableInfo.Column("originalReplyBy", "TEXT", false, 0, null, 1));
        _columnsSla.put("extendedCount", new TableInfo.Column("extendedCount", "INTEGER", false, 0, null, 1));
        _columnsSla.put("missesCurrentWeek", new TableInfo.Column("missesCurrentWeek", "INTEGER", false, 0, null, 1));
        _columnsSla.put("eligibleForCoupon", new TableInfo.Column("eligibleForCoupon", "INTEGER", false, 0, null, 1));
        _columnsSla.put("therapistRespondedAt", new TableInfo.Column("therapistRespondedAt", "TEXT", false, 0, null, 1));
        // Both sets are created empty, which records that sla declares no foreign keys and no
        // indices; an index added in the CREATE statement would need a matching entry here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSla = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSla = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSla = new TableInfo("sla", _columnsSla, _foreignKeysSla, _indicesSla);
        // TableInfo.read describes the table as it currently exists in the open file, so the
        // comparison below checks the stored schema rather than the SQL text.
        final TableInfo _existingSla = TableInfo.read(_db, "sla");
        // The expected description is compared with what TableInfo.read returns for the same table name.
        // The first table that differs ends the check with a false result, so tables after it are
        // not compared in that call. The message names the table, then the class in parentheses,
        // then the expected and found descriptions on their own lines.
        if (!_infoSla.equals(_existingSla)) {
          return new RoomOpenHelper.ValidationResult(false, "sla(com.solretor.talkspaceapp.sla.Sla).\n"
                  + " Expected:\n" + _infoSla + "\n"
                  + " Found:\n" + _existingSla);
        }
        // All five acks columns are NOT NULL, and roomId, as TEXT, is the only key column.
        final HashMap<String, TableInfo.Column> _columnsAcks = new HashMap<String, TableInfo.Column>(5);
        _columnsAcks.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 1, null, 1));
        _columnsAcks.put("maxAckReceivedId", new TableInfo.Column("maxAckReceivedId", "INTEGER", true, 0, null, 1));
        _columnsAcks.put("maxAckReadId", new TableInfo.Column("maxAckReadId", "INTEGER", true, 0, null, 1));
        _columnsAcks.put("maxUserAckReceivedId", new TableInfo.Column("maxUserAckReceivedId", "INTEGER", true, 0, null, 1));
        _columnsAcks.put("maxUserAckReadId", new TableInfo.Column("maxUserAckReadId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAcks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAcks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAcks = new TableInfo("acks", _columnsAcks, _foreignKeysAcks, _indicesAcks);
        final TableInfo _existingAcks = TableInfo.read(_db, "acks");
        // Worked case: if the file's acks table declared maxAckReadId without NOT NULL, that
        // column would read back with notNull false. This comparison would then fail, and the
        // returned message would begin with "acks(com.solretor.talkspaceapp.acks.Acks)." followed
        // by the expected and found descriptions.
        if (!_infoAcks.equals(_existingAcks)) {
          return new RoomOpenHelper.ValidationResult(false, "acks(com.solretor.talkspaceapp.acks.Acks).\n"
                  + " Expected:\n" + _infoAcks + "\n"
                  + " Found:\n" + _existingAcks);
        }
        // 24 entries, two of them (lastTherapistChange and isEap) with notNull false, matching the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsChatRoomItemTable = new HashMap<String, TableInfo.Column>(24);
        _columnsChatRoomItemTable.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 1, null, 1));
        _columnsChatRoomItemTable.put("therapistTitle", new TableInfo.Column("therapistTitle", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("therapistFirstName", new TableInfo.Column("therapistFirstName", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("therapistLastName", new TableInfo.Column("therapistLastName", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("therapistLicenses", new TableInfo.Column("therapistLicenses", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("therapistType", new TableInfo.Column("therapistType", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("therapistImageURL", new TableInfo.Column("therapistImageURL", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("therapistAvailability", new TableInfo.Column("therapistAvailability", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("lastMessageID", new TableInfo.Column("lastMessageID", "INTEGER", true, 0, null, 1));
        _columnsChatRoomItemTable.put("lastMessagePreviewText", new TableInfo.Column("lastMessagePreviewText", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("lastMessageType", new TableInfo.Column("lastMessageType", "INTEGER", true, 0, null, 1));
        _columnsChatRoomItemTable.put("lastMessageCreatedAt", new TableInfo.Column("lastMessageCreatedAt", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("roomType", new TableInfo.Column("roomType", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("lastMessageUserId", new TableInfo.Column("lastMessageUserId", "INTEGER", true, 0, null, 1));
        _columnsChatRoomItemTable.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, 1));
        _columnsChatRoomItemTable.put("isCouplesRoom", new TableInfo.Column("isCouplesRoom", "INTEGER", true, 0, null, 1));
        _columnsChatRoomItemTable.put("roomTitle", new TableInfo.Column("roomTitle", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("clientsJsonString", new TableInfo.Column("clientsJsonString", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("lastTherapistChange", new TableInfo.Column("lastTherapistChange", "TEXT", false, 0, null, 1));
        _columnsChatRoomItemTable.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("primaryClientUserID", new TableInfo.Column("primaryClientUserID", "INTEGER", true, 0, null, 1));
        _columnsChatRoomItemTable.put("therapistID", new TableInfo.Column("therapistID", "INTEGER", true, 0, null, 1));
        _columnsChatRoomItemTable.put("isEap", new TableInfo.Column("isEap", "INTEGER", false, 0, null, 1));
        _columnsChatRoomItemTable.put("roomStatus", new TableInfo.Column("roomStatus", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatRoomItemTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatRoomItemTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatRoomItemTable = new TableInfo("chatRoomItemTable", _columnsChatRoomItemTable, _foreignKeysChatRoomItemTable, _indicesChatRoomItemTable);
        final TableInfo _existingChatRoomItemTable = TableInfo.read(_db, "chatRoomItemTable");
        if (!_infoChatRoomItemTable.equals(_existingChatRoomItemTable)) {
          return new RoomOpenHelper.ValidationResult(false, "chatRoomItemTable(com.solretor.talkspaceapp.dashboard.main.models.ChatRoomItem).\n"
                  + " Expected:\n" + _infoChatRoomItemTable + "\n"
                  + " Found:\n" + _existingChatRoomItemTable);
        }
        // Two columns: the INTEGER key roomId and a NOT NULL messageText.
        final HashMap<String, TableInfo.Column> _columnsTemporaryMessage = new HashMap<String, TableInfo.Column>(2);
        _columnsTemporaryMessage.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 1, null, 1));
        _columnsTemporaryMessage.put("messageText", new TableInfo.Column("messageText", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemporaryMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemporaryMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemporaryMessage = new TableInfo("temporaryMessage", _columnsTemporaryMessage, _foreignKeysTemporaryMessage, _indicesTemporaryMessage);
        final TableInfo _existingTemporaryMessage = TableInfo.read(_db, "temporaryMessage");
        if (!_infoTemporaryMessage.equals(_existingTemporaryMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "temporaryMessage(com.solretor.talkspaceapp.chat.TemporaryMessageRoomDb).\n"
                  + " Expected:\n" + _infoTemporaryMessage + "\n"
                  + " Found:\n" + _existingTemporaryMessage);
        }
        // Three columns, all NOT NULL, with roomId as the INTEGER key.
        final HashMap<String, TableInfo.Column> _columnsTemporaryAudioMessage = new HashMap<String, TableInfo.Column>(3);
        _columnsTemporaryAudioMessage.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 1, null, 1));
        _columnsTemporaryAudioMessage.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, 1));
        _columnsTemporaryAudioMessage.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemporaryAudioMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemporaryAudioMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemporaryAudioMessage = new TableInfo("temporaryAudioMessage", _columnsTemporaryAudioMessage, _foreignKeysTemporaryAudioMessage, _indicesTemporaryAudioMessage);
        final TableInfo _existingTemporaryAudioMessage = TableInfo.read(_db, "temporaryAudioMessage");
        if (!_infoTemporaryAudioMessage.equals(_existingTemporaryAudioMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "temporaryAudioMessage(com.solretor.talkspaceapp.chat.TemporaryAudioMessageRoomDb).\n"
                  + " Expected:\n" + _infoTemporaryAudioMessage + "\n"
                  + " Found:\n" + _existingTemporaryAudioMessage);
        }
        // The largest map, 71 entries. A column added to the chatRoomMessage CREATE statement
        // without an entry here makes validation fail for every existing file that has the new
        // column.
        final HashMap<String, TableInfo.Column> _columnsChatRoomMessage = new HashMap<String, TableInfo.Column>(71);
        // messageIdLong is the only entry in this map with primary-key position 1; the other 70
        // carry 0.
        _columnsChatRoomMessage.put("messageIdLong", new TableInfo.Column("messageIdLong", "INTEGER", true, 1, null, 1));
        _columnsChatRoomMessage.put("couponCodeString", new TableInfo.Column("couponCodeString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("planIdString", new TableInfo.Column("planIdString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("offerIdString", new TableInfo.Column("offerIdString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("roomIdString", new TableInfo.Column("roomIdString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("senderUserName", new TableInfo.Column("senderUserName", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("replyTo", new TableInfo.Column("replyTo", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("messageDeliveredString", new TableInfo.Column("messageDeliveredString", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("threadIdString", new TableInfo.Column("threadIdString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("therapistRequiredResponseDateString", new TableInfo.Column("therapistRequiredResponseDateString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("contextSwitch", new TableInfo.Column("contextSwitch", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("afterDateString", new TableInfo.Column("afterDateString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("groupIdString", new TableInfo.Column("groupIdString", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("userIdString", new TableInfo.Column("userIdString", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("messageType", new TableInfo.Column("messageType", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("mediaIdLong", new TableInfo.Column("mediaIdLong", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("createdAtDateString", new TableInfo.Column("createdAtDateString", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("replyIdString", new TableInfo.Column("replyIdString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("avatarImageString", new TableInfo.Column("avatarImageString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("userType", new TableInfo.Column("userType", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("userSubscriptionType", new TableInfo.Column("userSubscriptionType", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("senderDisplayName", new TableInfo.Column("senderDisplayName", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("createdFromDateString", new TableInfo.Column("createdFromDateString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("quickReplyCountString", new TableInfo.Column("quickReplyCountString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("localMessageIdLong", new TableInfo.Column("localMessageIdLong", "INTEGER", true, 0, null, 1));
        _columnsChatRoomMessage.put("localCreationTime", new TableInfo.Column("localCreationTime", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("durationInMsString", new TableInfo.Column("durationInMsString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("userSurveyIdString", new TableInfo.Column("userSurveyIdString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("isSwitchTherapist", new TableInfo.Column("isSwitchTherapist", "INTEGER", true, 0, null, 1));
        _columnsChatRoomMessage.put("switchTherapistText", new TableInfo.Column("switchTherapistText", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("isStarredInt", new TableInfo.Column("isStarredInt", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("starredDateString", new TableInfo.Column("starredDateString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("clusterStatusString", new TableInfo.Column("clusterStatusString", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("currentProgressAudio", new TableInfo.Column("currentProgressAudio", "INTEGER", true, 0, null, 1));
        _columnsChatRoomMessage.put("mc_customerMessageTitle", new TableInfo.Column("mc_customerMessageTitle", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("mc_messageContentString", new TableInfo.Column("mc_messageContentString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_button", new TableInfo.Column("mc_button", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_therapistMessageContent", new TableInfo.Column("mc_therapistMessageContent", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_matchType", new TableInfo.Column("mc_matchType", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_switchType", new TableInfo.Column("mc_switchType", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_funnelVariation", new TableInfo.Column("mc_funnelVariation", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_matchId", new TableInfo.Column("mc_matchId", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_videoCallId", new TableInfo.Column("mc_videoCallId", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_tokenExpiresAt", new TableInfo.Column("mc_tokenExpiresAt", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_roomIdLong", new TableInfo.Column("mc_roomIdLong", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_bookingIdString", new TableInfo.Column("mc_bookingIdString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_startTime", new TableInfo.Column("mc_startTime", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_creditMinutes", new TableInfo.Column("mc_creditMinutes", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_videoCreditType", new TableInfo.Column("mc_videoCreditType", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_therapistFirstName", new TableInfo.Column("mc_therapistFirstName", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_primaryButtonText", new TableInfo.Column("mc_primaryButtonText", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_secondaryButtonText", new TableInfo.Column("mc_secondaryButtonText", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_caseId", new TableInfo.Column("mc_caseId", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_modality", new TableInfo.Column("mc_modality", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_therapistId", new TableInfo.Column("mc_therapistId", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_pseudonym", new TableInfo.Column("mc_pseudonym", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_userType", new TableInfo.Column("mc_userType", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_state", new TableInfo.Column("mc_state", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_header", new TableInfo.Column("mc_header", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_customerMessageContent", new TableInfo.Column("mc_customerMessageContent", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_disableButtonForClient", new TableInfo.Column("mc_disableButtonForClient", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_webviewURL", new TableInfo.Column("mc_webviewURL", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_subMessageType", new TableInfo.Column("mc_subMessageType", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("media_idLong", new TableInfo.Column("media_idLong", "INTEGER", false, 0, null, 1));
        // Declared REAL both here and in the CREATE statement. Changing it to INTEGER in only one
        // place would make the descriptions differ.
        _columnsChatRoomMessage.put("media_duration", new TableInfo.Column("media_duration", "REAL", false, 0, null, 1));
        _columnsChatRoomMessage.put("media_url", new TableInfo.Column("media_url", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("media_title", new TableInfo.Column("media_title", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("media_type", new TableInfo.Column("media_type", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("media_status", new TableInfo.Column("media_status", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("media_thumbnailUrl", new TableInfo.Column("media_thumbnailUrl", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("media_fileSizeInBytes", new TableInfo.Column("media_fileSizeInBytes", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatRoomMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatRoomMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatRoomMessage = new TableInfo("chatRoomMessage", _columnsChatRoomMessage, _foreignKeysChatRoomMessage, _indicesChatRoomMessage);
        final TableInfo _existingChatRoomMessage = TableInfo.read(_db, "chatRoomMessage");
        if (!_infoChatRoomMessage.equals(_existingChatRoomMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "chatRoomMessage(com.solretor.talkspaceapp.common.pojo.ChatRoomMessage).\n"
                  + " Expected:\n" + _infoChatRoomMessage + "\n"
                  + " Found:\n" + _existingChatRoomMessage);
        }
        // Six entries; id is the INTEGER key, and nickname and email are the other NOT NULL
        // columns.
        final HashMap<String, TableInfo.Column> _columnsRegisteredUser = new HashMap<String, TableInfo.Column>(6);
        _columnsRegisteredUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRegisteredUser.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, 1));
        _columnsRegisteredUser.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsRegisteredUser.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsRegisteredUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsRegisteredUser.put("emailVerificationStatus", new TableInfo.Column("emailVerificationStatus", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegisteredUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegisteredUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegisteredUser = new TableInfo("registeredUser", _columnsRegisteredUser, _foreignKeysRegisteredUser, _indicesRegisteredUser);
        final TableInfo _existingRegisteredUser = TableInfo.read(_db, "registeredUser");
        if (!_infoRegisteredUser.equals(_existingRegisteredUser)) {
          return new RoomOpenHelper.ValidationResult(false, "registeredUser(com.solretor.talkspaceapp.data.local.RegisteredUser).\n"
                  + " Expected:\n" + _infoRegisteredUser + "\n"
                  + " Found:\n" + _existingRegisteredUser);
        }
        // Reached only when all seven comparisons succeeded; a valid result carries no message,
        // hence the null.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2eacacdb2afb16cd84b7ee278e48b1de", "d81796b53cceaea8b1127520ab5c0bad");
    // The helper is built by the factory the builder was configured with, on the configured
    // context and file name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The helper comes from the factory held in the configuration, whichever factory the builder
    // was set up with, and uses the configured context and file name.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Arrays.asList() with no arguments returns a fixed-size empty list, so a caller that tries to
   * add to the result gets UnsupportedOperationException.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Returns an empty list whatever the map holds. getRequiredAutoMigrationSpecs() likewise
    // returns an empty set, so the two agree.
    return Arrays.asList();
  }

  /**
   * Each call builds a new, empty, mutable HashSet; no state is kept between calls.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO interface to the type converter classes it needs supplied. There are seven
   * entries, one per DAO getter, and six of them carry an empty list.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SlaDao.class, Collections.emptyList());
    _typeConvertersMap.put(MessageAckDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChatRoomDao.class, Collections.emptyList());
    _typeConvertersMap.put(TemporaryMessageRepository.class, Collections.emptyList());
    _typeConvertersMap.put(MessageDataSource.class, Collections.emptyList());
    // This entry comes from the DAO implementation's static method, so converters declared for
    // that DAO appear here without any edit to this class.
    _typeConvertersMap.put(ChatRoomMessageDao.class, ChatRoomMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public MessageAckDao getAckDao() {
    // Double-checked lazy creation: the fast path reads the volatile field without locking, and
    // the second null test inside synchronized(this) ensures two racing threads still build only
    // one MessageAckDaoImpl. The other six getters follow the same pattern and share the same
    // lock.
    if (_messageAckDao != null) {
      // Fast path: once the field is set, callers get the cached instance without taking the lock.
      return _messageAckDao;
    } else {
      synchronized(this) {
        if(_messageAckDao == null) {
          // The DAO is built with this database instance, so every DAO shares the one open helper
          // and invalidation tracker.
          _messageAckDao = new MessageAckDaoImpl(this);
        }
        return _messageAckDao;
      }
    }
  }

  /**
   * Same double-checked pattern as getAckDao, creating a ChatRoomDaoImpl on first use.
   */
  @Override
  public ChatRoomDao getRoomDao() {
    if (_chatRoomDao != null) {
      return _chatRoomDao;
    } else {
      synchronized(this) {
        if(_chatRoomDao == null) {
          _chatRoomDao = new ChatRoomDaoImpl(this);
        }
        return _chatRoomDao;
      }
    }
  }

  /**
   * Caches a ChatRoomMessageDao_Impl, the class whose static getRequiredConverters also feeds the
   * converter map.
   */
  @Override
  public ChatRoomMessageDao getChatRoomMessageDao() {
    if (_chatRoomMessageDao != null) {
      return _chatRoomMessageDao;
    } else {
      synchronized(this) {
        if(_chatRoomMessageDao == null) {
          _chatRoomMessageDao = new ChatRoomMessageDao_Impl(this);
        }
        return _chatRoomMessageDao;
      }
    }
  }

  /**
   * Returns the single UserDaoImpl for this database, building it the first time under the shared
   * lock.
   */
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * getSlaDao is the only getter that writes _slaDao.
   */
  @Override
  public SlaDao getSlaDao() {
    if (_slaDao != null) {
      return _slaDao;
    } else {
      synchronized(this) {
        if(_slaDao == null) {
          // Built at most once per database instance, because the null test is repeated inside the
          // lock.
          _slaDao = new SlaDao_Impl(this);
        }
        return _slaDao;
      }
    }
  }

  /**
   * This getter fills _temporaryAudioMessageDao with a TemporaryAudioMessageDaoImpl, while
   * getTemporaryMessageDao fills _temporaryMessageDao with a TemporaryMessageDaoImpl. Each field is
   * written by one getter only.
   */
  @Override
  public MessageDataSource getTemporaryAudioMessageDao() {
    // A concurrent caller that loses the race waits on the lock, then finds the field set and
    // returns the same instance.
    if (_temporaryAudioMessageDao != null) {
      return _temporaryAudioMessageDao;
    } else {
      synchronized(this) {
        if(_temporaryAudioMessageDao == null) {
          _temporaryAudioMessageDao = new TemporaryAudioMessageDaoImpl(this);
        }
        return _temporaryAudioMessageDao;
      }
    }
  }

  @Override
  public TemporaryMessageRepository getTemporaryMessageDao() {
    if (_temporaryMessageDao != null) {
      return _temporaryMessageDao;
    } else {
      // Every getter locks on this same object, so while one DAO is being created, first-time
      // creation of any other DAO waits; later calls avoid the lock entirely.
      synchronized(this) {
        if(_temporaryMessageDao == null) {
          _temporaryMessageDao = new TemporaryMessageDaoImpl(this);
        }
        return _temporaryMessageDao;
      }
    }
  }
}
