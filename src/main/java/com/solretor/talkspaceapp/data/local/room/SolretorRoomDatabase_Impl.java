package com.solretor.talkspaceapp.data.local.room;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.datetime.MessageAckDao;
import app.chat.MessageDataSource;
import app.chat.TemporaryMessageRepository;
import app.chat2.ChatRoomDao;
import chatroom.ChatRoomDao_Impl;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.solretor.talkspaceapp.chat.TemporaryAudioMessageDaoImpl;
import com.solretor.talkspaceapp.chat.TemporaryAudioMessageDao_Impl;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessageDao;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessageDao_Impl;
import com.solretor.talkspaceapp.messageAcks.MessageAckDao_Impl;

import app.sla.dao.SlaDao;
import app.sla.dao.SlaDao_Impl;

import app.db.coroutines.n_2;
import app.db.coroutines.s_2;
import app.db.coroutines.v_2;

import app.data.UserDao;
import users.UserDao_Impl;

import w4.f_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Instrumented
public final class SolretorRoomDatabase_Impl extends SolretorRoomDatabase {
  /**
   * Each DAO field starts null and is filled by its getter on first use. volatile lets the
   * unsynchronized first read in a getter see a fully constructed instance once another thread has
   * assigned it.
   */
  public volatile SlaDao _slaDao;

  public volatile MessageAckDao _messageAckDao;

  public volatile ChatRoomDao _chatRoomDao;

  public volatile TemporaryMessageRepository _temporaryAudioMessageDao;

  public volatile MessageDataSource _temporaryMessageDao;

  public volatile ChatRoomMessageDao _chatRoomMessageDao;

  public volatile UserDao _userDao;

  @Override
  public void c() {
    a();
    // A writable handle is taken because every statement below modifies the file.
    final x4.a_2 _db = d.getWritableDatabase();
    try {
      a();
      // The seven DELETEs sit between j() and n(). No table declares a foreign key, since every
      // foreign-key set built in b() is empty, so their order carries no constraint. A table with
      // no rows simply deletes nothing. A table added to the schema is only emptied by c() if it
      // gets its own DELETE here.
      j();
      // Statements on a framework SQLiteDatabase are routed through New Relic's instrumentation.
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.h("DELETE FROM `sla`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `sla`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.h("DELETE FROM `acks`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `acks`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.h("DELETE FROM `chatRoomItemTable`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `chatRoomItemTable`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.h("DELETE FROM `temporaryMessage`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `temporaryMessage`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.h("DELETE FROM `temporaryAudioMessage`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `temporaryAudioMessage`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.h("DELETE FROM `chatRoomMessage`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `chatRoomMessage`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.h("DELETE FROM `registeredUser`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `registeredUser`");
      }
      n();
    } finally {
      // n() is reached only when all seven DELETEs succeed. k() sits in the finally block, so it
      // runs on both the normal and the exceptional path, and always before the checkpoint and
      // VACUUM below. Moving either of those two steps above k() changes that order.
      k();
      _db.T("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction. Here it runs only when e0() returns
      // false, and only after k() has run.
      if (!_db.e0()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.h("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  @Override
  public s_2 d() {
    // No shadow tables and no views are declared, so both maps are empty. The table names are
    // listed in the same order as the DELETEs in c().
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new s_2(this, _shadowTablesMap, _viewTables, "sla","acks","chatRoomItemTable","temporaryMessage","temporaryAudioMessage","chatRoomMessage","registeredUser");
  }

  @Override
  public x4.b_2 e(n_2 configuration) {
    // a() and b() in this callback describe the same seven tables and must stay in step; a table
    // created in one but not described in the other leaves the two out of line.
    final v_2 _openHelper = new v_2(configuration, new v_2.a_2(17) {
      @Override
      public void a(x4.a_2 _db) {
        // a() creates all seven tables plus room_master_table. Every statement uses IF NOT EXISTS,
        // so running it against a file that already has one of these tables leaves that table and
        // its rows untouched, even when its columns differ. b() is where such a difference shows
        // up.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // sla and acks are both keyed by roomId declared as TEXT, so each holds at most one row
          // per roomId value.
          _db.h("CREATE TABLE IF NOT EXISTS `sla` (`roomId` TEXT NOT NULL, `id` INTEGER NOT NULL, `status` TEXT NOT NULL, `replyBy` TEXT, `originalReplyBy` TEXT, `extendedCount` INTEGER, `missesCurrentWeek` INTEGER, `eligibleForCoupon` INTEGER, `therapistRespondedAt` TEXT, PRIMARY KEY(`roomId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `sla` (`roomId` TEXT NOT NULL, `id` INTEGER NOT NULL, `status` TEXT NOT NULL, `replyBy` TEXT, `originalReplyBy` TEXT, `extendedCount` INTEGER, `missesCurrentWeek` INTEGER, `eligibleForCoupon` INTEGER, `therapistRespondedAt` TEXT, PRIMARY KEY(`roomId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.h("CREATE TABLE IF NOT EXISTS `acks` (`roomId` TEXT NOT NULL, `maxAckReceivedId` INTEGER NOT NULL, `maxAckReadId` INTEGER NOT NULL, `maxUserAckReceivedId` INTEGER NOT NULL, `maxUserAckReadId` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `acks` (`roomId` TEXT NOT NULL, `maxAckReceivedId` INTEGER NOT NULL, `maxAckReadId` INTEGER NOT NULL, `maxUserAckReceivedId` INTEGER NOT NULL, `maxUserAckReadId` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.h("CREATE TABLE IF NOT EXISTS `chatRoomItemTable` (`roomId` INTEGER NOT NULL, `therapistTitle` TEXT NOT NULL, `therapistFirstName` TEXT NOT NULL, `therapistLastName` TEXT NOT NULL, `therapistLicenses` TEXT NOT NULL, `therapistType` TEXT NOT NULL, `therapistImageURL` TEXT NOT NULL, `therapistAvailability` TEXT NOT NULL, `lastMessageID` INTEGER NOT NULL, `lastMessagePreviewText` TEXT NOT NULL, `lastMessageType` INTEGER NOT NULL, `lastMessageCreatedAt` TEXT NOT NULL, `roomType` TEXT NOT NULL, `lastMessageUserId` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isCouplesRoom` INTEGER NOT NULL, `roomTitle` TEXT NOT NULL, `clientsJsonString` TEXT NOT NULL, `lastTherapistChange` TEXT, `expirationDate` TEXT NOT NULL, `primaryClientUserID` INTEGER NOT NULL, `therapistID` INTEGER NOT NULL, `isEap` INTEGER, `roomStatus` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `chatRoomItemTable` (`roomId` INTEGER NOT NULL, `therapistTitle` TEXT NOT NULL, `therapistFirstName` TEXT NOT NULL, `therapistLastName` TEXT NOT NULL, `therapistLicenses` TEXT NOT NULL, `therapistType` TEXT NOT NULL, `therapistImageURL` TEXT NOT NULL, `therapistAvailability` TEXT NOT NULL, `lastMessageID` INTEGER NOT NULL, `lastMessagePreviewText` TEXT NOT NULL, `lastMessageType` INTEGER NOT NULL, `lastMessageCreatedAt` TEXT NOT NULL, `roomType` TEXT NOT NULL, `lastMessageUserId` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isCouplesRoom` INTEGER NOT NULL, `roomTitle` TEXT NOT NULL, `clientsJsonString` TEXT NOT NULL, `lastTherapistChange` TEXT, `expirationDate` TEXT NOT NULL, `primaryClientUserID` INTEGER NOT NULL, `therapistID` INTEGER NOT NULL, `isEap` INTEGER, `roomStatus` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // temporaryMessage and temporaryAudioMessage are keyed by roomId alone, so each holds at
          // most one row per room; a second row for the same roomId conflicts with the key.
          _db.h("CREATE TABLE IF NOT EXISTS `temporaryMessage` (`roomId` INTEGER NOT NULL, `messageText` TEXT NOT NULL, PRIMARY KEY(`roomId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `temporaryMessage` (`roomId` INTEGER NOT NULL, `messageText` TEXT NOT NULL, PRIMARY KEY(`roomId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.h("CREATE TABLE IF NOT EXISTS `temporaryAudioMessage` (`roomId` INTEGER NOT NULL, `uri` TEXT NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `temporaryAudioMessage` (`roomId` INTEGER NOT NULL, `uri` TEXT NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Keyed by messageIdLong. localMessageIdLong is a separate NOT NULL column with no
          // uniqueness constraint. Every column prefixed mc_ or media_ is nullable except
          // mc_customerMessageTitle, which is NOT NULL.
          _db.h("CREATE TABLE IF NOT EXISTS `chatRoomMessage` (`messageIdLong` INTEGER NOT NULL, `couponCodeString` TEXT, `planIdString` TEXT, `offerIdString` TEXT, `roomIdString` TEXT, `senderUserName` TEXT, `replyTo` TEXT, `messageDeliveredString` TEXT NOT NULL, `threadIdString` TEXT, `therapistRequiredResponseDateString` TEXT, `contextSwitch` TEXT, `afterDateString` TEXT, `groupIdString` TEXT NOT NULL, `userIdString` TEXT NOT NULL, `messageType` TEXT NOT NULL, `mediaIdLong` INTEGER, `createdAtDateString` TEXT NOT NULL, `replyIdString` TEXT, `avatarImageString` TEXT, `userType` TEXT, `userSubscriptionType` TEXT, `senderDisplayName` TEXT NOT NULL, `createdFromDateString` TEXT, `quickReplyCountString` TEXT, `localMessageIdLong` INTEGER NOT NULL, `localCreationTime` TEXT, `durationInMsString` TEXT, `userSurveyIdString` TEXT, `isSwitchTherapist` INTEGER NOT NULL, `switchTherapistText` TEXT, `isStarredInt` INTEGER, `starredDateString` TEXT, `clusterStatusString` TEXT NOT NULL, `currentProgressAudio` INTEGER NOT NULL, `mc_customerMessageTitle` TEXT NOT NULL, `mc_messageContentString` TEXT, `mc_button` TEXT, `mc_therapistMessageContent` TEXT, `mc_matchType` TEXT, `mc_switchType` TEXT, `mc_funnelVariation` TEXT, `mc_matchId` INTEGER, `mc_videoCallId` INTEGER, `mc_tokenExpiresAt` TEXT, `mc_roomIdLong` INTEGER, `mc_bookingIdString` TEXT, `mc_startTime` TEXT, `mc_creditMinutes` INTEGER, `mc_videoCreditType` TEXT, `mc_therapistFirstName` TEXT, `mc_primaryButtonText` TEXT, `mc_secondaryButtonText` TEXT, `mc_caseId` INTEGER, `mc_modality` TEXT, `mc_therapistId` INTEGER, `mc_pseudonym` TEXT, `mc_userType` TEXT, `mc_state` TEXT, `mc_header` TEXT, `mc_customerMessageContent` TEXT, `mc_disableButtonForClient` INTEGER, `mc_webviewURL` TEXT, `mc_subMessageType` TEXT, `media_idLong` INTEGER, `media_duration` REAL, `media_url` TEXT, `media_title` TEXT, `media_type` INTEGER, `media_status` TEXT, `media_thumbnailUrl` TEXT, `media_fileSizeInBytes` INTEGER, PRIMARY KEY(`messageIdLong`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `chatRoomMessage` (`messageIdLong` INTEGER NOT NULL, `couponCodeString` TEXT, `planIdString` TEXT, `offerIdString` TEXT, `roomIdString` TEXT, `senderUserName` TEXT, `replyTo` TEXT, `messageDeliveredString` TEXT NOT NULL, `threadIdString` TEXT, `therapistRequiredResponseDateString` TEXT, `contextSwitch` TEXT, `afterDateString` TEXT, `groupIdString` TEXT NOT NULL, `userIdString` TEXT NOT NULL, `messageType` TEXT NOT NULL, `mediaIdLong` INTEGER, `createdAtDateString` TEXT NOT NULL, `replyIdString` TEXT, `avatarImageString` TEXT, `userType` TEXT, `userSubscriptionType` TEXT, `senderDisplayName` TEXT NOT NULL, `createdFromDateString` TEXT, `quickReplyCountString` TEXT, `localMessageIdLong` INTEGER NOT NULL, `localCreationTime` TEXT, `durationInMsString` TEXT, `userSurveyIdString` TEXT, `isSwitchTherapist` INTEGER NOT NULL, `switchTherapistText` TEXT, `isStarredInt` INTEGER, `starredDateString` TEXT, `clusterStatusString` TEXT NOT NULL, `currentProgressAudio` INTEGER NOT NULL, `mc_customerMessageTitle` TEXT NOT NULL, `mc_messageContentString` TEXT, `mc_button` TEXT, `mc_therapistMessageContent` TEXT, `mc_matchType` TEXT, `mc_switchType` TEXT, `mc_funnelVariation` TEXT, `mc_matchId` INTEGER, `mc_videoCallId` INTEGER, `mc_tokenExpiresAt` TEXT, `mc_roomIdLong` INTEGER, `mc_bookingIdString` TEXT, `mc_startTime` TEXT, `mc_creditMinutes` INTEGER, `mc_videoCreditType` TEXT, `mc_therapistFirstName` TEXT, `mc_primaryButtonText` TEXT, `mc_secondaryButtonText` TEXT, `mc_caseId` INTEGER, `mc_modality` TEXT, `mc_therapistId` INTEGER, `mc_pseudonym` TEXT, `mc_userType` TEXT, `mc_state` TEXT, `mc_header` TEXT, `mc_customerMessageContent` TEXT, `mc_disableButtonForClient` INTEGER, `mc_webviewURL` TEXT, `mc_subMessageType` TEXT, `media_idLong` INTEGER, `media_duration` REAL, `media_url` TEXT, `media_title` TEXT, `media_type` INTEGER, `media_status` TEXT, `media_thumbnailUrl` TEXT, `media_fileSizeInBytes` INTEGER, PRIMARY KEY(`messageIdLong`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Keyed by id; nickname and email are NOT NULL, while the name fields and
          // emailVerificationStatus may be null.
          _db.h("CREATE TABLE IF NOT EXISTS `registeredUser` (`id` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT NOT NULL, `emailVerificationStatus` TEXT, PRIMARY KEY(`id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `registeredUser` (`id` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT NOT NULL, `emailVerificationStatus` TEXT, PRIMARY KEY(`id`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // id is the INTEGER PRIMARY KEY and the value is constant, so INSERT OR REPLACE rewrites
          // the same row instead of adding another, however often this runs. The hash literal is
          // the same string passed first after the callback to the v_2 constructor below; change
          // both together.
          _db.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2eacacdb2afb16cd84b7ee278e48b1de')");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2eacacdb2afb16cd84b7ee278e48b1de')");
        }
      }

      @Override
      public v_2.b_2 b(x4.a_2 _db) {
        // The capacity given to each column map equals the table's column count: 9 here, 5 for
        // acks, 24 for chatRoomItemTable, 2 for temporaryMessage, 3 for temporaryAudioMessage, 71
        // for chatRoomMessage and 6 for registeredUser.
        final HashMap<String, f_2.a_2> _columnsSla = new HashMap<String, f_2.a_2>(9);
        // Each f_2.a_2 mirrors one column of the CREATE statement in a(): its name, its declared
        // type, true exactly where the DDL says NOT NULL, and 1 only for the PRIMARY KEY column, 0
        // otherwise. For example, roomId here is TEXT NOT NULL and the key, giving ("TEXT", true,
        // 1), while replyBy is plain TEXT, giving ("TEXT", false, 0). Edit this map and the
        // matching CREATE statement together.
        _columnsSla.put("roomId", new f_2.a_2("roomId", "TEXT", true, 1, null, 1));
        _columnsSla.put("id", new f_2.a_2("id", "INTEGER", true, 0, null, 1));
        _columnsSla.put("status", new f_2.a_2("status", "TEXT", true, 0, null, 1));
        _columnsSla.put("replyBy", new f_2.a_2("replyBy", "TEXT", false, 0, null, 1));
        _columnsSla.put("originalReplyBy", new f_2.a_2("originalReplyBy", "TEXT", false, 0, null, 1));
        _columnsSla.put("extendedCount", new f_2.a_2("extendedCount", "INTEGER", false, 0, null, 1));
        _columnsSla.put("missesCurrentWeek", new f_2.a_2("missesCurrentWeek", "INTEGER", false, 0, null, 1));
        _columnsSla.put("eligibleForCoupon", new f_2.a_2("eligibleForCoupon", "INTEGER", false, 0, null, 1));
        _columnsSla.put("therapistRespondedAt", new f_2.a_2("therapistRespondedAt", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysSla = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesSla = new HashSet<f_2.d_2>(0);
        final f_2 _infoSla = new f_2("sla", _columnsSla, _foreignKeysSla, _indicesSla);
        final f_2 _existingSla = f_2.a(_db, "sla");
        // The expected description is compared with what f_2.a returns for the same table name.
        // The first table that differs ends the check with a false result, so tables after it are
        // not compared in that call. The message names the table, then the class in parentheses,
        // then the expected and found descriptions on their own lines.
        if (!_infoSla.equals(_existingSla)) {
          return new v_2.b_2(false, "sla(com.solretor.talkspaceapp.sla.Sla).\n"
                  + " Expected:\n" + _infoSla + "\n"
                  + " Found:\n" + _existingSla);
        }
        final HashMap<String, f_2.a_2> _columnsAcks = new HashMap<String, f_2.a_2>(5);
        _columnsAcks.put("roomId", new f_2.a_2("roomId", "TEXT", true, 1, null, 1));
        _columnsAcks.put("maxAckReceivedId", new f_2.a_2("maxAckReceivedId", "INTEGER", true, 0, null, 1));
        _columnsAcks.put("maxAckReadId", new f_2.a_2("maxAckReadId", "INTEGER", true, 0, null, 1));
        _columnsAcks.put("maxUserAckReceivedId", new f_2.a_2("maxUserAckReceivedId", "INTEGER", true, 0, null, 1));
        _columnsAcks.put("maxUserAckReadId", new f_2.a_2("maxUserAckReadId", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysAcks = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesAcks = new HashSet<f_2.d_2>(0);
        final f_2 _infoAcks = new f_2("acks", _columnsAcks, _foreignKeysAcks, _indicesAcks);
        final f_2 _existingAcks = f_2.a(_db, "acks");
        if (!_infoAcks.equals(_existingAcks)) {
          return new v_2.b_2(false, "acks(com.solretor.talkspaceapp.acks.Acks).\n"
                  + " Expected:\n" + _infoAcks + "\n"
                  + " Found:\n" + _existingAcks);
        }
        final HashMap<String, f_2.a_2> _columnsChatRoomItemTable = new HashMap<String, f_2.a_2>(24);
        // Unlike sla and acks, roomId here is INTEGER. The same column name carries a different
        // type per table, and each table's map must keep its own.
        _columnsChatRoomItemTable.put("roomId", new f_2.a_2("roomId", "INTEGER", true, 1, null, 1));
        _columnsChatRoomItemTable.put("therapistTitle", new f_2.a_2("therapistTitle", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("therapistFirstName", new f_2.a_2("therapistFirstName", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("therapistLastName", new f_2.a_2("therapistLastName", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("therapistLicenses", new f_2.a_2("therapistLicenses", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("therapistType", new f_2.a_2("therapistType", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("therapistImageURL", new f_2.a_2("therapistImageURL", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("therapistAvailability", new f_2.a_2("therapistAvailability", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("lastMessageID", new f_2.a_2("lastMessageID", "INTEGER", true, 0, null, 1));
        _columnsChatRoomItemTable.put("lastMessagePreviewText", new f_2.a_2("lastMessagePreviewText", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("lastMessageType", new f_2.a_2("lastMessageType", "INTEGER", true, 0, null, 1));
        _columnsChatRoomItemTable.put("lastMessageCreatedAt", new f_2.a_2("lastMessageCreatedAt", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("roomType", new f_2.a_2("roomType", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("lastMessageUserId", new f_2.a_2("lastMessageUserId", "INTEGER", true, 0, null, 1));
        _columnsChatRoomItemTable.put("isRead", new f_2.a_2("isRead", "INTEGER", true, 0, null, 1));
        _columnsChatRoomItemTable.put("isCouplesRoom", new f_2.a_2("isCouplesRoom", "INTEGER", true, 0, null, 1));
        _columnsChatRoomItemTable.put("roomTitle", new f_2.a_2("roomTitle", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("clientsJsonString", new f_2.a_2("clientsJsonString", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("lastTherapistChange", new f_2.a_2("lastTherapistChange", "TEXT", false, 0, null, 1));
        _columnsChatRoomItemTable.put("expirationDate", new f_2.a_2("expirationDate", "TEXT", true, 0, null, 1));
        _columnsChatRoomItemTable.put("primaryClientUserID", new f_2.a_2("primaryClientUserID", "INTEGER", true, 0, null, 1));
        _columnsChatRoomItemTable.put("therapistID", new f_2.a_2("therapistID", "INTEGER", true, 0, null, 1));
        _columnsChatRoomItemTable.put("isEap", new f_2.a_2("isEap", "INTEGER", false, 0, null, 1));
        _columnsChatRoomItemTable.put("roomStatus", new f_2.a_2("roomStatus", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysChatRoomItemTable = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesChatRoomItemTable = new HashSet<f_2.d_2>(0);
        final f_2 _infoChatRoomItemTable = new f_2("chatRoomItemTable", _columnsChatRoomItemTable, _foreignKeysChatRoomItemTable, _indicesChatRoomItemTable);
        final f_2 _existingChatRoomItemTable = f_2.a(_db, "chatRoomItemTable");
        if (!_infoChatRoomItemTable.equals(_existingChatRoomItemTable)) {
          return new v_2.b_2(false, "chatRoomItemTable(com.solretor.talkspaceapp.dashboard.main.models.ChatRoomItem).\n"
                  + " Expected:\n" + _infoChatRoomItemTable + "\n"
                  + " Found:\n" + _existingChatRoomItemTable);
        }
        final HashMap<String, f_2.a_2> _columnsTemporaryMessage = new HashMap<String, f_2.a_2>(2);
        _columnsTemporaryMessage.put("roomId", new f_2.a_2("roomId", "INTEGER", true, 1, null, 1));
        _columnsTemporaryMessage.put("messageText", new f_2.a_2("messageText", "TEXT", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysTemporaryMessage = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesTemporaryMessage = new HashSet<f_2.d_2>(0);
        final f_2 _infoTemporaryMessage = new f_2("temporaryMessage", _columnsTemporaryMessage, _foreignKeysTemporaryMessage, _indicesTemporaryMessage);
        final f_2 _existingTemporaryMessage = f_2.a(_db, "temporaryMessage");
        if (!_infoTemporaryMessage.equals(_existingTemporaryMessage)) {
          return new v_2.b_2(false, "temporaryMessage(com.solretor.talkspaceapp.chat.TemporaryMessageRoomDb).\n"
                  + " Expected:\n" + _infoTemporaryMessage + "\n"
                  + " Found:\n" + _existingTemporaryMessage);
        }
        final HashMap<String, f_2.a_2> _columnsTemporaryAudioMessage = new HashMap<String, f_2.a_2>(3);
        _columnsTemporaryAudioMessage.put("roomId", new f_2.a_2("roomId", "INTEGER", true, 1, null, 1));
        _columnsTemporaryAudioMessage.put("uri", new f_2.a_2("uri", "TEXT", true, 0, null, 1));
        _columnsTemporaryAudioMessage.put("duration", new f_2.a_2("duration", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysTemporaryAudioMessage = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesTemporaryAudioMessage = new HashSet<f_2.d_2>(0);
        final f_2 _infoTemporaryAudioMessage = new f_2("temporaryAudioMessage", _columnsTemporaryAudioMessage, _foreignKeysTemporaryAudioMessage, _indicesTemporaryAudioMessage);
        final f_2 _existingTemporaryAudioMessage = f_2.a(_db, "temporaryAudioMessage");
        if (!_infoTemporaryAudioMessage.equals(_existingTemporaryAudioMessage)) {
          return new v_2.b_2(false, "temporaryAudioMessage(com.solretor.talkspaceapp.chat.TemporaryAudioMessageRoomDb).\n"
                  + " Expected:\n" + _infoTemporaryAudioMessage + "\n"
                  + " Found:\n" + _existingTemporaryAudioMessage);
        }
        final HashMap<String, f_2.a_2> _columnsChatRoomMessage = new HashMap<String, f_2.a_2>(71);
        _columnsChatRoomMessage.put("messageIdLong", new f_2.a_2("messageIdLong", "INTEGER", true, 1, null, 1));
        _columnsChatRoomMessage.put("couponCodeString", new f_2.a_2("couponCodeString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("planIdString", new f_2.a_2("planIdString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("offerIdString", new f_2.a_2("offerIdString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("roomIdString", new f_2.a_2("roomIdString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("senderUserName", new f_2.a_2("senderUserName", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("replyTo", new f_2.a_2("replyTo", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("messageDeliveredString", new f_2.a_2("messageDeliveredString", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("threadIdString", new f_2.a_2("threadIdString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("therapistRequiredResponseDateString", new f_2.a_2("therapistRequiredResponseDateString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("contextSwitch", new f_2.a_2("contextSwitch", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("afterDateString", new f_2.a_2("afterDateString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("groupIdString", new f_2.a_2("groupIdString", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("userIdString", new f_2.a_2("userIdString", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("messageType", new f_2.a_2("messageType", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("mediaIdLong", new f_2.a_2("mediaIdLong", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("createdAtDateString", new f_2.a_2("createdAtDateString", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("replyIdString", new f_2.a_2("replyIdString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("avatarImageString", new f_2.a_2("avatarImageString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("userType", new f_2.a_2("userType", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("userSubscriptionType", new f_2.a_2("userSubscriptionType", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("senderDisplayName", new f_2.a_2("senderDisplayName", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("createdFromDateString", new f_2.a_2("createdFromDateString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("quickReplyCountString", new f_2.a_2("quickReplyCountString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("localMessageIdLong", new f_2.a_2("localMessageIdLong", "INTEGER", true, 0, null, 1));
        _columnsChatRoomMessage.put("localCreationTime", new f_2.a_2("localCreationTime", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("durationInMsString", new f_2.a_2("durationInMsString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("userSurveyIdString", new f_2.a_2("userSurveyIdString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("isSwitchTherapist", new f_2.a_2("isSwitchTherapist", "INTEGER", true, 0, null, 1));
        _columnsChatRoomMessage.put("switchTherapistText", new f_2.a_2("switchTherapistText", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("isStarredInt", new f_2.a_2("isStarredInt", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("starredDateString", new f_2.a_2("starredDateString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("clusterStatusString", new f_2.a_2("clusterStatusString", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("currentProgressAudio", new f_2.a_2("currentProgressAudio", "INTEGER", true, 0, null, 1));
        _columnsChatRoomMessage.put("mc_customerMessageTitle", new f_2.a_2("mc_customerMessageTitle", "TEXT", true, 0, null, 1));
        _columnsChatRoomMessage.put("mc_messageContentString", new f_2.a_2("mc_messageContentString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_button", new f_2.a_2("mc_button", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_therapistMessageContent", new f_2.a_2("mc_therapistMessageContent", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_matchType", new f_2.a_2("mc_matchType", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_switchType", new f_2.a_2("mc_switchType", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_funnelVariation", new f_2.a_2("mc_funnelVariation", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_matchId", new f_2.a_2("mc_matchId", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_videoCallId", new f_2.a_2("mc_videoCallId", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_tokenExpiresAt", new f_2.a_2("mc_tokenExpiresAt", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_roomIdLong", new f_2.a_2("mc_roomIdLong", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_bookingIdString", new f_2.a_2("mc_bookingIdString", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_startTime", new f_2.a_2("mc_startTime", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_creditMinutes", new f_2.a_2("mc_creditMinutes", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_videoCreditType", new f_2.a_2("mc_videoCreditType", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_therapistFirstName", new f_2.a_2("mc_therapistFirstName", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_primaryButtonText", new f_2.a_2("mc_primaryButtonText", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_secondaryButtonText", new f_2.a_2("mc_secondaryButtonText", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_caseId", new f_2.a_2("mc_caseId", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_modality", new f_2.a_2("mc_modality", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_therapistId", new f_2.a_2("mc_therapistId", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_pseudonym", new f_2.a_2("mc_pseudonym", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_userType", new f_2.a_2("mc_userType", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_state", new f_2.a_2("mc_state", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_header", new f_2.a_2("mc_header", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_customerMessageContent", new f_2.a_2("mc_customerMessageContent", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_disableButtonForClient", new f_2.a_2("mc_disableButtonForClient", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_webviewURL", new f_2.a_2("mc_webviewURL", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("mc_subMessageType", new f_2.a_2("mc_subMessageType", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("media_idLong", new f_2.a_2("media_idLong", "INTEGER", false, 0, null, 1));
        // media_duration is the only REAL column in the schema; its type string must stay REAL to
        // match the DDL.
        _columnsChatRoomMessage.put("media_duration", new f_2.a_2("media_duration", "REAL", false, 0, null, 1));
        _columnsChatRoomMessage.put("media_url", new f_2.a_2("media_url", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("media_title", new f_2.a_2("media_title", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("media_type", new f_2.a_2("media_type", "INTEGER", false, 0, null, 1));
        _columnsChatRoomMessage.put("media_status", new f_2.a_2("media_status", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("media_thumbnailUrl", new f_2.a_2("media_thumbnailUrl", "TEXT", false, 0, null, 1));
        _columnsChatRoomMessage.put("media_fileSizeInBytes", new f_2.a_2("media_fileSizeInBytes", "INTEGER", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysChatRoomMessage = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesChatRoomMessage = new HashSet<f_2.d_2>(0);
        final f_2 _infoChatRoomMessage = new f_2("chatRoomMessage", _columnsChatRoomMessage, _foreignKeysChatRoomMessage, _indicesChatRoomMessage);
        final f_2 _existingChatRoomMessage = f_2.a(_db, "chatRoomMessage");
        if (!_infoChatRoomMessage.equals(_existingChatRoomMessage)) {
          return new v_2.b_2(false, "chatRoomMessage(com.solretor.talkspaceapp.common.pojo.ChatRoomMessage).\n"
                  + " Expected:\n" + _infoChatRoomMessage + "\n"
                  + " Found:\n" + _existingChatRoomMessage);
        }
        final HashMap<String, f_2.a_2> _columnsRegisteredUser = new HashMap<String, f_2.a_2>(6);
        _columnsRegisteredUser.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsRegisteredUser.put("nickname", new f_2.a_2("nickname", "TEXT", true, 0, null, 1));
        _columnsRegisteredUser.put("firstName", new f_2.a_2("firstName", "TEXT", false, 0, null, 1));
        _columnsRegisteredUser.put("lastName", new f_2.a_2("lastName", "TEXT", false, 0, null, 1));
        _columnsRegisteredUser.put("email", new f_2.a_2("email", "TEXT", true, 0, null, 1));
        _columnsRegisteredUser.put("emailVerificationStatus", new f_2.a_2("emailVerificationStatus", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysRegisteredUser = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesRegisteredUser = new HashSet<f_2.d_2>(0);
        final f_2 _infoRegisteredUser = new f_2("registeredUser", _columnsRegisteredUser, _foreignKeysRegisteredUser, _indicesRegisteredUser);
        final f_2 _existingRegisteredUser = f_2.a(_db, "registeredUser");
        if (!_infoRegisteredUser.equals(_existingRegisteredUser)) {
          return new v_2.b_2(false, "registeredUser(com.solretor.talkspaceapp.data.local.RegisteredUser).\n"
                  + " Expected:\n" + _infoRegisteredUser + "\n"
                  + " Found:\n" + _existingRegisteredUser);
        }
        // Reached only when all seven tables compared equal; the true result carries a null
        // message.
        return new v_2.b_2(true, null);
      }
    }, "2eacacdb2afb16cd84b7ee278e48b1de", "d81796b53cceaea8b1127520ab5c0bad");
    final Context context = configuration.b;
    final String name = configuration.c;
    // A null context is rejected before the helper is built; the name read on the line above is
    // passed on as it is.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The configured factory must be the framework open helper factory; the cast fails otherwise.
    final y4.c_2 factory = (y4.c_2) configuration.a;
    return new y4.b_2(context, name, _openHelper, false);
  }

  @Override
  public List<v4.b_2> f(
      Map<Class<? extends v4.a_2>, v4.a_2> autoMigrationSpecsMap) {
    // Returns an empty list whatever the map holds. g() likewise returns an empty set, so the two
    // agree.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends v4.a_2>> g() {
    final Set<Class<? extends v4.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends v4.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> h() {
    // Every DAO interface handed out by a getter gets an entry. Only ChatRoomMessageDao takes its
    // list from its implementation; all the others map to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SlaDao.class, Collections.emptyList());
    _typeConvertersMap.put(MessageAckDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChatRoomDao.class, Collections.emptyList());
    _typeConvertersMap.put(TemporaryMessageRepository.class, Collections.emptyList());
    _typeConvertersMap.put(MessageDataSource.class, Collections.emptyList());
    _typeConvertersMap.put(ChatRoomMessageDao.class, ChatRoomMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public MessageAckDao getAckDao() {
    // Double-checked lazy creation: the fast path reads the volatile field without locking, and
    // the second null test inside synchronized(this) ensures two racing threads still build only
    // one MessageAckDao_Impl. The other six getters follow the same pattern and share the same
    // lock.
    if (_messageAckDao != null) {
      return _messageAckDao;
    } else {
      synchronized(this) {
        if(_messageAckDao == null) {
          _messageAckDao = new MessageAckDao_Impl(this);
        }
        return _messageAckDao;
      }
    }
  }

  @Override
  public ChatRoomDao getRoomDao() {
    if (_chatRoomDao != null) {
      return _chatRoomDao;
    } else {
      synchronized(this) {
        if(_chatRoomDao == null) {
          _chatRoomDao = new ChatRoomDao_Impl(this);
        }
        return _chatRoomDao;
      }
    }
  }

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

  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * getSettingsDao is the only getter that writes _slaDao.
   */
  @Override
  public SlaDao getSettingsDao() {
    if (_slaDao != null) {
      return _slaDao;
    } else {
      synchronized(this) {
        if(_slaDao == null) {
          _slaDao = new SlaDao_Impl(this);
        }
        return _slaDao;
      }
    }
  }

  /**
   * This getter fills _temporaryMessageDao with a TemporaryAudioMessageDaoImpl, while getCouponDao
   * fills _temporaryAudioMessageDao with a TemporaryAudioMessageDao_Impl. Each field is written by
   * one getter only.
   */
  @Override
  public MessageDataSource getSessionDao() {
    if (_temporaryMessageDao != null) {
      return _temporaryMessageDao;
    } else {
      synchronized(this) {
        if(_temporaryMessageDao == null) {
          _temporaryMessageDao = new TemporaryAudioMessageDaoImpl(this);
        }
        return _temporaryMessageDao;
      }
    }
  }

  @Override
  public TemporaryMessageRepository getCouponDao() {
    if (_temporaryAudioMessageDao != null) {
      return _temporaryAudioMessageDao;
    } else {
      synchronized(this) {
        if(_temporaryAudioMessageDao == null) {
          _temporaryAudioMessageDao = new TemporaryAudioMessageDao_Impl(this);
        }
        return _temporaryAudioMessageDao;
      }
    }
  }
}
