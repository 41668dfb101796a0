package com.solretor.talkspaceapp.common.pojo;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stars.StarredMessage;

/**
 * Concrete ChatRoomMessageDao whose statements are all built once, in the constructor, against the
 * single __db passed in.
 */
@SuppressWarnings("all")
public final class ChatRoomMessageDao_Impl extends ChatRoomMessageDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ChatRoomMessage> __insertionAdapterOfChatRoomMessage;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByMessageId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByLocalMessageId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateMediaUrl;

  public final SharedSQLiteStatement __preparedStmtOfUpdateIsStarredInt;

  public final SharedSQLiteStatement __preparedStmtOfClearStarred;

  public final SharedSQLiteStatement __preparedStmtOfStarMessageOnDate;

  public ChatRoomMessageDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatRoomMessage = new EntityInsertionAdapter<ChatRoomMessage>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes a row that collides with an existing key or unique constraint
        // replace that row instead of failing. The column list and the placeholders must stay
        // equal in number, 71 each. Each column's position here is the index the binder below
        // uses. Inserting a column in the middle shifts every later index.
        return "INSERT OR REPLACE INTO `chatRoomMessage` (`messageIdLong`,`couponCodeString`,`planIdString`,`offerIdString`,`roomIdString`,`senderUserName`,`replyTo`,`messageDeliveredString`,`threadIdString`,`therapistRequiredResponseDateString`,`contextSwitch`,`afterDateString`,`groupIdString`,`userIdString`,`messageType`,`mediaIdLong`,`createdAtDateString`,`replyIdString`,`avatarImageString`,`userType`,`userSubscriptionType`,`senderDisplayName`,`createdFromDateString`,`quickReplyCountString`,`localMessageIdLong`,`localCreationTime`,`durationInMsString`,`userSurveyIdString`,`isSwitchTherapist`,`switchTherapistText`,`isStarredInt`,`starredDateString`,`clusterStatusString`,`currentProgressAudio`,`mc_customerMessageTitle`,`mc_messageContentString`,`mc_button`,`mc_therapistMessageContent`,`mc_matchType`,`mc_switchType`,`mc_funnelVariation`,`mc_matchId`,`mc_videoCallId`,`mc_tokenExpiresAt`,`mc_roomIdLong`,`mc_bookingIdString`,`mc_startTime`,`mc_creditMinutes`,`mc_videoCreditType`,`mc_therapistFirstName`,`mc_primaryButtonText`,`mc_secondaryButtonText`,`mc_caseId`,`mc_modality`,`mc_therapistId`,`mc_pseudonym`,`mc_userType`,`mc_state`,`mc_header`,`mc_customerMessageContent`,`mc_disableButtonForClient`,`mc_webviewURL`,`mc_subMessageType`,`media_idLong`,`media_duration`,`media_url`,`media_title`,`media_type`,`media_status`,`media_thumbnailUrl`,`media_fileSizeInBytes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds every column of the entity to the insert statement, null where a value is absent.
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ChatRoomMessage entity) {
        // messageIdLong is bound with no null check, so it always receives the entity's value.
        statement.bindLong(1, entity.getMessageIdLong());
        if (entity.getCouponCodeString() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCouponCodeString());
        }
        if (entity.getPlanIdString() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPlanIdString());
        }
        if (entity.getOfferIdString() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOfferIdString());
        }
        if (entity.getRoomIdString() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRoomIdString());
        }
        if (entity.getSenderUserName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSenderUserName());
        }
        if (entity.getReplyTo() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getReplyTo());
        }
        if (entity.getMessageDeliveredString() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMessageDeliveredString());
        }
        if (entity.getThreadIdString() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getThreadIdString());
        }
        if (entity.getTherapistRequiredResponseDateString() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTherapistRequiredResponseDateString());
        }
        if (entity.getContextSwitch() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getContextSwitch());
        }
        if (entity.getAfterDateString() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getAfterDateString());
        }
        if (entity.getGroupIdString() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getGroupIdString());
        }
        if (entity.getUserIdString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getUserIdString());
        }
        if (entity.getMessageType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getMessageType());
        }
        if (entity.getMediaIdLong() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getMediaIdLong());
        }
        if (entity.getCreatedAtDateString() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getCreatedAtDateString());
        }
        if (entity.getReplyIdString() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getReplyIdString());
        }
        if (entity.getAvatarImageString() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getAvatarImageString());
        }
        if (entity.getUserType() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getUserType());
        }
        if (entity.getUserSubscriptionType() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getUserSubscriptionType());
        }
        if (entity.getSenderDisplayName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getSenderDisplayName());
        }
        if (entity.getCreatedFromDateString() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getCreatedFromDateString());
        }
        if (entity.getQuickReplyCountString() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getQuickReplyCountString());
        }
        // localMessageIdLong is always bound, like messageIdLong, with no null branch.
        statement.bindLong(25, entity.getLocalMessageIdLong());
        if (entity.getLocalCreationTime() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getLocalCreationTime());
        }
        if (entity.getDurationInMsString() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getDurationInMsString());
        }
        if (entity.getUserSurveyIdString() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getUserSurveyIdString());
        }
        final int _tmp;
        // The boolean is stored as 1 for true and 0 for false, never as null.
        _tmp = entity.isSwitchTherapist() ? 1 : 0;
        statement.bindLong(29, _tmp);
        if (entity.getSwitchTherapistText() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getSwitchTherapistText());
        }
        final Integer _tmp_1;
        // isStarredInt keeps three states: a null Integer stays null rather than becoming 0.
        _tmp_1 = entity.isStarredInt();
        if (_tmp_1 == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, _tmp_1);
        }
        if (entity.getStarredDateString() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getStarredDateString());
        }
        if (entity.getClusterStatusString() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getClusterStatusString());
        }
        // currentProgressAudio is always bound, with no null branch.
        statement.bindLong(34, entity.getCurrentProgressAudio());
        final MessageContentObject _tmpMessageContentObject = entity.getMessageContentObject();
        // Columns 35 to 63 (29 columns, prefixed mc_) hold the flattened MessageContentObject.
        // When the object itself is null, every one of them gets the same call used for absent
        // fields, so the group reads back as entirely absent.
        if (_tmpMessageContentObject != null) {
          if (_tmpMessageContentObject.getCustomerMessageTitle() == null) {
            statement.bindNull(35);
          } else {
            statement.bindString(35, _tmpMessageContentObject.getCustomerMessageTitle());
          }
          if (_tmpMessageContentObject.getMessageContentString() == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmpMessageContentObject.getMessageContentString());
          }
          if (_tmpMessageContentObject.getButton() == null) {
            statement.bindNull(37);
          } else {
            statement.bindString(37, _tmpMessageContentObject.getButton());
          }
          if (_tmpMessageContentObject.getTherapistMessageContent() == null) {
            statement.bindNull(38);
          } else {
            statement.bindString(38, _tmpMessageContentObject.getTherapistMessageContent());
          }
          if (_tmpMessageContentObject.getMatchType() == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmpMessageContentObject.getMatchType());
          }
          if (_tmpMessageContentObject.getSwitchType() == null) {
            statement.bindNull(40);
          } else {
            statement.bindString(40, _tmpMessageContentObject.getSwitchType());
          }
          if (_tmpMessageContentObject.getFunnelVariation() == null) {
            statement.bindNull(41);
          } else {
            statement.bindString(41, _tmpMessageContentObject.getFunnelVariation());
          }
          if (_tmpMessageContentObject.getMatchId() == null) {
            statement.bindNull(42);
          } else {
            statement.bindLong(42, _tmpMessageContentObject.getMatchId());
          }
          if (_tmpMessageContentObject.getInternalVideoCallId() == null) {
            statement.bindNull(43);
          } else {
            statement.bindLong(43, _tmpMessageContentObject.getInternalVideoCallId());
          }
          if (_tmpMessageContentObject.getTokenExpiresAt() == null) {
            statement.bindNull(44);
          } else {
            statement.bindString(44, _tmpMessageContentObject.getTokenExpiresAt());
          }
          if (_tmpMessageContentObject.getRoomIdLong() == null) {
            statement.bindNull(45);
          } else {
            statement.bindLong(45, _tmpMessageContentObject.getRoomIdLong());
          }
          if (_tmpMessageContentObject.getBookingIdString() == null) {
            statement.bindNull(46);
          } else {
            statement.bindString(46, _tmpMessageContentObject.getBookingIdString());
          }
          if (_tmpMessageContentObject.getStartTime() == null) {
            statement.bindNull(47);
          } else {
            statement.bindString(47, _tmpMessageContentObject.getStartTime());
          }
          if (_tmpMessageContentObject.getCreditMinutes() == null) {
            statement.bindNull(48);
          } else {
            statement.bindLong(48, _tmpMessageContentObject.getCreditMinutes());
          }
          if (_tmpMessageContentObject.getVideoCreditType() == null) {
            statement.bindNull(49);
          } else {
            statement.bindString(49, _tmpMessageContentObject.getVideoCreditType());
          }
          if (_tmpMessageContentObject.getTherapistFirstName() == null) {
            statement.bindNull(50);
          } else {
            statement.bindString(50, _tmpMessageContentObject.getTherapistFirstName());
          }
          if (_tmpMessageContentObject.getPrimaryButtonText() == null) {
            statement.bindNull(51);
          } else {
            statement.bindString(51, _tmpMessageContentObject.getPrimaryButtonText());
          }
          if (_tmpMessageContentObject.getSecondaryButtonText() == null) {
            statement.bindNull(52);
          } else {
            statement.bindString(52, _tmpMessageContentObject.getSecondaryButtonText());
          }
          if (_tmpMessageContentObject.getCaseId() == null) {
            statement.bindNull(53);
          } else {
            statement.bindLong(53, _tmpMessageContentObject.getCaseId());
          }
          if (_tmpMessageContentObject.getModality() == null) {
            statement.bindNull(54);
          } else {
            statement.bindString(54, _tmpMessageContentObject.getModality());
          }
          if (_tmpMessageContentObject.getTherapistId() == null) {
            statement.bindNull(55);
          } else {
            statement.bindLong(55, _tmpMessageContentObject.getTherapistId());
          }
          if (_tmpMessageContentObject.getPseudonym() == null) {
            statement.bindNull(56);
          } else {
            statement.bindString(56, _tmpMessageContentObject.getPseudonym());
          }
          if (_tmpMessageContentObject.getUserType() == null) {
            statement.bindNull(57);
          } else {
            statement.bindString(57, _tmpMessageContentObject.getUserType());
          }
          if (_tmpMessageContentObject.getState() == null) {
            statement.bindNull(58);
          } else {
            statement.bindString(58, _tmpMessageContentObject.getState());
          }
          if (_tmpMessageContentObject.getHeader() == null) {
            statement.bindNull(59);
          } else {
            statement.bindString(59, _tmpMessageContentObject.getHeader());
          }
          if (_tmpMessageContentObject.getCustomerMessageContent() == null) {
            statement.bindNull(60);
          } else {
            statement.bindString(60, _tmpMessageContentObject.getCustomerMessageContent());
          }
          final Integer _tmp_2;
          // Tri-state mapping: a null Boolean stays null, true becomes 1 and false becomes 0.
          _tmp_2 = _tmpMessageContentObject.getDisableButtonForClient() == null ? null : (_tmpMessageContentObject.getDisableButtonForClient() ? 1 : 0);
          if (_tmp_2 == null) {
            statement.bindNull(61);
          } else {
            statement.bindLong(61, _tmp_2);
          }
          if (_tmpMessageContentObject.getWebviewURL() == null) {
            statement.bindNull(62);
          } else {
            statement.bindString(62, _tmpMessageContentObject.getWebviewURL());
          }
          if (_tmpMessageContentObject.getSubMessageType() == null) {
            statement.bindNull(63);
          } else {
            statement.bindString(63, _tmpMessageContentObject.getSubMessageType());
          }
        } else {
          // This list must cover exactly 35 through 63. A column added to the mc_ group needs a
          // line here as well as in the branch above.
          statement.bindNull(35);
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
          statement.bindNull(43);
          statement.bindNull(44);
          statement.bindNull(45);
          statement.bindNull(46);
          statement.bindNull(47);
          statement.bindNull(48);
          statement.bindNull(49);
          statement.bindNull(50);
          statement.bindNull(51);
          statement.bindNull(52);
          statement.bindNull(53);
          statement.bindNull(54);
          statement.bindNull(55);
          statement.bindNull(56);
          statement.bindNull(57);
          statement.bindNull(58);
          statement.bindNull(59);
          statement.bindNull(60);
          statement.bindNull(61);
          statement.bindNull(62);
          statement.bindNull(63);
        }
        final Media _tmpMedia = entity.getMedia();
        // Columns 64 to 71 (8 columns, prefixed media_) hold the flattened Media. media_idLong at
        // 64 is a separate column from mediaIdLong at 16.
        if (_tmpMedia != null) {
          // When Media is present, idLong, duration and type are bound with no null check. The
          // other Media fields may be absent.
          statement.bindLong(64, _tmpMedia.getIdLong());
          statement.bindDouble(65, _tmpMedia.getDuration());
          if (_tmpMedia.getUrl() == null) {
            statement.bindNull(66);
          } else {
            statement.bindString(66, _tmpMedia.getUrl());
          }
          if (_tmpMedia.getTitle() == null) {
            statement.bindNull(67);
          } else {
            statement.bindString(67, _tmpMedia.getTitle());
          }
          statement.bindLong(68, _tmpMedia.getType());
          if (_tmpMedia.getStatus() == null) {
            statement.bindNull(69);
          } else {
            statement.bindString(69, _tmpMedia.getStatus());
          }
          if (_tmpMedia.getThumbnailUrl() == null) {
            statement.bindNull(70);
          } else {
            statement.bindString(70, _tmpMedia.getThumbnailUrl());
          }
          if (_tmpMedia.getFileSizeInBytes() == null) {
            statement.bindNull(71);
          } else {
            statement.bindLong(71, _tmpMedia.getFileSizeInBytes());
          }
        } else {
          // This list must cover exactly 64 through 71, matching the media_ columns in the
          // statement.
          statement.bindNull(64);
          statement.bindNull(65);
          statement.bindNull(66);
          statement.bindNull(67);
          statement.bindNull(68);
          statement.bindNull(69);
          statement.bindNull(70);
          statement.bindNull(71);
        }
      }
    };
    this.__preparedStmtOfDeleteByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM chatRoomMessage WHERE messageIdLong = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByLocalMessageId = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM chatRoomMessage WHERE localMessageIdLong = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaUrl = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        // Rows are matched on mediaIdLong, column 16. media_idLong is not consulted. Every row
        // sharing that mediaIdLong has its media_url overwritten.
        final String _query = "UPDATE chatRoomMessage SET media_url = ? WHERE mediaIdLong = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsStarredInt = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        // In SQLite, == compares the same way as =.
        final String _query = "UPDATE chatRoomMessage SET isStarredInt = ? WHERE messageIdLong == ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearStarred = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        // There is no WHERE clause, so every row in the table gets isStarredInt 0, including rows
        // where it was null.
        final String _query = "UPDATE chatRoomMessage SET isStarredInt = 0";
        return _query;
      }
    };
    this.__preparedStmtOfStarMessageOnDate = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        // The date and the flag are written in one statement, so a matched row never holds one
        // without the other. A messageIdLong with no row changes nothing.
        final String _query = "UPDATE chatRoomMessage SET starredDateString = ?, isStarredInt = 1 WHERE messageIdLong = ?";
        return _query;
      }
    };
  }

  /**
   * Static accessor for the database instance this DAO was built with.
   */
  public static RoomDatabase getDatabase(ChatRoomMessageDao_Impl impl) {
    return impl.__db;
  }

  @SuppressWarnings("unchecked")
  public static List<Class<?>> getRequiredConverters() {
    // The empty list means this DAO declares no required converters.
    return Collections.emptyList();
  }

  // Runs the base implementation inside a database transaction.
  @Override
  public void adoptStarredMessagesFromServer(final List<ChatRoomMessage> messages) {
    // Step order matters here. The transaction begins before the try. setTransactionSuccessful()
    // runs only if the base method returns without throwing. endTransaction() runs in every case,
    // so an exception skips setTransactionSuccessful() but still reaches endTransaction().
    __db.beginTransaction();
    try {
      super.adoptStarredMessagesFromServer(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

    /**
     * Runs the inherited starred-message logic inside the same __db bracket as the delete methods.
     * The super call must stay after beginTransaction() and before setTransactionSuccessful(), so
     * that all of its work sits inside that bracket.
     */
    @Override
    public void adoptStarredMessagesFromServerByStarsResponseList(final List<StarredMessage> starredMessageList) {
        __db.beginTransaction();
        try {
            // Any exception here skips setTransactionSuccessful() but still reaches endTransaction()
            // in the finally block.
            ChatRoomMessageDao_Impl.super.adoptStarredMessagesFromServerByStarsResponseList(starredMessageList);
            // Reached only when the super call returns normally. On a throw, endTransaction() runs
            // without a preceding setTransactionSuccessful().
            __db.setTransactionSuccessful();
        } finally {
            // Runs on both the success path and the exception path, so every beginTransaction()
            // above is always matched by one endTransaction().
            __db.endTransaction();
        }
    }

    /**
     * Deletes by the server-side message id. The value is bound to the statement's single
     * parameter before the __db bracket opens.
     */
    @Override
    public void delete(final long messageIdLong) {
        __db.assertNotSuspendingTransaction();
        // The statement is taken before the try, so the hand-back in finally only covers failures
        // from the bind onward.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMessageId.acquire();
        // SQL parameters are 1-based. The statement's one placeholder is index 1, not 0.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, messageIdLong);
        __db.beginTransaction();
        try {
            // setTransactionSuccessful() below is reached only when the statement runs without throwing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hand the shared statement back so it can be reused
            __preparedStmtOfDeleteByMessageId.release(_stmt);
        }
    }

    /**
     * Same steps as delete(long), but keyed on the locally assigned message id and run through its
     * own shared statement.
     */
    @Override
    public void deleteByLocalMessageId(final long localMessageIdLong) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLocalMessageId.acquire();
        // Single placeholder, 1-based.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, localMessageIdLong);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hand the shared statement back so it can be reused
            __preparedStmtOfDeleteByLocalMessageId.release(_stmt);
        }
    }

    /**
     * Returns a LiveData that yields the message with this server id. It yields null when no row
     * matches.
     */
    @Override
    public LiveData<ChatRoomMessage> get(final long messageIdLong) {
        // LIMIT 1 means at most one row is ever mapped. The second argument declares one bind
        // parameter, matching the single "?".
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM chatRoomMessage WHERE messageIdLong = ? LIMIT 1", 1);
        int _argIndex = 1;
        // Bound once, here. Every run of the callable reuses this same _sql with the same id, so
        // the id for one LiveData never changes.
        _sql.bindLong(_argIndex, messageIdLong);
        // The only table name given is chatRoomMessage, the table this query reads.
        return __db.getInvalidationTracker().createLiveData(new String[]{"chatRoomMessage"}, false, new Callable<ChatRoomMessage>() {
            @Override
            public ChatRoomMessage call() throws Exception {
                // The cursor is opened fresh on each run of call() and closed in the finally block
                // below.
                final Cursor _cursor = DBUtil.query(ChatRoomMessageDao_Impl.getDatabase(ChatRoomMessageDao_Impl.this), _sql, false, null);
                try {
                    // Column positions are looked up by name, so each _cursorIndexOf variable
                    // follows the column name rather than its place in SELECT *.
                    final int _cursorIndexOfMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "messageIdLong");
                    final int _cursorIndexOfCouponCodeString = CursorUtil.getColumnIndexOrThrow(_cursor, "couponCodeString");
                    final int _cursorIndexOfPlanIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "planIdString");
                    final int _cursorIndexOfOfferIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "offerIdString");
                    final int _cursorIndexOfRoomIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "roomIdString");
                    final int _cursorIndexOfSenderUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserName");
                    final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
                    final int _cursorIndexOfMessageDeliveredString = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDeliveredString");
                    final int _cursorIndexOfThreadIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "threadIdString");
                    final int _cursorIndexOfTherapistRequiredResponseDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "therapistRequiredResponseDateString");
                    final int _cursorIndexOfContextSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "contextSwitch");
                    final int _cursorIndexOfAfterDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "afterDateString");
                    final int _cursorIndexOfGroupIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdString");
                    final int _cursorIndexOfUserIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userIdString");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfMediaIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIdLong");
                    final int _cursorIndexOfCreatedAtDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtDateString");
                    final int _cursorIndexOfReplyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "replyIdString");
                    final int _cursorIndexOfAvatarImageString = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarImageString");
                    final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
                    final int _cursorIndexOfUserSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionType");
                    final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderDisplayName");
                    final int _cursorIndexOfCreatedFromDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDateString");
                    final int _cursorIndexOfQuickReplyCountString = CursorUtil.getColumnIndexOrThrow(_cursor, "quickReplyCountString");
                    final int _cursorIndexOfLocalMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "localMessageIdLong");
                    final int _cursorIndexOfLocalCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localCreationTime");
                    final int _cursorIndexOfDurationInMsString = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMsString");
                    final int _cursorIndexOfUserSurveyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userSurveyIdString");
                    final int _cursorIndexOfIsSwitchTherapist = CursorUtil.getColumnIndexOrThrow(_cursor, "isSwitchTherapist");
                    final int _cursorIndexOfSwitchTherapistText = CursorUtil.getColumnIndexOrThrow(_cursor, "switchTherapistText");
                    final int _cursorIndexOfIsStarredInt = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarredInt");
                    final int _cursorIndexOfStarredDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "starredDateString");
                    final int _cursorIndexOfClusterStatusString = CursorUtil.getColumnIndexOrThrow(_cursor, "clusterStatusString");
                    final int _cursorIndexOfCurrentProgressAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgressAudio");
                    // Columns with the mc_ prefix belong to the embedded MessageContentObject. The
                    // media_ columns further down belong to the embedded Media.
                    final int _cursorIndexOfCustomerMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageTitle");
                    final int _cursorIndexOfMessageContentString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_messageContentString");
                    final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_button");
                    final int _cursorIndexOfTherapistMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistMessageContent");
                    final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchType");
                    final int _cursorIndexOfSwitchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_switchType");
                    final int _cursorIndexOfFunnelVariation = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_funnelVariation");
                    final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchId");
                    // The column mc_videoCallId is stored on the object as internalVideoCallId.
                    // The column name and the field name differ.
                    final int _cursorIndexOfInternalVideoCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCallId");
                    final int _cursorIndexOfTokenExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_tokenExpiresAt");
                    final int _cursorIndexOfRoomIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_roomIdLong");
                    final int _cursorIndexOfBookingIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_bookingIdString");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_startTime");
                    final int _cursorIndexOfCreditMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_creditMinutes");
                    final int _cursorIndexOfVideoCreditType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCreditType");
                    final int _cursorIndexOfTherapistFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistFirstName");
                    final int _cursorIndexOfPrimaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_primaryButtonText");
                    final int _cursorIndexOfSecondaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_secondaryButtonText");
                    final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_caseId");
                    final int _cursorIndexOfModality = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_modality");
                    final int _cursorIndexOfTherapistId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistId");
                    final int _cursorIndexOfPseudonym = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_pseudonym");
                    // mc_userType is a separate column from userType. The _1 suffix keeps the two
                    // indices apart. This one feeds MessageContentObject.setUserType and the other
                    // feeds ChatRoomMessage.setUserType.
                    final int _cursorIndexOfUserType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_userType");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_state");
                    final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_header");
                    final int _cursorIndexOfCustomerMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageContent");
                    final int _cursorIndexOfDisableButtonForClient = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_disableButtonForClient");
                    final int _cursorIndexOfWebviewURL = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_webviewURL");
                    final int _cursorIndexOfSubMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_subMessageType");
                    final int _cursorIndexOfIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "media_idLong");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "media_duration");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "media_title");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "media_status");
                    final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnailUrl");
                    final int _cursorIndexOfFileSizeInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "media_fileSizeInBytes");
                    final ChatRoomMessage _result;
                    // An empty result means no row matches the id. In that case _result stays null
                    // and the LiveData yields null instead of throwing.
                    if(_cursor.moveToFirst()) {
                        final MessageContentObject _tmpMessageContentObject;
                        // The embedded object is built only if at least one of its 29 mc_ columns
                        // is non-null. If all of them are null, the message gets a null
                        // MessageContentObject, not an empty one. So an object saved with every
                        // field null reads back as null.
                        if (! (_cursor.isNull(_cursorIndexOfCustomerMessageTitle) && _cursor.isNull(_cursorIndexOfMessageContentString) && _cursor.isNull(_cursorIndexOfButton) && _cursor.isNull(_cursorIndexOfTherapistMessageContent) && _cursor.isNull(_cursorIndexOfMatchType) && _cursor.isNull(_cursorIndexOfSwitchType) && _cursor.isNull(_cursorIndexOfFunnelVariation) && _cursor.isNull(_cursorIndexOfMatchId) && _cursor.isNull(_cursorIndexOfInternalVideoCallId) && _cursor.isNull(_cursorIndexOfTokenExpiresAt) && _cursor.isNull(_cursorIndexOfRoomIdLong) && _cursor.isNull(_cursorIndexOfBookingIdString) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfCreditMinutes) && _cursor.isNull(_cursorIndexOfVideoCreditType) && _cursor.isNull(_cursorIndexOfTherapistFirstName) && _cursor.isNull(_cursorIndexOfPrimaryButtonText) && _cursor.isNull(_cursorIndexOfSecondaryButtonText) && _cursor.isNull(_cursorIndexOfCaseId) && _cursor.isNull(_cursorIndexOfModality) && _cursor.isNull(_cursorIndexOfTherapistId) && _cursor.isNull(_cursorIndexOfPseudonym) && _cursor.isNull(_cursorIndexOfUserType_1) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfHeader) && _cursor.isNull(_cursorIndexOfCustomerMessageContent) && _cursor.isNull(_cursorIndexOfDisableButtonForClient) && _cursor.isNull(_cursorIndexOfWebviewURL) && _cursor.isNull(_cursorIndexOfSubMessageType))) {
                            _tmpMessageContentObject = new MessageContentObject();
                            if (_cursor.isNull(_cursorIndexOfCustomerMessageTitle)) {
                                _tmpMessageContentObject.setCustomerMessageTitle(null);
                            } else {
                                _tmpMessageContentObject.setCustomerMessageTitle(_cursor.getString(_cursorIndexOfCustomerMessageTitle));
                            }
                            if (_cursor.isNull(_cursorIndexOfMessageContentString)) {
                                _tmpMessageContentObject.setMessageContentString(null);
                            } else {
                                _tmpMessageContentObject.setMessageContentString(_cursor.getString(_cursorIndexOfMessageContentString));
                            }
                            if (_cursor.isNull(_cursorIndexOfButton)) {
                                _tmpMessageContentObject.setButton(null);
                            } else {
                                _tmpMessageContentObject.setButton(_cursor.getString(_cursorIndexOfButton));
                            }
                            if (_cursor.isNull(_cursorIndexOfTherapistMessageContent)) {
                                _tmpMessageContentObject.setTherapistMessageContent(null);
                            } else {
                                _tmpMessageContentObject.setTherapistMessageContent(_cursor.getString(_cursorIndexOfTherapistMessageContent));
                            }
                            if (_cursor.isNull(_cursorIndexOfMatchType)) {
                                _tmpMessageContentObject.setMatchType(null);
                            } else {
                                _tmpMessageContentObject.setMatchType(_cursor.getString(_cursorIndexOfMatchType));
                            }
                            if (_cursor.isNull(_cursorIndexOfSwitchType)) {
                                _tmpMessageContentObject.setSwitchType(null);
                            } else {
                                _tmpMessageContentObject.setSwitchType(_cursor.getString(_cursorIndexOfSwitchType));
                            }
                            if (_cursor.isNull(_cursorIndexOfFunnelVariation)) {
                                _tmpMessageContentObject.setFunnelVariation(null);
                            } else {
                                _tmpMessageContentObject.setFunnelVariation(_cursor.getString(_cursorIndexOfFunnelVariation));
                            }
                            // Numeric fields use boxed Long or Integer so that SQL NULL stays null
                            // instead of turning into a number.
                            final Long _tmpMatchId;
                            if (_cursor.isNull(_cursorIndexOfMatchId)) {
                                _tmpMatchId = null;
                            } else {
                                _tmpMatchId = _cursor.getLong(_cursorIndexOfMatchId);
                            }
                            _tmpMessageContentObject.setMatchId(_tmpMatchId);
                            final Integer _tmpInternalVideoCallId;
                            if (_cursor.isNull(_cursorIndexOfInternalVideoCallId)) {
                                _tmpInternalVideoCallId = null;
                            } else {
                                _tmpInternalVideoCallId = _cursor.getInt(_cursorIndexOfInternalVideoCallId);
                            }
                            _tmpMessageContentObject.setInternalVideoCallId(_tmpInternalVideoCallId);
                            if (_cursor.isNull(_cursorIndexOfTokenExpiresAt)) {
                                _tmpMessageContentObject.setTokenExpiresAt(null);
                            } else {
                                _tmpMessageContentObject.setTokenExpiresAt(_cursor.getString(_cursorIndexOfTokenExpiresAt));
                            }
                            final Long _tmpRoomIdLong;
                            if (_cursor.isNull(_cursorIndexOfRoomIdLong)) {
                                _tmpRoomIdLong = null;
                            } else {
                                _tmpRoomIdLong = _cursor.getLong(_cursorIndexOfRoomIdLong);
                            }
                            _tmpMessageContentObject.setRoomIdLong(_tmpRoomIdLong);
                            if (_cursor.isNull(_cursorIndexOfBookingIdString)) {
                                _tmpMessageContentObject.setBookingIdString(null);
                            } else {
                                _tmpMessageContentObject.setBookingIdString(_cursor.getString(_cursorIndexOfBookingIdString));
                            }
                            if (_cursor.isNull(_cursorIndexOfStartTime)) {
                                _tmpMessageContentObject.setStartTime(null);
                            } else {
                                _tmpMessageContentObject.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
                            }
                            final Integer _tmpCreditMinutes;
                            if (_cursor.isNull(_cursorIndexOfCreditMinutes)) {
                                _tmpCreditMinutes = null;
                            } else {
                                _tmpCreditMinutes = _cursor.getInt(_cursorIndexOfCreditMinutes);
                            }
                            _tmpMessageContentObject.setCreditMinutes(_tmpCreditMinutes);
                            if (_cursor.isNull(_cursorIndexOfVideoCreditType)) {
                                _tmpMessageContentObject.setVideoCreditType(null);
                            } else {
                                _tmpMessageContentObject.setVideoCreditType(_cursor.getString(_cursorIndexOfVideoCreditType));
                            }
                            if (_cursor.isNull(_cursorIndexOfTherapistFirstName)) {
                                _tmpMessageContentObject.setTherapistFirstName(null);
                            } else {
                                _tmpMessageContentObject.setTherapistFirstName(_cursor.getString(_cursorIndexOfTherapistFirstName));
                            }
                            if (_cursor.isNull(_cursorIndexOfPrimaryButtonText)) {
                                _tmpMessageContentObject.setPrimaryButtonText(null);
                            } else {
                                _tmpMessageContentObject.setPrimaryButtonText(_cursor.getString(_cursorIndexOfPrimaryButtonText));
                            }
                            if (_cursor.isNull(_cursorIndexOfSecondaryButtonText)) {
                                _tmpMessageContentObject.setSecondaryButtonText(null);
                            } else {
                                _tmpMessageContentObject.setSecondaryButtonText(_cursor.getString(_cursorIndexOfSecondaryButtonText));
                            }
                            final Long _tmpCaseId;
                            if (_cursor.isNull(_cursorIndexOfCaseId)) {
                                _tmpCaseId = null;
                            } else {
                                _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
                            }
                            _tmpMessageContentObject.setCaseId(_tmpCaseId);
                            if (_cursor.isNull(_cursorIndexOfModality)) {
                                _tmpMessageContentObject.setModality(null);
                            } else {
                                _tmpMessageContentObject.setModality(_cursor.getString(_cursorIndexOfModality));
                            }
                            final Long _tmpTherapistId;
                            if (_cursor.isNull(_cursorIndexOfTherapistId)) {
                                _tmpTherapistId = null;
                            } else {
                                _tmpTherapistId = _cursor.getLong(_cursorIndexOfTherapistId);
                            }
                            _tmpMessageContentObject.setTherapistId(_tmpTherapistId);
                            if (_cursor.isNull(_cursorIndexOfPseudonym)) {
                                _tmpMessageContentObject.setPseudonym(null);
                            } else {
                                _tmpMessageContentObject.setPseudonym(_cursor.getString(_cursorIndexOfPseudonym));
                            }
                            if (_cursor.isNull(_cursorIndexOfUserType_1)) {
                                _tmpMessageContentObject.setUserType(null);
                            } else {
                                _tmpMessageContentObject.setUserType(_cursor.getString(_cursorIndexOfUserType_1));
                            }
                            if (_cursor.isNull(_cursorIndexOfState)) {
                                _tmpMessageContentObject.setState(null);
                            } else {
                                _tmpMessageContentObject.setState(_cursor.getString(_cursorIndexOfState));
                            }
                            if (_cursor.isNull(_cursorIndexOfHeader)) {
                                _tmpMessageContentObject.setHeader(null);
                            } else {
                                _tmpMessageContentObject.setHeader(_cursor.getString(_cursorIndexOfHeader));
                            }
                            if (_cursor.isNull(_cursorIndexOfCustomerMessageContent)) {
                                _tmpMessageContentObject.setCustomerMessageContent(null);
                            } else {
                                _tmpMessageContentObject.setCustomerMessageContent(_cursor.getString(_cursorIndexOfCustomerMessageContent));
                            }
                            // Booleans are stored as integers. Any non-zero value reads as true: 1
                            // and 2 both give true, 0 gives false, and NULL gives null.
                            final Integer _tmp;
                            if (_cursor.isNull(_cursorIndexOfDisableButtonForClient)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getInt(_cursorIndexOfDisableButtonForClient);
                            }
                            final Boolean _tmpDisableButtonForClient;
                            if (_tmp == null) {
                                _tmpDisableButtonForClient = null;
                            } else {
                                _tmpDisableButtonForClient = _tmp != 0;
                            }
                            _tmpMessageContentObject.setDisableButtonForClient(_tmpDisableButtonForClient);
                            if (_cursor.isNull(_cursorIndexOfWebviewURL)) {
                                _tmpMessageContentObject.setWebviewURL(null);
                            } else {
                                _tmpMessageContentObject.setWebviewURL(_cursor.getString(_cursorIndexOfWebviewURL));
                            }
                            if (_cursor.isNull(_cursorIndexOfSubMessageType)) {
                                _tmpMessageContentObject.setSubMessageType(null);
                            } else {
                                _tmpMessageContentObject.setSubMessageType(_cursor.getString(_cursorIndexOfSubMessageType));
                            }
                        }  else  {
                            _tmpMessageContentObject = null;
                        }
                        final Media _tmpMedia;
                        // Same rule as above for Media: it is built only if at least one of the
                        // eight media_ columns is non-null. Otherwise the message gets a null
                        // Media.
                        if (! (_cursor.isNull(_cursorIndexOfIdLong) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfFileSizeInBytes))) {
                            _tmpMedia = new Media();
                            // idLong, duration and type are read through primitive getters without
                            // a null check. They have no null state, unlike the other Media
                            // fields.
                            _tmpMedia.setIdLong(_cursor.getLong(_cursorIndexOfIdLong));
                            _tmpMedia.setDuration(_cursor.getFloat(_cursorIndexOfDuration));
                            if (_cursor.isNull(_cursorIndexOfUrl)) {
                                _tmpMedia.setUrl(null);
                            } else {
                                _tmpMedia.setUrl(_cursor.getString(_cursorIndexOfUrl));
                            }
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpMedia.setTitle(null);
                            } else {
                                _tmpMedia.setTitle(_cursor.getString(_cursorIndexOfTitle));
                            }
                            // Read as a primitive int, so a NULL media_type does not come back as
                            // null.
                            _tmpMedia.setType(_cursor.getInt(_cursorIndexOfType));
                            if (_cursor.isNull(_cursorIndexOfStatus)) {
                                _tmpMedia.setStatus(null);
                            } else {
                                _tmpMedia.setStatus(_cursor.getString(_cursorIndexOfStatus));
                            }
                            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                                _tmpMedia.setThumbnailUrl(null);
                            } else {
                                _tmpMedia.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
                            }
                            // File size keeps NULL as null through a boxed Long.
                            final Long _tmpFileSizeInBytes;
                            if (_cursor.isNull(_cursorIndexOfFileSizeInBytes)) {
                                _tmpFileSizeInBytes = null;
                            } else {
                                _tmpFileSizeInBytes = _cursor.getLong(_cursorIndexOfFileSizeInBytes);
                            }
                            _tmpMedia.setFileSizeInBytes(_tmpFileSizeInBytes);
                        }  else  {
                            _tmpMedia = null;
                        }
                        _result = new ChatRoomMessage();
                        // Read as a primitive long with no null check. This is the column the
                        // WHERE clause matched on.
                        _result.setMessageIdLong(_cursor.getLong(_cursorIndexOfMessageIdLong));
                        if (_cursor.isNull(_cursorIndexOfCouponCodeString)) {
                            _result.setCouponCodeString(null);
                        } else {
                            _result.setCouponCodeString(_cursor.getString(_cursorIndexOfCouponCodeString));
                        }
                        if (_cursor.isNull(_cursorIndexOfPlanIdString)) {
                            _result.setPlanIdString(null);
                        } else {
                            _result.setPlanIdString(_cursor.getString(_cursorIndexOfPlanIdString));
                        }
                        if (_cursor.isNull(_cursorIndexOfOfferIdString)) {
                            _result.setOfferIdString(null);
                        } else {
                            _result.setOfferIdString(_cursor.getString(_cursorIndexOfOfferIdString));
                        }
                        if (_cursor.isNull(_cursorIndexOfRoomIdString)) {
                            _result.setRoomIdString(null);
                        } else {
                            _result.setRoomIdString(_cursor.getString(_cursorIndexOfRoomIdString));
                        }
                        if (_cursor.isNull(_cursorIndexOfSenderUserName)) {
                            _result.setSenderUserName(null);
                        } else {
                            _result.setSenderUserName(_cursor.getString(_cursorIndexOfSenderUserName));
                        }
                        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
                            _result.setReplyTo(null);
                        } else {
                            _result.setReplyTo(_cursor.getString(_cursorIndexOfReplyTo));
                        }
                        if (_cursor.isNull(_cursorIndexOfMessageDeliveredString)) {
                            _result.setMessageDeliveredString(null);
                        } else {
                            _result.setMessageDeliveredString(_cursor.getString(_cursorIndexOfMessageDeliveredString));
                        }
                        if (_cursor.isNull(_cursorIndexOfThreadIdString)) {
                            _result.setThreadIdString(null);
                        } else {
                            _result.setThreadIdString(_cursor.getString(_cursorIndexOfThreadIdString));
                        }
                        if (_cursor.isNull(_cursorIndexOfTherapistRequiredResponseDateString)) {
                            _result.setTherapistRequiredResponseDateString(null);
                        } else {
                            _result.setTherapistRequiredResponseDateString(_cursor.getString(_cursorIndexOfTherapistRequiredResponseDateString));
                        }
                        if (_cursor.isNull(_cursorIndexOfContextSwitch)) {
                            _result.setContextSwitch(null);
                        } else {
                            _result.setContextSwitch(_cursor.getString(_cursorIndexOfContextSwitch));
                        }
                        if (_cursor.isNull(_cursorIndexOfAfterDateString)) {
                            _result.setAfterDateString(null);
                        } else {
                            _result.setAfterDateString(_cursor.getString(_cursorIndexOfAfterDateString));
                        }
                        if (_cursor.isNull(_cursorIndexOfGroupIdString)) {
                            _result.setGroupIdString(null);
                        } else {
                            _result.setGroupIdString(_cursor.getString(_cursorIndexOfGroupIdString));
                        }
                        if (_cursor.isNull(_cursorIndexOfUserIdString)) {
                            _result.setUserIdString(null);
                        } else {
                            _result.setUserIdString(_cursor.getString(_cursorIndexOfUserIdString));
                        }
                        if (_cursor.isNull(_cursorIndexOfMessageType)) {
                            _result.setMessageType(null);
                        } else {
                            _result.setMessageType(_cursor.getString(_cursorIndexOfMessageType));
                        }
                        // mediaIdLong is a plain column on the message. It is kept apart from
                        // media_idLong in the embedded Media, and the two are read independently.
                        final Long _tmpMediaIdLong;
                        if (_cursor.isNull(_cursorIndexOfMediaIdLong)) {
                            _tmpMediaIdLong = null;
                        } else {
                            _tmpMediaIdLong = _cursor.getLong(_cursorIndexOfMediaIdLong);
                        }
                        _result.setMediaIdLong(_tmpMediaIdLong);
                        if (_cursor.isNull(_cursorIndexOfCreatedAtDateString)) {
                            _result.setCreatedAtDateString(null);
                        } else {
                            _result.setCreatedAtDateString(_cursor.getString(_cursorIndexOfCreatedAtDateString));
                        }
                        if (_cursor.isNull(_cursorIndexOfReplyIdString)) {
                            _result.setReplyIdString(null);
                        } else {
                            _result.setReplyIdString(_cursor.getString(_cursorIndexOfReplyIdString));
                        }
                        if (_cursor.isNull(_cursorIndexOfAvatarImageString)) {
                            _result.setAvatarImageString(null);
                        } else {
                            _result.setAvatarImageString(_cursor.getString(_cursorIndexOfAvatarImageString));
                        }
                        if (_cursor.isNull(_cursorIndexOfUserType)) {
                            _result.setUserType(null);
                        } else {
                            _result.setUserType(_cursor.getString(_cursorIndexOfUserType));
                        }
                        if (_cursor.isNull(_cursorIndexOfUserSubscriptionType)) {
                            _result.setUserSubscriptionType(null);
                        } else {
                            _result.setUserSubscriptionType(_cursor.getString(_cursorIndexOfUserSubscriptionType));
                        }
                        if (_cursor.isNull(_cursorIndexOfSenderDisplayName)) {
                            _result.setSenderDisplayName(null);
                        } else {
                            _result.setSenderDisplayName(_cursor.getString(_cursorIndexOfSenderDisplayName));
                        }
                        if (_cursor.isNull(_cursorIndexOfCreatedFromDateString)) {
                            _result.setCreatedFromDateString(null);
                        } else {
                            _result.setCreatedFromDateString(_cursor.getString(_cursorIndexOfCreatedFromDateString));
                        }
                        if (_cursor.isNull(_cursorIndexOfQuickReplyCountString)) {
                            _result.setQuickReplyCountString(null);
                        } else {
                            _result.setQuickReplyCountString(_cursor.getString(_cursorIndexOfQuickReplyCountString));
                        }
                        // Read as a primitive long with no null check, unlike most other columns
                        // here.
                        _result.setLocalMessageIdLong(_cursor.getLong(_cursorIndexOfLocalMessageIdLong));
                        if (_cursor.isNull(_cursorIndexOfLocalCreationTime)) {
                            _result.setLocalCreationTime(null);
                        } else {
                            _result.setLocalCreationTime(_cursor.getString(_cursorIndexOfLocalCreationTime));
                        }
                        if (_cursor.isNull(_cursorIndexOfDurationInMsString)) {
                            _result.setDurationInMsString(null);
                        } else {
                            _result.setDurationInMsString(_cursor.getString(_cursorIndexOfDurationInMsString));
                        }
                        if (_cursor.isNull(_cursorIndexOfUserSurveyIdString)) {
                            _result.setUserSurveyIdString(null);
                        } else {
                            _result.setUserSurveyIdString(_cursor.getString(_cursorIndexOfUserSurveyIdString));
                        }
                        // Read without a null check. Any non-zero value is true, and the result is
                        // a primitive boolean, so it has no null state.
                        final boolean _tmpIsSwitchTherapist;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSwitchTherapist);
                        _tmpIsSwitchTherapist = _tmp_1 != 0;
                        _result.setSwitchTherapist(_tmpIsSwitchTherapist);
                        if (_cursor.isNull(_cursorIndexOfSwitchTherapistText)) {
                            _result.setSwitchTherapistText(null);
                        } else {
                            _result.setSwitchTherapistText(_cursor.getString(_cursorIndexOfSwitchTherapistText));
                        }
                        // Kept as a nullable Integer rather than turned into a boolean. NULL, 0
                        // and other values stay distinct for the caller.
                        final Integer _tmpIsStarredInt;
                        if (_cursor.isNull(_cursorIndexOfIsStarredInt)) {
                            _tmpIsStarredInt = null;
                        } else {
                            _tmpIsStarredInt = _cursor.getInt(_cursorIndexOfIsStarredInt);
                        }
                        _result.setIsStarredInt(_tmpIsStarredInt);
                        if (_cursor.isNull(_cursorIndexOfStarredDateString)) {
                            _result.setStarredDateString(null);
                        } else {
                            _result.setStarredDateString(_cursor.getString(_cursorIndexOfStarredDateString));
                        }
                        if (_cursor.isNull(_cursorIndexOfClusterStatusString)) {
                            _result.setClusterStatusString(null);
                        } else {
                            _result.setClusterStatusString(_cursor.getString(_cursorIndexOfClusterStatusString));
                        }
                        // Read as a primitive int with no null check.
                        _result.setCurrentProgressAudio(_cursor.getInt(_cursorIndexOfCurrentProgressAudio));
                        // The two embedded objects are attached last. Either one may be null under
                        // the all-columns-null rules above.
                        _result.setMessageContentObject(_tmpMessageContentObject);
                        _result.setMedia(_tmpMedia);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closes the cursor even when mapping throws, so a bad row cannot leave a
                    // cursor open.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _sql.release();
            }
        });
    }

  /**
   * Returns every message that has a media URL, newest first by messageIdLong. When no row
   * matches, the result is an empty list rather than null. Each call builds a new list that the
   * caller owns.
   */
  @Override
  public List<ChatRoomMessage> getAllMediaMessages() {
    // The filter on media_url is what makes this a media-only list. The DESC order on
    // messageIdLong sets the order of the returned list, because rows are appended in cursor
    // order.
    final String _sql = "SELECT * FROM chatRoomMessage WHERE media_url IS NOT NULL ORDER BY messageIdLong DESC";
    // The query has no placeholders, so it declares zero bind arguments. The statement is released
    // in the finally block whatever happens while reading.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This check runs before the cursor is opened, so nothing is queried when it does not pass.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once, before any row is read, so the loop reads by
      // position. A column name here that differs from the table makes the lookup fail before the
      // first row is built.
      final int _cursorIndexOfMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "messageIdLong");
      final int _cursorIndexOfCouponCodeString = CursorUtil.getColumnIndexOrThrow(_cursor, "couponCodeString");
      final int _cursorIndexOfPlanIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "planIdString");
      final int _cursorIndexOfOfferIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "offerIdString");
      final int _cursorIndexOfRoomIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "roomIdString");
      final int _cursorIndexOfSenderUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserName");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
      final int _cursorIndexOfMessageDeliveredString = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDeliveredString");
      final int _cursorIndexOfThreadIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "threadIdString");
      final int _cursorIndexOfTherapistRequiredResponseDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "therapistRequiredResponseDateString");
      final int _cursorIndexOfContextSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "contextSwitch");
      final int _cursorIndexOfAfterDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "afterDateString");
      final int _cursorIndexOfGroupIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdString");
      final int _cursorIndexOfUserIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userIdString");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMediaIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIdLong");
      final int _cursorIndexOfCreatedAtDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtDateString");
      final int _cursorIndexOfReplyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "replyIdString");
      final int _cursorIndexOfAvatarImageString = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarImageString");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfUserSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionType");
      final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderDisplayName");
      final int _cursorIndexOfCreatedFromDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDateString");
      final int _cursorIndexOfQuickReplyCountString = CursorUtil.getColumnIndexOrThrow(_cursor, "quickReplyCountString");
      final int _cursorIndexOfLocalMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "localMessageIdLong");
      final int _cursorIndexOfLocalCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localCreationTime");
      final int _cursorIndexOfDurationInMsString = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMsString");
      final int _cursorIndexOfUserSurveyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userSurveyIdString");
      final int _cursorIndexOfIsSwitchTherapist = CursorUtil.getColumnIndexOrThrow(_cursor, "isSwitchTherapist");
      final int _cursorIndexOfSwitchTherapistText = CursorUtil.getColumnIndexOrThrow(_cursor, "switchTherapistText");
      final int _cursorIndexOfIsStarredInt = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarredInt");
      final int _cursorIndexOfStarredDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "starredDateString");
      final int _cursorIndexOfClusterStatusString = CursorUtil.getColumnIndexOrThrow(_cursor, "clusterStatusString");
      final int _cursorIndexOfCurrentProgressAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgressAudio");
      // Columns with the mc_ prefix belong to the embedded MessageContentObject. Their names drop
      // the prefix when mapped to setters.
      final int _cursorIndexOfMessageContentObjectCustomerMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageTitle");
      final int _cursorIndexOfMessageContentObjectMessageContentString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_messageContentString");
      final int _cursorIndexOfMessageContentObjectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_button");
      final int _cursorIndexOfMessageContentObjectTherapistMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistMessageContent");
      final int _cursorIndexOfMessageContentObjectMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchType");
      final int _cursorIndexOfMessageContentObjectSwitchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_switchType");
      final int _cursorIndexOfMessageContentObjectFunnelVariation = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_funnelVariation");
      final int _cursorIndexOfMessageContentObjectMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchId");
      // The column is mc_videoCallId, but it feeds setInternalVideoCallId. Renaming either side
      // means changing this lookup too.
      final int _cursorIndexOfMessageContentObjectInternalVideoCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCallId");
      final int _cursorIndexOfMessageContentObjectTokenExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_tokenExpiresAt");
      final int _cursorIndexOfMessageContentObjectRoomIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_roomIdLong");
      final int _cursorIndexOfMessageContentObjectBookingIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_bookingIdString");
      final int _cursorIndexOfMessageContentObjectStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_startTime");
      final int _cursorIndexOfMessageContentObjectCreditMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_creditMinutes");
      final int _cursorIndexOfMessageContentObjectVideoCreditType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCreditType");
      final int _cursorIndexOfMessageContentObjectTherapistFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistFirstName");
      final int _cursorIndexOfMessageContentObjectPrimaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_primaryButtonText");
      final int _cursorIndexOfMessageContentObjectSecondaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_secondaryButtonText");
      final int _cursorIndexOfMessageContentObjectCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_caseId");
      final int _cursorIndexOfMessageContentObjectModality = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_modality");
      final int _cursorIndexOfMessageContentObjectTherapistId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistId");
      final int _cursorIndexOfMessageContentObjectPseudonym = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_pseudonym");
      final int _cursorIndexOfMessageContentObjectUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_userType");
      final int _cursorIndexOfMessageContentObjectState = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_state");
      final int _cursorIndexOfMessageContentObjectHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_header");
      final int _cursorIndexOfMessageContentObjectCustomerMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageContent");
      final int _cursorIndexOfMessageContentObjectDisableButtonForClient = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_disableButtonForClient");
      final int _cursorIndexOfMessageContentObjectWebviewURL = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_webviewURL");
      final int _cursorIndexOfMessageContentObjectSubMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_subMessageType");
      // The table holds two media id columns. mediaIdLong belongs to the message itself and goes
      // to setMediaIdLong. media_idLong belongs to the embedded Media and goes to Media.setIdLong,
      // which is why this index carries the _1 suffix.
      final int _cursorIndexOfMediaIdLong_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "media_idLong");
      final int _cursorIndexOfMediaDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "media_duration");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfMediaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "media_title");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfMediaStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "media_status");
      final int _cursorIndexOfMediaThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnailUrl");
      final int _cursorIndexOfMediaFileSizeInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "media_fileSizeInBytes");
      // The list is sized from the row count up front. A cursor with no rows yields an empty list.
      final List<ChatRoomMessage> _result = new ArrayList<ChatRoomMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatRoomMessage _item;
        // An embedded object stays null when all of its columns are null.
        final MessageContentObject _tmpMessageContentObject;
        // This check has to name every mc_ column read below. If a column is added to the embedded
        // object but not to this check, a row whose only non-null content is that column produces
        // a null MessageContentObject, and the value is lost.
        if (_cursor.isNull(_cursorIndexOfMessageContentObjectCustomerMessageTitle) && _cursor.isNull(_cursorIndexOfMessageContentObjectMessageContentString) && _cursor.isNull(_cursorIndexOfMessageContentObjectButton) && _cursor.isNull(_cursorIndexOfMessageContentObjectTherapistMessageContent) && _cursor.isNull(_cursorIndexOfMessageContentObjectMatchType) && _cursor.isNull(_cursorIndexOfMessageContentObjectSwitchType) && _cursor.isNull(_cursorIndexOfMessageContentObjectFunnelVariation) && _cursor.isNull(_cursorIndexOfMessageContentObjectMatchId) && _cursor.isNull(_cursorIndexOfMessageContentObjectInternalVideoCallId) && _cursor.isNull(_cursorIndexOfMessageContentObjectTokenExpiresAt) && _cursor.isNull(_cursorIndexOfMessageContentObjectRoomIdLong) && _cursor.isNull(_cursorIndexOfMessageContentObjectBookingIdString) && _cursor.isNull(_cursorIndexOfMessageContentObjectStartTime) && _cursor.isNull(_cursorIndexOfMessageContentObjectCreditMinutes) && _cursor.isNull(_cursorIndexOfMessageContentObjectVideoCreditType) && _cursor.isNull(_cursorIndexOfMessageContentObjectTherapistFirstName) && _cursor.isNull(_cursorIndexOfMessageContentObjectPrimaryButtonText) && _cursor.isNull(_cursorIndexOfMessageContentObjectSecondaryButtonText) && _cursor.isNull(_cursorIndexOfMessageContentObjectCaseId) && _cursor.isNull(_cursorIndexOfMessageContentObjectModality) && _cursor.isNull(_cursorIndexOfMessageContentObjectTherapistId) && _cursor.isNull(_cursorIndexOfMessageContentObjectPseudonym) && _cursor.isNull(_cursorIndexOfMessageContentObjectUserType) && _cursor.isNull(_cursorIndexOfMessageContentObjectState) && _cursor.isNull(_cursorIndexOfMessageContentObjectHeader) && _cursor.isNull(_cursorIndexOfMessageContentObjectCustomerMessageContent) && _cursor.isNull(_cursorIndexOfMessageContentObjectDisableButtonForClient) && _cursor.isNull(_cursorIndexOfMessageContentObjectWebviewURL) && _cursor.isNull(_cursorIndexOfMessageContentObjectSubMessageType)) {
          _tmpMessageContentObject = null;
        } else {
          _tmpMessageContentObject = new MessageContentObject();
          final String _tmpCustomerMessageTitle;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectCustomerMessageTitle)) {
            _tmpCustomerMessageTitle = null;
          } else {
            _tmpCustomerMessageTitle = _cursor.getString(_cursorIndexOfMessageContentObjectCustomerMessageTitle);
          }
          _tmpMessageContentObject.setCustomerMessageTitle(_tmpCustomerMessageTitle);
          final String _tmpMessageContentString;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectMessageContentString)) {
            _tmpMessageContentString = null;
          } else {
            _tmpMessageContentString = _cursor.getString(_cursorIndexOfMessageContentObjectMessageContentString);
          }
          _tmpMessageContentObject.setMessageContentString(_tmpMessageContentString);
          final String _tmpButton;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectButton)) {
            _tmpButton = null;
          } else {
            _tmpButton = _cursor.getString(_cursorIndexOfMessageContentObjectButton);
          }
          _tmpMessageContentObject.setButton(_tmpButton);
          final String _tmpTherapistMessageContent;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectTherapistMessageContent)) {
            _tmpTherapistMessageContent = null;
          } else {
            _tmpTherapistMessageContent = _cursor.getString(_cursorIndexOfMessageContentObjectTherapistMessageContent);
          }
          _tmpMessageContentObject.setTherapistMessageContent(_tmpTherapistMessageContent);
          final String _tmpMatchType;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectMatchType)) {
            _tmpMatchType = null;
          } else {
            _tmpMatchType = _cursor.getString(_cursorIndexOfMessageContentObjectMatchType);
          }
          _tmpMessageContentObject.setMatchType(_tmpMatchType);
          final String _tmpSwitchType;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectSwitchType)) {
            _tmpSwitchType = null;
          } else {
            _tmpSwitchType = _cursor.getString(_cursorIndexOfMessageContentObjectSwitchType);
          }
          _tmpMessageContentObject.setSwitchType(_tmpSwitchType);
          final String _tmpFunnelVariation;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectFunnelVariation)) {
            _tmpFunnelVariation = null;
          } else {
            _tmpFunnelVariation = _cursor.getString(_cursorIndexOfMessageContentObjectFunnelVariation);
          }
          _tmpMessageContentObject.setFunnelVariation(_tmpFunnelVariation);
          // Numeric ids here are boxed Long and Integer, so an SQL NULL stays null instead of
          // becoming a number.
          final Long _tmpMatchId;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectMatchId)) {
            _tmpMatchId = null;
          } else {
            _tmpMatchId = _cursor.getLong(_cursorIndexOfMessageContentObjectMatchId);
          }
          _tmpMessageContentObject.setMatchId(_tmpMatchId);
          final Integer _tmpInternalVideoCallId;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectInternalVideoCallId)) {
            _tmpInternalVideoCallId = null;
          } else {
            _tmpInternalVideoCallId = _cursor.getInt(_cursorIndexOfMessageContentObjectInternalVideoCallId);
          }
          _tmpMessageContentObject.setInternalVideoCallId(_tmpInternalVideoCallId);
          final String _tmpTokenExpiresAt;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectTokenExpiresAt)) {
            _tmpTokenExpiresAt = null;
          } else {
            _tmpTokenExpiresAt = _cursor.getString(_cursorIndexOfMessageContentObjectTokenExpiresAt);
          }
          _tmpMessageContentObject.setTokenExpiresAt(_tmpTokenExpiresAt);
          final Long _tmpRoomIdLong;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectRoomIdLong)) {
            _tmpRoomIdLong = null;
          } else {
            _tmpRoomIdLong = _cursor.getLong(_cursorIndexOfMessageContentObjectRoomIdLong);
          }
          _tmpMessageContentObject.setRoomIdLong(_tmpRoomIdLong);
          final String _tmpBookingIdString;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectBookingIdString)) {
            _tmpBookingIdString = null;
          } else {
            _tmpBookingIdString = _cursor.getString(_cursorIndexOfMessageContentObjectBookingIdString);
          }
          _tmpMessageContentObject.setBookingIdString(_tmpBookingIdString);
          final String _tmpStartTime;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectStartTime)) {
            _tmpStartTime = null;
          } else {
            _tmpStartTime = _cursor.getString(_cursorIndexOfMessageContentObjectStartTime);
          }
          _tmpMessageContentObject.setStartTime(_tmpStartTime);
          final Integer _tmpCreditMinutes;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectCreditMinutes)) {
            _tmpCreditMinutes = null;
          } else {
            _tmpCreditMinutes = _cursor.getInt(_cursorIndexOfMessageContentObjectCreditMinutes);
          }
          _tmpMessageContentObject.setCreditMinutes(_tmpCreditMinutes);
          final String _tmpVideoCreditType;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectVideoCreditType)) {
            _tmpVideoCreditType = null;
          } else {
            _tmpVideoCreditType = _cursor.getString(_cursorIndexOfMessageContentObjectVideoCreditType);
          }
          _tmpMessageContentObject.setVideoCreditType(_tmpVideoCreditType);
          final String _tmpTherapistFirstName;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectTherapistFirstName)) {
            _tmpTherapistFirstName = null;
          } else {
            _tmpTherapistFirstName = _cursor.getString(_cursorIndexOfMessageContentObjectTherapistFirstName);
          }
          _tmpMessageContentObject.setTherapistFirstName(_tmpTherapistFirstName);
          final String _tmpPrimaryButtonText;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectPrimaryButtonText)) {
            _tmpPrimaryButtonText = null;
          } else {
            _tmpPrimaryButtonText = _cursor.getString(_cursorIndexOfMessageContentObjectPrimaryButtonText);
          }
          _tmpMessageContentObject.setPrimaryButtonText(_tmpPrimaryButtonText);
          final String _tmpSecondaryButtonText;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectSecondaryButtonText)) {
            _tmpSecondaryButtonText = null;
          } else {
            _tmpSecondaryButtonText = _cursor.getString(_cursorIndexOfMessageContentObjectSecondaryButtonText);
          }
          _tmpMessageContentObject.setSecondaryButtonText(_tmpSecondaryButtonText);
          final Long _tmpCaseId;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectCaseId)) {
            _tmpCaseId = null;
          } else {
            _tmpCaseId = _cursor.getLong(_cursorIndexOfMessageContentObjectCaseId);
          }
          _tmpMessageContentObject.setCaseId(_tmpCaseId);
          final String _tmpModality;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectModality)) {
            _tmpModality = null;
          } else {
            _tmpModality = _cursor.getString(_cursorIndexOfMessageContentObjectModality);
          }
          _tmpMessageContentObject.setModality(_tmpModality);
          final Long _tmpTherapistId;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectTherapistId)) {
            _tmpTherapistId = null;
          } else {
            _tmpTherapistId = _cursor.getLong(_cursorIndexOfMessageContentObjectTherapistId);
          }
          _tmpMessageContentObject.setTherapistId(_tmpTherapistId);
          final String _tmpPseudonym;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectPseudonym)) {
            _tmpPseudonym = null;
          } else {
            _tmpPseudonym = _cursor.getString(_cursorIndexOfMessageContentObjectPseudonym);
          }
          _tmpMessageContentObject.setPseudonym(_tmpPseudonym);
          final String _tmpUserType;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectUserType)) {
            _tmpUserType = null;
          } else {
            _tmpUserType = _cursor.getString(_cursorIndexOfMessageContentObjectUserType);
          }
          _tmpMessageContentObject.setUserType(_tmpUserType);
          final String _tmpState;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectState)) {
            _tmpState = null;
          } else {
            _tmpState = _cursor.getString(_cursorIndexOfMessageContentObjectState);
          }
          _tmpMessageContentObject.setState(_tmpState);
          final String _tmpHeader;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectHeader)) {
            _tmpHeader = null;
          } else {
            _tmpHeader = _cursor.getString(_cursorIndexOfMessageContentObjectHeader);
          }
          _tmpMessageContentObject.setHeader(_tmpHeader);
          final String _tmpCustomerMessageContent;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectCustomerMessageContent)) {
            _tmpCustomerMessageContent = null;
          } else {
            _tmpCustomerMessageContent = _cursor.getString(_cursorIndexOfMessageContentObjectCustomerMessageContent);
          }
          _tmpMessageContentObject.setCustomerMessageContent(_tmpCustomerMessageContent);
          // The flag is stored as an integer and read into an Integer first, so that NULL can be
          // told apart from 0.
          final Integer _tmpLocalDisableButtonForClient;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectDisableButtonForClient)) {
            _tmpLocalDisableButtonForClient = null;
          } else {
            _tmpLocalDisableButtonForClient = _cursor.getInt(_cursorIndexOfMessageContentObjectDisableButtonForClient);
          }
          // A NULL column gives a null Boolean, which is a third state besides true and false.
          final Boolean _tmpDisableButtonForClient;
          if (_tmpLocalDisableButtonForClient == null) {
            _tmpDisableButtonForClient = null;
          } else {
            // Any non-zero value counts as true. For example, 0 gives false, while 1 and 2 both
            // give true.
            _tmpDisableButtonForClient = _tmpLocalDisableButtonForClient != 0;
          }
          _tmpMessageContentObject.setDisableButtonForClient(_tmpDisableButtonForClient);
          final String _tmpWebviewURL;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectWebviewURL)) {
            _tmpWebviewURL = null;
          } else {
            _tmpWebviewURL = _cursor.getString(_cursorIndexOfMessageContentObjectWebviewURL);
          }
          _tmpMessageContentObject.setWebviewURL(_tmpWebviewURL);
          final String _tmpSubMessageType;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectSubMessageType)) {
            _tmpSubMessageType = null;
          } else {
            _tmpSubMessageType = _cursor.getString(_cursorIndexOfMessageContentObjectSubMessageType);
          }
          _tmpMessageContentObject.setSubMessageType(_tmpSubMessageType);
        }
        final Media _tmpMedia;
        // The query keeps only rows whose media_url is not NULL. That means this all-null test
        // never passes here, and every returned message carries a Media.
        if (_cursor.isNull(_cursorIndexOfMediaIdLong_1) && _cursor.isNull(_cursorIndexOfMediaDuration) && _cursor.isNull(_cursorIndexOfMediaUrl) && _cursor.isNull(_cursorIndexOfMediaTitle) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMediaStatus) && _cursor.isNull(_cursorIndexOfMediaThumbnailUrl) && _cursor.isNull(_cursorIndexOfMediaFileSizeInBytes)) {
          _tmpMedia = null;
        } else {
          // Once any media_ column is non-null, the whole Media object is built, even if other
          // media_ columns are NULL.
          _tmpMedia = new Media();
          // idLong, duration and type go straight into primitive setters with no isNull check. A
          // NULL in these columns is therefore not kept as null, unlike the boxed fields around
          // them.
          _tmpMedia.setIdLong(_cursor.getLong(_cursorIndexOfMediaIdLong_1));
          // Duration is read as a float, not as an integer count.
          _tmpMedia.setDuration(_cursor.getFloat(_cursorIndexOfMediaDuration));
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfMediaUrl);
          }
          _tmpMedia.setUrl(_tmpUrl);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfMediaTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfMediaTitle);
          }
          _tmpMedia.setTitle(_tmpTitle);
          _tmpMedia.setType(_cursor.getInt(_cursorIndexOfMediaType));
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfMediaStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfMediaStatus);
          }
          _tmpMedia.setStatus(_tmpStatus);
          final String _tmpThumbnailUrl;
          if (_cursor.isNull(_cursorIndexOfMediaThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
          }
          _tmpMedia.setThumbnailUrl(_tmpThumbnailUrl);
          // The file size is a boxed Long, so an unknown size stays null rather than showing as 0.
          final Long _tmpFileSizeInBytes;
          if (_cursor.isNull(_cursorIndexOfMediaFileSizeInBytes)) {
            _tmpFileSizeInBytes = null;
          } else {
            _tmpFileSizeInBytes = _cursor.getLong(_cursorIndexOfMediaFileSizeInBytes);
          }
          _tmpMedia.setFileSizeInBytes(_tmpFileSizeInBytes);
        }
        // The message is created only after both embedded objects are resolved. They are attached
        // last, after all the scalar fields.
        _item = new ChatRoomMessage();
        // messageIdLong is read as a primitive, matching the column used for ordering in the
        // query.
        _item.setMessageIdLong(_cursor.getLong(_cursorIndexOfMessageIdLong));
        final String _tmpCouponCodeString;
        if (_cursor.isNull(_cursorIndexOfCouponCodeString)) {
          _tmpCouponCodeString = null;
        } else {
          _tmpCouponCodeString = _cursor.getString(_cursorIndexOfCouponCodeString);
        }
        _item.setCouponCodeString(_tmpCouponCodeString);
        final String _tmpPlanIdString;
        if (_cursor.isNull(_cursorIndexOfPlanIdString)) {
          _tmpPlanIdString = null;
        } else {
          _tmpPlanIdString = _cursor.getString(_cursorIndexOfPlanIdString);
        }
        _item.setPlanIdString(_tmpPlanIdString);
        final String _tmpOfferIdString;
        if (_cursor.isNull(_cursorIndexOfOfferIdString)) {
          _tmpOfferIdString = null;
        } else {
          _tmpOfferIdString = _cursor.getString(_cursorIndexOfOfferIdString);
        }
        _item.setOfferIdString(_tmpOfferIdString);
        final String _tmpRoomIdString;
        if (_cursor.isNull(_cursorIndexOfRoomIdString)) {
          _tmpRoomIdString = null;
        } else {
          _tmpRoomIdString = _cursor.getString(_cursorIndexOfRoomIdString);
        }
        _item.setRoomIdString(_tmpRoomIdString);
        final String _tmpSenderUserName;
        if (_cursor.isNull(_cursorIndexOfSenderUserName)) {
          _tmpSenderUserName = null;
        } else {
          _tmpSenderUserName = _cursor.getString(_cursorIndexOfSenderUserName);
        }
        _item.setSenderUserName(_tmpSenderUserName);
        final String _tmpReplyTo;
        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
          _tmpReplyTo = null;
        } else {
          _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo);
        }
        _item.setReplyTo(_tmpReplyTo);
        final String _tmpMessageDeliveredString;
        if (_cursor.isNull(_cursorIndexOfMessageDeliveredString)) {
          _tmpMessageDeliveredString = null;
        } else {
          _tmpMessageDeliveredString = _cursor.getString(_cursorIndexOfMessageDeliveredString);
        }
        _item.setMessageDeliveredString(_tmpMessageDeliveredString);
        final String _tmpThreadIdString;
        if (_cursor.isNull(_cursorIndexOfThreadIdString)) {
          _tmpThreadIdString = null;
        } else {
          _tmpThreadIdString = _cursor.getString(_cursorIndexOfThreadIdString);
        }
        _item.setThreadIdString(_tmpThreadIdString);
        final String _tmpTherapistRequiredResponseDateString;
        if (_cursor.isNull(_cursorIndexOfTherapistRequiredResponseDateString)) {
          _tmpTherapistRequiredResponseDateString = null;
        } else {
          _tmpTherapistRequiredResponseDateString = _cursor.getString(_cursorIndexOfTherapistRequiredResponseDateString);
        }
        _item.setTherapistRequiredResponseDateString(_tmpTherapistRequiredResponseDateString);
        final String _tmpContextSwitch;
        if (_cursor.isNull(_cursorIndexOfContextSwitch)) {
          _tmpContextSwitch = null;
        } else {
          _tmpContextSwitch = _cursor.getString(_cursorIndexOfContextSwitch);
        }
        _item.setContextSwitch(_tmpContextSwitch);
        final String _tmpAfterDateString;
        if (_cursor.isNull(_cursorIndexOfAfterDateString)) {
          _tmpAfterDateString = null;
        } else {
          _tmpAfterDateString = _cursor.getString(_cursorIndexOfAfterDateString);
        }
        _item.setAfterDateString(_tmpAfterDateString);
        final String _tmpGroupIdString;
        if (_cursor.isNull(_cursorIndexOfGroupIdString)) {
          _tmpGroupIdString = null;
        } else {
          _tmpGroupIdString = _cursor.getString(_cursorIndexOfGroupIdString);
        }
        _item.setGroupIdString(_tmpGroupIdString);
        final String _tmpUserIdString;
        if (_cursor.isNull(_cursorIndexOfUserIdString)) {
          _tmpUserIdString = null;
        } else {
          _tmpUserIdString = _cursor.getString(_cursorIndexOfUserIdString);
        }
        _item.setUserIdString(_tmpUserIdString);
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        // This is the message's own mediaIdLong column, separate from the embedded Media id read
        // from media_idLong above.
        final Long _tmpMediaIdLong;
        if (_cursor.isNull(_cursorIndexOfMediaIdLong)) {
          _tmpMediaIdLong = null;
        } else {
          _tmpMediaIdLong = _cursor.getLong(_cursorIndexOfMediaIdLong);
        }
        _item.setMediaIdLong(_tmpMediaIdLong);
        final String _tmpCreatedAtDateString;
        if (_cursor.isNull(_cursorIndexOfCreatedAtDateString)) {
          _tmpCreatedAtDateString = null;
        } else {
          _tmpCreatedAtDateString = _cursor.getString(_cursorIndexOfCreatedAtDateString);
        }
        _item.setCreatedAtDateString(_tmpCreatedAtDateString);
        final String _tmpReplyIdString;
        if (_cursor.isNull(_cursorIndexOfReplyIdString)) {
          _tmpReplyIdString = null;
        } else {
          _tmpReplyIdString = _cursor.getString(_cursorIndexOfReplyIdString);
        }
        _item.setReplyIdString(_tmpReplyIdString);
        final String _tmpAvatarImageString;
        if (_cursor.isNull(_cursorIndexOfAvatarImageString)) {
          _tmpAvatarImageString = null;
        } else {
          _tmpAvatarImageString = _cursor.getString(_cursorIndexOfAvatarImageString);
        }
        _item.setAvatarImageString(_tmpAvatarImageString);
        final String _tmpUserType;
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _tmpUserType = null;
        } else {
          _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        }
        _item.setUserType(_tmpUserType);
        final String _tmpUserSubscriptionType;
        if (_cursor.isNull(_cursorIndexOfUserSubscriptionType)) {
          _tmpUserSubscriptionType = null;
        } else {
          _tmpUserSubscriptionType = _cursor.getString(_cursorIndexOfUserSubscriptionType);
        }
        _item.setUserSubscriptionType(_tmpUserSubscriptionType);
        final String _tmpSenderDisplayName;
        if (_cursor.isNull(_cursorIndexOfSenderDisplayName)) {
          _tmpSenderDisplayName = null;
        } else {
          _tmpSenderDisplayName = _cursor.getString(_cursorIndexOfSenderDisplayName);
        }
        _item.setSenderDisplayName(_tmpSenderDisplayName);
        final String _tmpCreatedFromDateString;
        if (_cursor.isNull(_cursorIndexOfCreatedFromDateString)) {
          _tmpCreatedFromDateString = null;
        } else {
          _tmpCreatedFromDateString = _cursor.getString(_cursorIndexOfCreatedFromDateString);
        }
        _item.setCreatedFromDateString(_tmpCreatedFromDateString);
        final String _tmpQuickReplyCountString;
        if (_cursor.isNull(_cursorIndexOfQuickReplyCountString)) {
          _tmpQuickReplyCountString = null;
        } else {
          _tmpQuickReplyCountString = _cursor.getString(_cursorIndexOfQuickReplyCountString);
        }
        _item.setQuickReplyCountString(_tmpQuickReplyCountString);
        // localMessageIdLong is read as a primitive with no NULL handling, unlike the string
        // fields beside it.
        _item.setLocalMessageIdLong(_cursor.getLong(_cursorIndexOfLocalMessageIdLong));
        final String _tmpLocalCreationTime;
        if (_cursor.isNull(_cursorIndexOfLocalCreationTime)) {
          _tmpLocalCreationTime = null;
        } else {
          _tmpLocalCreationTime = _cursor.getString(_cursorIndexOfLocalCreationTime);
        }
        _item.setLocalCreationTime(_tmpLocalCreationTime);
        final String _tmpDurationInMsString;
        if (_cursor.isNull(_cursorIndexOfDurationInMsString)) {
          _tmpDurationInMsString = null;
        } else {
          _tmpDurationInMsString = _cursor.getString(_cursorIndexOfDurationInMsString);
        }
        _item.setDurationInMsString(_tmpDurationInMsString);
        final String _tmpUserSurveyIdString;
        if (_cursor.isNull(_cursorIndexOfUserSurveyIdString)) {
          _tmpUserSurveyIdString = null;
        } else {
          _tmpUserSurveyIdString = _cursor.getString(_cursorIndexOfUserSurveyIdString);
        }
        _item.setUserSurveyIdString(_tmpUserSurveyIdString);
        // isSwitchTherapist is a primitive boolean with no NULL branch, so the column only ever
        // yields true or false here.
        final boolean _tmpIsSwitchTherapist;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSwitchTherapist);
        // Any non-zero integer is true. For example, 0 gives false and 1 gives true.
        _tmpIsSwitchTherapist = _tmp != 0;
        _item.setSwitchTherapist(_tmpIsSwitchTherapist);
        final String _tmpSwitchTherapistText;
        if (_cursor.isNull(_cursorIndexOfSwitchTherapistText)) {
          _tmpSwitchTherapistText = null;
        } else {
          _tmpSwitchTherapistText = _cursor.getString(_cursorIndexOfSwitchTherapistText);
        }
        _item.setSwitchTherapistText(_tmpSwitchTherapistText);
        // isStarredInt is kept as a nullable Integer and not converted to a boolean. NULL, 0 and
        // other values all reach the setter unchanged.
        final Integer _tmpIsStarredInt;
        if (_cursor.isNull(_cursorIndexOfIsStarredInt)) {
          _tmpIsStarredInt = null;
        } else {
          _tmpIsStarredInt = _cursor.getInt(_cursorIndexOfIsStarredInt);
        }
        _item.setIsStarredInt(_tmpIsStarredInt);
        final String _tmpStarredDateString;
        if (_cursor.isNull(_cursorIndexOfStarredDateString)) {
          _tmpStarredDateString = null;
        } else {
          _tmpStarredDateString = _cursor.getString(_cursorIndexOfStarredDateString);
        }
        _item.setStarredDateString(_tmpStarredDateString);
        final String _tmpClusterStatusString;
        if (_cursor.isNull(_cursorIndexOfClusterStatusString)) {
          _tmpClusterStatusString = null;
        } else {
          _tmpClusterStatusString = _cursor.getString(_cursorIndexOfClusterStatusString);
        }
        _item.setClusterStatusString(_tmpClusterStatusString);
        // The audio progress is read as a primitive int with no isNull check.
        _item.setCurrentProgressAudio(_cursor.getInt(_cursorIndexOfCurrentProgressAudio));
        // The content object may be null here when every mc_ column of the row was NULL.
        _item.setMessageContentObject(_tmpMessageContentObject);
        _item.setMedia(_tmpMedia);
        // Rows are appended in cursor order, so the list keeps the newest-first order of the
        // query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if building a row throws. The cursor is closed first, then the statement
      // acquired above is released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all messages of one group as LiveData, ordered by message id with the lowest first.
   * The query does not run in this method. It runs when the LiveData becomes active, and again
   * after each change to the chatRoomMessage table, so observers receive a fresh list each time.
   */
  @Override
  public LiveData<List<ChatRoomMessage>> getAllMessagesForGroupIdString(String groupId) {
    // The statement has one bind slot and lives as long as the LiveData, because every re-run
    // reuses the same bound group id. It goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chatRoomMessage WHERE groupIdString = ? ORDER BY messageIdLong ASC", 1);
    // Bind indexes start at 1, not 0.
    int _argIndex = 1;
    // A null group id is bound as SQL NULL. "= NULL" is never true in SQLite, so a null group
    // yields an empty list, not the messages that lack a group.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Only writes to chatRoomMessage trigger a re-run; changes to other tables do not. The false
    // flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chatRoomMessage"}, false, new Callable<List<ChatRoomMessage>>() {
      @Override
      public List<ChatRoomMessage> call() throws Exception {
        // Runs the query synchronously on whichever thread calls call(). No cancellation signal is
        // passed, so a started query always runs to the end.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run rather than once per row. Each lookup throws
          // IllegalArgumentException if the column is missing, so a renamed column that is not
          // renamed here too fails on the first emission.
          final int _cursorIndexOfMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "messageIdLong");
          final int _cursorIndexOfCouponCodeString = CursorUtil.getColumnIndexOrThrow(_cursor, "couponCodeString");
          final int _cursorIndexOfPlanIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "planIdString");
          final int _cursorIndexOfOfferIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "offerIdString");
          final int _cursorIndexOfRoomIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "roomIdString");
          final int _cursorIndexOfSenderUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserName");
          final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
          final int _cursorIndexOfMessageDeliveredString = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDeliveredString");
          final int _cursorIndexOfThreadIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "threadIdString");
          final int _cursorIndexOfTherapistRequiredResponseDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "therapistRequiredResponseDateString");
          final int _cursorIndexOfContextSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "contextSwitch");
          final int _cursorIndexOfAfterDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "afterDateString");
          final int _cursorIndexOfGroupIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdString");
          final int _cursorIndexOfUserIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userIdString");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfMediaIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIdLong");
          final int _cursorIndexOfCreatedAtDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtDateString");
          final int _cursorIndexOfReplyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "replyIdString");
          final int _cursorIndexOfAvatarImageString = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarImageString");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfUserSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionType");
          final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderDisplayName");
          final int _cursorIndexOfCreatedFromDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDateString");
          final int _cursorIndexOfQuickReplyCountString = CursorUtil.getColumnIndexOrThrow(_cursor, "quickReplyCountString");
          final int _cursorIndexOfLocalMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "localMessageIdLong");
          final int _cursorIndexOfLocalCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localCreationTime");
          final int _cursorIndexOfDurationInMsString = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMsString");
          final int _cursorIndexOfUserSurveyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userSurveyIdString");
          final int _cursorIndexOfIsSwitchTherapist = CursorUtil.getColumnIndexOrThrow(_cursor, "isSwitchTherapist");
          final int _cursorIndexOfSwitchTherapistText = CursorUtil.getColumnIndexOrThrow(_cursor, "switchTherapistText");
          final int _cursorIndexOfIsStarredInt = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarredInt");
          final int _cursorIndexOfStarredDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "starredDateString");
          final int _cursorIndexOfClusterStatusString = CursorUtil.getColumnIndexOrThrow(_cursor, "clusterStatusString");
          final int _cursorIndexOfCurrentProgressAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgressAudio");
          // Columns with the mc_ prefix fill the nested MessageContentObject. The prefix keeps
          // them apart from top-level columns with similar names.
          final int _cursorIndexOfCustomerMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageTitle");
          final int _cursorIndexOfMessageContentString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_messageContentString");
          final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_button");
          final int _cursorIndexOfTherapistMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistMessageContent");
          final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchType");
          final int _cursorIndexOfSwitchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_switchType");
          final int _cursorIndexOfFunnelVariation = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_funnelVariation");
          final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchId");
          final int _cursorIndexOfInternalVideoCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCallId");
          final int _cursorIndexOfTokenExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_tokenExpiresAt");
          final int _cursorIndexOfRoomIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_roomIdLong");
          final int _cursorIndexOfBookingIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_bookingIdString");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_startTime");
          final int _cursorIndexOfCreditMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_creditMinutes");
          final int _cursorIndexOfVideoCreditType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCreditType");
          final int _cursorIndexOfTherapistFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistFirstName");
          final int _cursorIndexOfPrimaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_primaryButtonText");
          final int _cursorIndexOfSecondaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_secondaryButtonText");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_caseId");
          final int _cursorIndexOfModality = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_modality");
          final int _cursorIndexOfTherapistId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistId");
          final int _cursorIndexOfPseudonym = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_pseudonym");
          // This is mc_userType, separate from the top-level userType column above. The two feed
          // different objects, hence the _1 suffix.
          final int _cursorIndexOfUserType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_userType");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_state");
          final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_header");
          final int _cursorIndexOfCustomerMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageContent");
          final int _cursorIndexOfDisableButtonForClient = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_disableButtonForClient");
          final int _cursorIndexOfWebviewURL = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_webviewURL");
          final int _cursorIndexOfSubMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_subMessageType");
          // Columns with the media_ prefix fill the nested Media object.
          final int _cursorIndexOfIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "media_idLong");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "media_duration");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "media_title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "media_status");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnailUrl");
          final int _cursorIndexOfFileSizeInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "media_fileSizeInBytes");
          // The list is sized from the row count so it does not grow while filling. No rows gives
          // an empty list, never null.
          final List<ChatRoomMessage> _result = new ArrayList<ChatRoomMessage>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one.
          while(_cursor.moveToNext()) {
            final MessageContentObject _tmpMessageContentObject;
            // The nested content object is left null only when all 29 mc_ columns are NULL. If any
            // one of them holds a value, an object is built and each field is set on its own, null
            // where its column is NULL.
            if (! (_cursor.isNull(_cursorIndexOfCustomerMessageTitle) && _cursor.isNull(_cursorIndexOfMessageContentString) && _cursor.isNull(_cursorIndexOfButton) && _cursor.isNull(_cursorIndexOfTherapistMessageContent) && _cursor.isNull(_cursorIndexOfMatchType) && _cursor.isNull(_cursorIndexOfSwitchType) && _cursor.isNull(_cursorIndexOfFunnelVariation) && _cursor.isNull(_cursorIndexOfMatchId) && _cursor.isNull(_cursorIndexOfInternalVideoCallId) && _cursor.isNull(_cursorIndexOfTokenExpiresAt) && _cursor.isNull(_cursorIndexOfRoomIdLong) && _cursor.isNull(_cursorIndexOfBookingIdString) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfCreditMinutes) && _cursor.isNull(_cursorIndexOfVideoCreditType) && _cursor.isNull(_cursorIndexOfTherapistFirstName) && _cursor.isNull(_cursorIndexOfPrimaryButtonText) && _cursor.isNull(_cursorIndexOfSecondaryButtonText) && _cursor.isNull(_cursorIndexOfCaseId) && _cursor.isNull(_cursorIndexOfModality) && _cursor.isNull(_cursorIndexOfTherapistId) && _cursor.isNull(_cursorIndexOfPseudonym) && _cursor.isNull(_cursorIndexOfUserType_1) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfHeader) && _cursor.isNull(_cursorIndexOfCustomerMessageContent) && _cursor.isNull(_cursorIndexOfDisableButtonForClient) && _cursor.isNull(_cursorIndexOfWebviewURL) && _cursor.isNull(_cursorIndexOfSubMessageType))) {
              _tmpMessageContentObject = new MessageContentObject();
              final String _tmpCustomerMessageTitle;
              if (_cursor.isNull(_cursorIndexOfCustomerMessageTitle)) {
                _tmpCustomerMessageTitle = null;
              } else {
                _tmpCustomerMessageTitle = _cursor.getString(_cursorIndexOfCustomerMessageTitle);
              }
              _tmpMessageContentObject.setCustomerMessageTitle(_tmpCustomerMessageTitle);
              final String _tmpMessageContentString;
              if (_cursor.isNull(_cursorIndexOfMessageContentString)) {
                _tmpMessageContentString = null;
              } else {
                _tmpMessageContentString = _cursor.getString(_cursorIndexOfMessageContentString);
              }
              _tmpMessageContentObject.setMessageContentString(_tmpMessageContentString);
              final String _tmpButton;
              if (_cursor.isNull(_cursorIndexOfButton)) {
                _tmpButton = null;
              } else {
                _tmpButton = _cursor.getString(_cursorIndexOfButton);
              }
              _tmpMessageContentObject.setButton(_tmpButton);
              final String _tmpTherapistMessageContent;
              if (_cursor.isNull(_cursorIndexOfTherapistMessageContent)) {
                _tmpTherapistMessageContent = null;
              } else {
                _tmpTherapistMessageContent = _cursor.getString(_cursorIndexOfTherapistMessageContent);
              }
              _tmpMessageContentObject.setTherapistMessageContent(_tmpTherapistMessageContent);
              final String _tmpMatchType;
              if (_cursor.isNull(_cursorIndexOfMatchType)) {
                _tmpMatchType = null;
              } else {
                _tmpMatchType = _cursor.getString(_cursorIndexOfMatchType);
              }
              _tmpMessageContentObject.setMatchType(_tmpMatchType);
              final String _tmpSwitchType;
              if (_cursor.isNull(_cursorIndexOfSwitchType)) {
                _tmpSwitchType = null;
              } else {
                _tmpSwitchType = _cursor.getString(_cursorIndexOfSwitchType);
              }
              _tmpMessageContentObject.setSwitchType(_tmpSwitchType);
              final String _tmpFunnelVariation;
              if (_cursor.isNull(_cursorIndexOfFunnelVariation)) {
                _tmpFunnelVariation = null;
              } else {
                _tmpFunnelVariation = _cursor.getString(_cursorIndexOfFunnelVariation);
              }
              _tmpMessageContentObject.setFunnelVariation(_tmpFunnelVariation);
              // Numeric ids are boxed so that a NULL column stays null instead of reading as 0.
              final Long _tmpMatchId;
              if (_cursor.isNull(_cursorIndexOfMatchId)) {
                _tmpMatchId = null;
              } else {
                _tmpMatchId = _cursor.getLong(_cursorIndexOfMatchId);
              }
              _tmpMessageContentObject.setMatchId(_tmpMatchId);
              // The video call id is an Integer, not a Long like the other ids, so the stored
              // value must fit in 32 bits.
              final Integer _tmpInternalVideoCallId;
              if (_cursor.isNull(_cursorIndexOfInternalVideoCallId)) {
                _tmpInternalVideoCallId = null;
              } else {
                _tmpInternalVideoCallId = _cursor.getInt(_cursorIndexOfInternalVideoCallId);
              }
              _tmpMessageContentObject.setInternalVideoCallId(_tmpInternalVideoCallId);
              final String _tmpTokenExpiresAt;
              if (_cursor.isNull(_cursorIndexOfTokenExpiresAt)) {
                _tmpTokenExpiresAt = null;
              } else {
                _tmpTokenExpiresAt = _cursor.getString(_cursorIndexOfTokenExpiresAt);
              }
              _tmpMessageContentObject.setTokenExpiresAt(_tmpTokenExpiresAt);
              final Long _tmpRoomIdLong;
              if (_cursor.isNull(_cursorIndexOfRoomIdLong)) {
                _tmpRoomIdLong = null;
              } else {
                _tmpRoomIdLong = _cursor.getLong(_cursorIndexOfRoomIdLong);
              }
              _tmpMessageContentObject.setRoomIdLong(_tmpRoomIdLong);
              final String _tmpBookingIdString;
              if (_cursor.isNull(_cursorIndexOfBookingIdString)) {
                _tmpBookingIdString = null;
              } else {
                _tmpBookingIdString = _cursor.getString(_cursorIndexOfBookingIdString);
              }
              _tmpMessageContentObject.setBookingIdString(_tmpBookingIdString);
              final String _tmpStartTime;
              if (_cursor.isNull(_cursorIndexOfStartTime)) {
                _tmpStartTime = null;
              } else {
                _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
              }
              _tmpMessageContentObject.setStartTime(_tmpStartTime);
              final Integer _tmpCreditMinutes;
              if (_cursor.isNull(_cursorIndexOfCreditMinutes)) {
                _tmpCreditMinutes = null;
              } else {
                _tmpCreditMinutes = _cursor.getInt(_cursorIndexOfCreditMinutes);
              }
              _tmpMessageContentObject.setCreditMinutes(_tmpCreditMinutes);
              final String _tmpVideoCreditType;
              if (_cursor.isNull(_cursorIndexOfVideoCreditType)) {
                _tmpVideoCreditType = null;
              } else {
                _tmpVideoCreditType = _cursor.getString(_cursorIndexOfVideoCreditType);
              }
              _tmpMessageContentObject.setVideoCreditType(_tmpVideoCreditType);
              final String _tmpTherapistFirstName;
              if (_cursor.isNull(_cursorIndexOfTherapistFirstName)) {
                _tmpTherapistFirstName = null;
              } else {
                _tmpTherapistFirstName = _cursor.getString(_cursorIndexOfTherapistFirstName);
              }
              _tmpMessageContentObject.setTherapistFirstName(_tmpTherapistFirstName);
              final String _tmpPrimaryButtonText;
              if (_cursor.isNull(_cursorIndexOfPrimaryButtonText)) {
                _tmpPrimaryButtonText = null;
              } else {
                _tmpPrimaryButtonText = _cursor.getString(_cursorIndexOfPrimaryButtonText);
              }
              _tmpMessageContentObject.setPrimaryButtonText(_tmpPrimaryButtonText);
              final String _tmpSecondaryButtonText;
              if (_cursor.isNull(_cursorIndexOfSecondaryButtonText)) {
                _tmpSecondaryButtonText = null;
              } else {
                _tmpSecondaryButtonText = _cursor.getString(_cursorIndexOfSecondaryButtonText);
              }
              _tmpMessageContentObject.setSecondaryButtonText(_tmpSecondaryButtonText);
              final Long _tmpCaseId;
              if (_cursor.isNull(_cursorIndexOfCaseId)) {
                _tmpCaseId = null;
              } else {
                _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
              }
              _tmpMessageContentObject.setCaseId(_tmpCaseId);
              final String _tmpModality;
              if (_cursor.isNull(_cursorIndexOfModality)) {
                _tmpModality = null;
              } else {
                _tmpModality = _cursor.getString(_cursorIndexOfModality);
              }
              _tmpMessageContentObject.setModality(_tmpModality);
              final Long _tmpTherapistId;
              if (_cursor.isNull(_cursorIndexOfTherapistId)) {
                _tmpTherapistId = null;
              } else {
                _tmpTherapistId = _cursor.getLong(_cursorIndexOfTherapistId);
              }
              _tmpMessageContentObject.setTherapistId(_tmpTherapistId);
              final String _tmpPseudonym;
              if (_cursor.isNull(_cursorIndexOfPseudonym)) {
                _tmpPseudonym = null;
              } else {
                _tmpPseudonym = _cursor.getString(_cursorIndexOfPseudonym);
              }
              _tmpMessageContentObject.setPseudonym(_tmpPseudonym);
              final String _tmpUserType;
              if (_cursor.isNull(_cursorIndexOfUserType_1)) {
                _tmpUserType = null;
              } else {
                _tmpUserType = _cursor.getString(_cursorIndexOfUserType_1);
              }
              _tmpMessageContentObject.setUserType(_tmpUserType);
              final String _tmpState;
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmpState = null;
              } else {
                _tmpState = _cursor.getString(_cursorIndexOfState);
              }
              _tmpMessageContentObject.setState(_tmpState);
              final String _tmpHeader;
              if (_cursor.isNull(_cursorIndexOfHeader)) {
                _tmpHeader = null;
              } else {
                _tmpHeader = _cursor.getString(_cursorIndexOfHeader);
              }
              _tmpMessageContentObject.setHeader(_tmpHeader);
              final String _tmpCustomerMessageContent;
              if (_cursor.isNull(_cursorIndexOfCustomerMessageContent)) {
                _tmpCustomerMessageContent = null;
              } else {
                _tmpCustomerMessageContent = _cursor.getString(_cursorIndexOfCustomerMessageContent);
              }
              _tmpMessageContentObject.setCustomerMessageContent(_tmpCustomerMessageContent);
              // The flag is stored as an integer. NULL stays null, 0 becomes false and any other
              // value becomes true, so 1 and 2 both read as true.
              final Boolean _tmpDisableButtonForClient;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfDisableButtonForClient)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfDisableButtonForClient);
              }
              if(_tmp == null) {
                _tmpDisableButtonForClient = null;
              } else {
                _tmpDisableButtonForClient = _tmp != 0;
              }
              _tmpMessageContentObject.setDisableButtonForClient(_tmpDisableButtonForClient);
              final String _tmpWebviewURL;
              if (_cursor.isNull(_cursorIndexOfWebviewURL)) {
                _tmpWebviewURL = null;
              } else {
                _tmpWebviewURL = _cursor.getString(_cursorIndexOfWebviewURL);
              }
              _tmpMessageContentObject.setWebviewURL(_tmpWebviewURL);
              final String _tmpSubMessageType;
              if (_cursor.isNull(_cursorIndexOfSubMessageType)) {
                _tmpSubMessageType = null;
              } else {
                _tmpSubMessageType = _cursor.getString(_cursorIndexOfSubMessageType);
              }
              _tmpMessageContentObject.setSubMessageType(_tmpSubMessageType);
            }  else  {
              _tmpMessageContentObject = null;
            }
            final Media _tmpMedia;
            // Media is built when at least one media_ column is non-NULL. It is null only when all
            // eight are NULL.
            if (! (_cursor.isNull(_cursorIndexOfIdLong) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfFileSizeInBytes))) {
              _tmpMedia = new Media();
              // Id and duration go into primitive setters without a null check. A NULL here
              // arrives as whatever the cursor returns for NULL, not as null.
              _tmpMedia.setIdLong(_cursor.getLong(_cursorIndexOfIdLong));
              _tmpMedia.setDuration(_cursor.getFloat(_cursorIndexOfDuration));
              final String _tmpUrl;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              }
              _tmpMedia.setUrl(_tmpUrl);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              _tmpMedia.setTitle(_tmpTitle);
              final int _tmpType;
              // Type is also a primitive int read without a null check.
              _tmpType = _cursor.getInt(_cursorIndexOfType);
              _tmpMedia.setType(_tmpType);
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              }
              _tmpMedia.setStatus(_tmpStatus);
              final String _tmpThumbnailUrl;
              if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                _tmpThumbnailUrl = null;
              } else {
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
              }
              _tmpMedia.setThumbnailUrl(_tmpThumbnailUrl);
              // File size is boxed and stays null when its column is NULL, unlike id, duration and
              // type.
              final Long _tmpFileSizeInBytes;
              if (_cursor.isNull(_cursorIndexOfFileSizeInBytes)) {
                _tmpFileSizeInBytes = null;
              } else {
                _tmpFileSizeInBytes = _cursor.getLong(_cursorIndexOfFileSizeInBytes);
              }
              _tmpMedia.setFileSizeInBytes(_tmpFileSizeInBytes);
            }  else  {
              _tmpMedia = null;
            }
            final ChatRoomMessage _item;
            // The top-level message is created for every row, even when both nested objects end up
            // null.
            _item = new ChatRoomMessage();
            final long _tmpMessageIdLong;
            // Read as a primitive long; the rows arrive ordered by this value.
            _tmpMessageIdLong = _cursor.getLong(_cursorIndexOfMessageIdLong);
            _item.setMessageIdLong(_tmpMessageIdLong);
            final String _tmpCouponCodeString;
            if (_cursor.isNull(_cursorIndexOfCouponCodeString)) {
              _tmpCouponCodeString = null;
            } else {
              _tmpCouponCodeString = _cursor.getString(_cursorIndexOfCouponCodeString);
            }
            _item.setCouponCodeString(_tmpCouponCodeString);
            final String _tmpPlanIdString;
            if (_cursor.isNull(_cursorIndexOfPlanIdString)) {
              _tmpPlanIdString = null;
            } else {
              _tmpPlanIdString = _cursor.getString(_cursorIndexOfPlanIdString);
            }
            _item.setPlanIdString(_tmpPlanIdString);
            final String _tmpOfferIdString;
            if (_cursor.isNull(_cursorIndexOfOfferIdString)) {
              _tmpOfferIdString = null;
            } else {
              _tmpOfferIdString = _cursor.getString(_cursorIndexOfOfferIdString);
            }
            _item.setOfferIdString(_tmpOfferIdString);
            final String _tmpRoomIdString;
            if (_cursor.isNull(_cursorIndexOfRoomIdString)) {
              _tmpRoomIdString = null;
            } else {
              _tmpRoomIdString = _cursor.getString(_cursorIndexOfRoomIdString);
            }
            _item.setRoomIdString(_tmpRoomIdString);
            final String _tmpSenderUserName;
            if (_cursor.isNull(_cursorIndexOfSenderUserName)) {
              _tmpSenderUserName = null;
            } else {
              _tmpSenderUserName = _cursor.getString(_cursorIndexOfSenderUserName);
            }
            _item.setSenderUserName(_tmpSenderUserName);
            final String _tmpReplyTo;
            if (_cursor.isNull(_cursorIndexOfReplyTo)) {
              _tmpReplyTo = null;
            } else {
              _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo);
            }
            _item.setReplyTo(_tmpReplyTo);
            final String _tmpMessageDeliveredString;
            if (_cursor.isNull(_cursorIndexOfMessageDeliveredString)) {
              _tmpMessageDeliveredString = null;
            } else {
              _tmpMessageDeliveredString = _cursor.getString(_cursorIndexOfMessageDeliveredString);
            }
            _item.setMessageDeliveredString(_tmpMessageDeliveredString);
            final String _tmpThreadIdString;
            if (_cursor.isNull(_cursorIndexOfThreadIdString)) {
              _tmpThreadIdString = null;
            } else {
              _tmpThreadIdString = _cursor.getString(_cursorIndexOfThreadIdString);
            }
            _item.setThreadIdString(_tmpThreadIdString);
            final String _tmpTherapistRequiredResponseDateString;
            if (_cursor.isNull(_cursorIndexOfTherapistRequiredResponseDateString)) {
              _tmpTherapistRequiredResponseDateString = null;
            } else {
              _tmpTherapistRequiredResponseDateString = _cursor.getString(_cursorIndexOfTherapistRequiredResponseDateString);
            }
            _item.setTherapistRequiredResponseDateString(_tmpTherapistRequiredResponseDateString);
            final String _tmpContextSwitch;
            if (_cursor.isNull(_cursorIndexOfContextSwitch)) {
              _tmpContextSwitch = null;
            } else {
              _tmpContextSwitch = _cursor.getString(_cursorIndexOfContextSwitch);
            }
            _item.setContextSwitch(_tmpContextSwitch);
            final String _tmpAfterDateString;
            if (_cursor.isNull(_cursorIndexOfAfterDateString)) {
              _tmpAfterDateString = null;
            } else {
              _tmpAfterDateString = _cursor.getString(_cursorIndexOfAfterDateString);
            }
            _item.setAfterDateString(_tmpAfterDateString);
            final String _tmpGroupIdString;
            if (_cursor.isNull(_cursorIndexOfGroupIdString)) {
              _tmpGroupIdString = null;
            } else {
              _tmpGroupIdString = _cursor.getString(_cursorIndexOfGroupIdString);
            }
            _item.setGroupIdString(_tmpGroupIdString);
            final String _tmpUserIdString;
            if (_cursor.isNull(_cursorIndexOfUserIdString)) {
              _tmpUserIdString = null;
            } else {
              _tmpUserIdString = _cursor.getString(_cursorIndexOfUserIdString);
            }
            _item.setUserIdString(_tmpUserIdString);
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            _item.setMessageType(_tmpMessageType);
            final Long _tmpMediaIdLong;
            if (_cursor.isNull(_cursorIndexOfMediaIdLong)) {
              _tmpMediaIdLong = null;
            } else {
              _tmpMediaIdLong = _cursor.getLong(_cursorIndexOfMediaIdLong);
            }
            _item.setMediaIdLong(_tmpMediaIdLong);
            final String _tmpCreatedAtDateString;
            if (_cursor.isNull(_cursorIndexOfCreatedAtDateString)) {
              _tmpCreatedAtDateString = null;
            } else {
              _tmpCreatedAtDateString = _cursor.getString(_cursorIndexOfCreatedAtDateString);
            }
            _item.setCreatedAtDateString(_tmpCreatedAtDateString);
            final String _tmpReplyIdString;
            if (_cursor.isNull(_cursorIndexOfReplyIdString)) {
              _tmpReplyIdString = null;
            } else {
              _tmpReplyIdString = _cursor.getString(_cursorIndexOfReplyIdString);
            }
            _item.setReplyIdString(_tmpReplyIdString);
            final String _tmpAvatarImageString;
            if (_cursor.isNull(_cursorIndexOfAvatarImageString)) {
              _tmpAvatarImageString = null;
            } else {
              _tmpAvatarImageString = _cursor.getString(_cursorIndexOfAvatarImageString);
            }
            _item.setAvatarImageString(_tmpAvatarImageString);
            final String _tmpUserType;
            if (_cursor.isNull(_cursorIndexOfUserType)) {
              _tmpUserType = null;
            } else {
              _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
            }
            _item.setUserType(_tmpUserType);
            final String _tmpUserSubscriptionType;
            if (_cursor.isNull(_cursorIndexOfUserSubscriptionType)) {
              _tmpUserSubscriptionType = null;
            } else {
              _tmpUserSubscriptionType = _cursor.getString(_cursorIndexOfUserSubscriptionType);
            }
            _item.setUserSubscriptionType(_tmpUserSubscriptionType);
            final String _tmpSenderDisplayName;
            if (_cursor.isNull(_cursorIndexOfSenderDisplayName)) {
              _tmpSenderDisplayName = null;
            } else {
              _tmpSenderDisplayName = _cursor.getString(_cursorIndexOfSenderDisplayName);
            }
            _item.setSenderDisplayName(_tmpSenderDisplayName);
            final String _tmpCreatedFromDateString;
            if (_cursor.isNull(_cursorIndexOfCreatedFromDateString)) {
              _tmpCreatedFromDateString = null;
            } else {
              _tmpCreatedFromDateString = _cursor.getString(_cursorIndexOfCreatedFromDateString);
            }
            _item.setCreatedFromDateString(_tmpCreatedFromDateString);
            final String _tmpQuickReplyCountString;
            if (_cursor.isNull(_cursorIndexOfQuickReplyCountString)) {
              _tmpQuickReplyCountString = null;
            } else {
              _tmpQuickReplyCountString = _cursor.getString(_cursorIndexOfQuickReplyCountString);
            }
            _item.setQuickReplyCountString(_tmpQuickReplyCountString);
            final long _tmpLocalMessageIdLong;
            // The local message id is a primitive long and is read without a null check.
            _tmpLocalMessageIdLong = _cursor.getLong(_cursorIndexOfLocalMessageIdLong);
            _item.setLocalMessageIdLong(_tmpLocalMessageIdLong);
            final String _tmpLocalCreationTime;
            if (_cursor.isNull(_cursorIndexOfLocalCreationTime)) {
              _tmpLocalCreationTime = null;
            } else {
              _tmpLocalCreationTime = _cursor.getString(_cursorIndexOfLocalCreationTime);
            }
            _item.setLocalCreationTime(_tmpLocalCreationTime);
            final String _tmpDurationInMsString;
            if (_cursor.isNull(_cursorIndexOfDurationInMsString)) {
              _tmpDurationInMsString = null;
            } else {
              _tmpDurationInMsString = _cursor.getString(_cursorIndexOfDurationInMsString);
            }
            _item.setDurationInMsString(_tmpDurationInMsString);
            final String _tmpUserSurveyIdString;
            if (_cursor.isNull(_cursorIndexOfUserSurveyIdString)) {
              _tmpUserSurveyIdString = null;
            } else {
              _tmpUserSurveyIdString = _cursor.getString(_cursorIndexOfUserSurveyIdString);
            }
            _item.setUserSurveyIdString(_tmpUserSurveyIdString);
            final boolean _tmpIsSwitchTherapist;
            final int _tmp_1;
            // Stored as an integer; any nonzero value reads as true.
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSwitchTherapist);
            _tmpIsSwitchTherapist = _tmp_1 != 0;
            _item.setSwitchTherapist(_tmpIsSwitchTherapist);
            final String _tmpSwitchTherapistText;
            if (_cursor.isNull(_cursorIndexOfSwitchTherapistText)) {
              _tmpSwitchTherapistText = null;
            } else {
              _tmpSwitchTherapistText = _cursor.getString(_cursorIndexOfSwitchTherapistText);
            }
            _item.setSwitchTherapistText(_tmpSwitchTherapistText);
            // Kept as a nullable Integer rather than turned into a boolean, so callers can still
            // tell NULL, 0 and other values apart.
            final Integer _tmpIsStarredInt;
            if (_cursor.isNull(_cursorIndexOfIsStarredInt)) {
              _tmpIsStarredInt = null;
            } else {
              _tmpIsStarredInt = _cursor.getInt(_cursorIndexOfIsStarredInt);
            }
            _item.setIsStarredInt(_tmpIsStarredInt);
            final String _tmpStarredDateString;
            if (_cursor.isNull(_cursorIndexOfStarredDateString)) {
              _tmpStarredDateString = null;
            } else {
              _tmpStarredDateString = _cursor.getString(_cursorIndexOfStarredDateString);
            }
            _item.setStarredDateString(_tmpStarredDateString);
            final String _tmpClusterStatusString;
            if (_cursor.isNull(_cursorIndexOfClusterStatusString)) {
              _tmpClusterStatusString = null;
            } else {
              _tmpClusterStatusString = _cursor.getString(_cursorIndexOfClusterStatusString);
            }
            _item.setClusterStatusString(_tmpClusterStatusString);
            final int _tmpCurrentProgressAudio;
            // Primitive int read without a null check.
            _tmpCurrentProgressAudio = _cursor.getInt(_cursorIndexOfCurrentProgressAudio);
            _item.setCurrentProgressAudio(_tmpCurrentProgressAudio);
            // The nested objects are attached last. Either one may be null, as decided above.
            _item.setMessageContentObject(_tmpMessageContentObject);
            _item.setMedia(_tmpMedia);
            // Exactly one item per row, in cursor order, so the list keeps the ascending message
            // id order.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the callable is garbage collected, which can happen only after the LiveData
      // holding it is gone. Only then does the shared statement return to the pool. Releasing it
      // after each query would leave later re-runs holding a statement that may already serve
      // another query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every message whose groupIdString equals groupId, ordered by messageIdLong ascending.
   * Each row becomes one ChatRoomMessage with an optional MessageContentObject and an optional
   * Media.
   */
  @Override
  public List<ChatRoomMessage> getAllMessagesForGroupIdStringSync(String groupId) {
    // SQL equality is never true against NULL. Rows whose groupIdString is NULL are never
    // returned, whatever argument is passed, and a null groupId matches nothing.
    final String _sql = "SELECT * FROM chatRoomMessage WHERE groupIdString = ? ORDER BY messageIdLong ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite numbers bind parameters from 1, and this query has exactly one placeholder. A second
    // ? in the SQL would need its own index and bind.
    int _argIndex = 1;
    // A null groupId takes a separate bind path from a real string, so the method accepts null
    // without throwing here.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the row loop, and the loop then reads
      // by position only. Renaming a column in the table means renaming it in this lookup as well.
      final int _cursorIndexOfMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "messageIdLong");
      final int _cursorIndexOfCouponCodeString = CursorUtil.getColumnIndexOrThrow(_cursor, "couponCodeString");
      final int _cursorIndexOfPlanIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "planIdString");
      final int _cursorIndexOfOfferIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "offerIdString");
      final int _cursorIndexOfRoomIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "roomIdString");
      final int _cursorIndexOfSenderUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserName");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
      final int _cursorIndexOfMessageDeliveredString = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDeliveredString");
      final int _cursorIndexOfThreadIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "threadIdString");
      final int _cursorIndexOfTherapistRequiredResponseDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "therapistRequiredResponseDateString");
      final int _cursorIndexOfContextSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "contextSwitch");
      final int _cursorIndexOfAfterDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "afterDateString");
      final int _cursorIndexOfGroupIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdString");
      final int _cursorIndexOfUserIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userIdString");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMediaIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIdLong");
      final int _cursorIndexOfCreatedAtDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtDateString");
      final int _cursorIndexOfReplyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "replyIdString");
      final int _cursorIndexOfAvatarImageString = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarImageString");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfUserSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionType");
      final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderDisplayName");
      final int _cursorIndexOfCreatedFromDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDateString");
      final int _cursorIndexOfQuickReplyCountString = CursorUtil.getColumnIndexOrThrow(_cursor, "quickReplyCountString");
      final int _cursorIndexOfLocalMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "localMessageIdLong");
      final int _cursorIndexOfLocalCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localCreationTime");
      final int _cursorIndexOfDurationInMsString = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMsString");
      final int _cursorIndexOfUserSurveyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userSurveyIdString");
      final int _cursorIndexOfIsSwitchTherapist = CursorUtil.getColumnIndexOrThrow(_cursor, "isSwitchTherapist");
      final int _cursorIndexOfSwitchTherapistText = CursorUtil.getColumnIndexOrThrow(_cursor, "switchTherapistText");
      final int _cursorIndexOfIsStarredInt = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarredInt");
      final int _cursorIndexOfStarredDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "starredDateString");
      final int _cursorIndexOfClusterStatusString = CursorUtil.getColumnIndexOrThrow(_cursor, "clusterStatusString");
      final int _cursorIndexOfCurrentProgressAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgressAudio");
      // Columns prefixed mc_ make up the embedded MessageContentObject. Their names differ from
      // the setter names in places, e.g. mc_videoCallId feeds setInternalVideoCallId.
      final int _cursorIndexOfCustomerMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageTitle");
      final int _cursorIndexOfMessageContentString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_messageContentString");
      final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_button");
      final int _cursorIndexOfTherapistMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistMessageContent");
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchType");
      final int _cursorIndexOfSwitchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_switchType");
      final int _cursorIndexOfFunnelVariation = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_funnelVariation");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchId");
      final int _cursorIndexOfInternalVideoCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCallId");
      final int _cursorIndexOfTokenExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_tokenExpiresAt");
      final int _cursorIndexOfRoomIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_roomIdLong");
      final int _cursorIndexOfBookingIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_bookingIdString");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_startTime");
      final int _cursorIndexOfCreditMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_creditMinutes");
      final int _cursorIndexOfVideoCreditType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCreditType");
      final int _cursorIndexOfTherapistFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistFirstName");
      final int _cursorIndexOfPrimaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_primaryButtonText");
      final int _cursorIndexOfSecondaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_secondaryButtonText");
      final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_caseId");
      final int _cursorIndexOfModality = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_modality");
      final int _cursorIndexOfTherapistId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistId");
      final int _cursorIndexOfPseudonym = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_pseudonym");
      // mc_userType belongs to MessageContentObject, while the plain userType column belongs to
      // ChatRoomMessage itself. The _1 suffixes here and at the top-level read keep the two apart.
      // Swapping them would put each value on the wrong object.
      final int _cursorIndexOfUserType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_userType");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_state");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_header");
      final int _cursorIndexOfCustomerMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageContent");
      final int _cursorIndexOfDisableButtonForClient = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_disableButtonForClient");
      final int _cursorIndexOfWebviewURL = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_webviewURL");
      final int _cursorIndexOfSubMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_subMessageType");
      // Columns prefixed media_ make up the embedded Media object, separate from the top-level
      // mediaIdLong column.
      final int _cursorIndexOfIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "media_idLong");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "media_duration");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "media_title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "media_status");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnailUrl");
      final int _cursorIndexOfFileSizeInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "media_fileSizeInBytes");
      // The list is presized to the row count. With no matching rows it is empty, never null.
      final List<ChatRoomMessage> _result = new ArrayList<ChatRoomMessage>(_cursor.getCount());
      // Rows are appended in cursor order, so the list keeps the ascending messageIdLong order set
      // by the query.
      while(_cursor.moveToNext()) {
        // An embedded object is left null when every one of its columns is null.
        final MessageContentObject _tmpMessageContentObject;
        // This condition must name every mc_ column read below. A new MessageContentObject field
        // left out here would make a row with only that field set come back as a null object, and
        // its value would be lost.
        if (_cursor.isNull(_cursorIndexOfCustomerMessageTitle) && _cursor.isNull(_cursorIndexOfMessageContentString) && _cursor.isNull(_cursorIndexOfButton) && _cursor.isNull(_cursorIndexOfTherapistMessageContent) && _cursor.isNull(_cursorIndexOfMatchType) && _cursor.isNull(_cursorIndexOfSwitchType) && _cursor.isNull(_cursorIndexOfFunnelVariation) && _cursor.isNull(_cursorIndexOfMatchId) && _cursor.isNull(_cursorIndexOfInternalVideoCallId) && _cursor.isNull(_cursorIndexOfTokenExpiresAt) && _cursor.isNull(_cursorIndexOfRoomIdLong) && _cursor.isNull(_cursorIndexOfBookingIdString) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfCreditMinutes) && _cursor.isNull(_cursorIndexOfVideoCreditType) && _cursor.isNull(_cursorIndexOfTherapistFirstName) && _cursor.isNull(_cursorIndexOfPrimaryButtonText) && _cursor.isNull(_cursorIndexOfSecondaryButtonText) && _cursor.isNull(_cursorIndexOfCaseId) && _cursor.isNull(_cursorIndexOfModality) && _cursor.isNull(_cursorIndexOfTherapistId) && _cursor.isNull(_cursorIndexOfPseudonym) && _cursor.isNull(_cursorIndexOfUserType_1) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfHeader) && _cursor.isNull(_cursorIndexOfCustomerMessageContent) && _cursor.isNull(_cursorIndexOfDisableButtonForClient) && _cursor.isNull(_cursorIndexOfWebviewURL) && _cursor.isNull(_cursorIndexOfSubMessageType)) {
          _tmpMessageContentObject = null;
        } else {
          // The object exists once at least one mc_ column is non-null. Each remaining field is
          // still set on its own and may stay null.
          _tmpMessageContentObject = new MessageContentObject();
          final String _tmpCustomerMessageTitle;
          // Every nullable column is tested with isNull before reading. A NULL then stays null in
          // the object instead of depending on what getString or getLong returns for NULL.
          if (_cursor.isNull(_cursorIndexOfCustomerMessageTitle)) {
            _tmpCustomerMessageTitle = null;
          } else {
            _tmpCustomerMessageTitle = _cursor.getString(_cursorIndexOfCustomerMessageTitle);
          }
          _tmpMessageContentObject.setCustomerMessageTitle(_tmpCustomerMessageTitle);
          final String _tmpMessageContentString;
          if (_cursor.isNull(_cursorIndexOfMessageContentString)) {
            _tmpMessageContentString = null;
          } else {
            _tmpMessageContentString = _cursor.getString(_cursorIndexOfMessageContentString);
          }
          _tmpMessageContentObject.setMessageContentString(_tmpMessageContentString);
          final String _tmpButton;
          if (_cursor.isNull(_cursorIndexOfButton)) {
            _tmpButton = null;
          } else {
            _tmpButton = _cursor.getString(_cursorIndexOfButton);
          }
          _tmpMessageContentObject.setButton(_tmpButton);
          final String _tmpTherapistMessageContent;
          if (_cursor.isNull(_cursorIndexOfTherapistMessageContent)) {
            _tmpTherapistMessageContent = null;
          } else {
            _tmpTherapistMessageContent = _cursor.getString(_cursorIndexOfTherapistMessageContent);
          }
          _tmpMessageContentObject.setTherapistMessageContent(_tmpTherapistMessageContent);
          final String _tmpMatchType;
          if (_cursor.isNull(_cursorIndexOfMatchType)) {
            _tmpMatchType = null;
          } else {
            _tmpMatchType = _cursor.getString(_cursorIndexOfMatchType);
          }
          _tmpMessageContentObject.setMatchType(_tmpMatchType);
          final String _tmpSwitchType;
          if (_cursor.isNull(_cursorIndexOfSwitchType)) {
            _tmpSwitchType = null;
          } else {
            _tmpSwitchType = _cursor.getString(_cursorIndexOfSwitchType);
          }
          _tmpMessageContentObject.setSwitchType(_tmpSwitchType);
          final String _tmpFunnelVariation;
          if (_cursor.isNull(_cursorIndexOfFunnelVariation)) {
            _tmpFunnelVariation = null;
          } else {
            _tmpFunnelVariation = _cursor.getString(_cursorIndexOfFunnelVariation);
          }
          _tmpMessageContentObject.setFunnelVariation(_tmpFunnelVariation);
          // matchId, roomIdLong, caseId and therapistId use boxed Long so that NULL survives as
          // null rather than becoming a number.
          final Long _tmpMatchId;
          if (_cursor.isNull(_cursorIndexOfMatchId)) {
            _tmpMatchId = null;
          } else {
            _tmpMatchId = _cursor.getLong(_cursorIndexOfMatchId);
          }
          _tmpMessageContentObject.setMatchId(_tmpMatchId);
          // internalVideoCallId and creditMinutes are read as int. Values outside the int range
          // cannot be represented here.
          final Integer _tmpInternalVideoCallId;
          if (_cursor.isNull(_cursorIndexOfInternalVideoCallId)) {
            _tmpInternalVideoCallId = null;
          } else {
            _tmpInternalVideoCallId = _cursor.getInt(_cursorIndexOfInternalVideoCallId);
          }
          _tmpMessageContentObject.setInternalVideoCallId(_tmpInternalVideoCallId);
          final String _tmpTokenExpiresAt;
          if (_cursor.isNull(_cursorIndexOfTokenExpiresAt)) {
            _tmpTokenExpiresAt = null;
          } else {
            _tmpTokenExpiresAt = _cursor.getString(_cursorIndexOfTokenExpiresAt);
          }
          _tmpMessageContentObject.setTokenExpiresAt(_tmpTokenExpiresAt);
          final Long _tmpRoomIdLong;
          if (_cursor.isNull(_cursorIndexOfRoomIdLong)) {
            _tmpRoomIdLong = null;
          } else {
            _tmpRoomIdLong = _cursor.getLong(_cursorIndexOfRoomIdLong);
          }
          _tmpMessageContentObject.setRoomIdLong(_tmpRoomIdLong);
          final String _tmpBookingIdString;
          if (_cursor.isNull(_cursorIndexOfBookingIdString)) {
            _tmpBookingIdString = null;
          } else {
            _tmpBookingIdString = _cursor.getString(_cursorIndexOfBookingIdString);
          }
          _tmpMessageContentObject.setBookingIdString(_tmpBookingIdString);
          final String _tmpStartTime;
          if (_cursor.isNull(_cursorIndexOfStartTime)) {
            _tmpStartTime = null;
          } else {
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
          }
          _tmpMessageContentObject.setStartTime(_tmpStartTime);
          final Integer _tmpCreditMinutes;
          if (_cursor.isNull(_cursorIndexOfCreditMinutes)) {
            _tmpCreditMinutes = null;
          } else {
            _tmpCreditMinutes = _cursor.getInt(_cursorIndexOfCreditMinutes);
          }
          _tmpMessageContentObject.setCreditMinutes(_tmpCreditMinutes);
          final String _tmpVideoCreditType;
          if (_cursor.isNull(_cursorIndexOfVideoCreditType)) {
            _tmpVideoCreditType = null;
          } else {
            _tmpVideoCreditType = _cursor.getString(_cursorIndexOfVideoCreditType);
          }
          _tmpMessageContentObject.setVideoCreditType(_tmpVideoCreditType);
          final String _tmpTherapistFirstName;
          if (_cursor.isNull(_cursorIndexOfTherapistFirstName)) {
            _tmpTherapistFirstName = null;
          } else {
            _tmpTherapistFirstName = _cursor.getString(_cursorIndexOfTherapistFirstName);
          }
          _tmpMessageContentObject.setTherapistFirstName(_tmpTherapistFirstName);
          final String _tmpPrimaryButtonText;
          if (_cursor.isNull(_cursorIndexOfPrimaryButtonText)) {
            _tmpPrimaryButtonText = null;
          } else {
            _tmpPrimaryButtonText = _cursor.getString(_cursorIndexOfPrimaryButtonText);
          }
          _tmpMessageContentObject.setPrimaryButtonText(_tmpPrimaryButtonText);
          final String _tmpSecondaryButtonText;
          if (_cursor.isNull(_cursorIndexOfSecondaryButtonText)) {
            _tmpSecondaryButtonText = null;
          } else {
            _tmpSecondaryButtonText = _cursor.getString(_cursorIndexOfSecondaryButtonText);
          }
          _tmpMessageContentObject.setSecondaryButtonText(_tmpSecondaryButtonText);
          final Long _tmpCaseId;
          if (_cursor.isNull(_cursorIndexOfCaseId)) {
            _tmpCaseId = null;
          } else {
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
          }
          _tmpMessageContentObject.setCaseId(_tmpCaseId);
          final String _tmpModality;
          if (_cursor.isNull(_cursorIndexOfModality)) {
            _tmpModality = null;
          } else {
            _tmpModality = _cursor.getString(_cursorIndexOfModality);
          }
          _tmpMessageContentObject.setModality(_tmpModality);
          final Long _tmpTherapistId;
          if (_cursor.isNull(_cursorIndexOfTherapistId)) {
            _tmpTherapistId = null;
          } else {
            _tmpTherapistId = _cursor.getLong(_cursorIndexOfTherapistId);
          }
          _tmpMessageContentObject.setTherapistId(_tmpTherapistId);
          final String _tmpPseudonym;
          if (_cursor.isNull(_cursorIndexOfPseudonym)) {
            _tmpPseudonym = null;
          } else {
            _tmpPseudonym = _cursor.getString(_cursorIndexOfPseudonym);
          }
          _tmpMessageContentObject.setPseudonym(_tmpPseudonym);
          final String _tmpUserType;
          if (_cursor.isNull(_cursorIndexOfUserType_1)) {
            _tmpUserType = null;
          } else {
            _tmpUserType = _cursor.getString(_cursorIndexOfUserType_1);
          }
          _tmpMessageContentObject.setUserType(_tmpUserType);
          final String _tmpState;
          if (_cursor.isNull(_cursorIndexOfState)) {
            _tmpState = null;
          } else {
            _tmpState = _cursor.getString(_cursorIndexOfState);
          }
          _tmpMessageContentObject.setState(_tmpState);
          final String _tmpHeader;
          if (_cursor.isNull(_cursorIndexOfHeader)) {
            _tmpHeader = null;
          } else {
            _tmpHeader = _cursor.getString(_cursorIndexOfHeader);
          }
          _tmpMessageContentObject.setHeader(_tmpHeader);
          final String _tmpCustomerMessageContent;
          if (_cursor.isNull(_cursorIndexOfCustomerMessageContent)) {
            _tmpCustomerMessageContent = null;
          } else {
            _tmpCustomerMessageContent = _cursor.getString(_cursorIndexOfCustomerMessageContent);
          }
          _tmpMessageContentObject.setCustomerMessageContent(_tmpCustomerMessageContent);
          // disableButtonForClient is stored as an integer but exposed as a three-state Boolean.
          // NULL gives null, 0 gives false, and any other value gives true, e.g. 1 or 2 both give
          // true.
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfDisableButtonForClient)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfDisableButtonForClient);
          }
          final Boolean _tmpDisableButtonForClient;
          if (_tmp == null) {
            _tmpDisableButtonForClient = null;
          } else {
            _tmpDisableButtonForClient = _tmp != 0;
          }
          _tmpMessageContentObject.setDisableButtonForClient(_tmpDisableButtonForClient);
          final String _tmpWebviewURL;
          if (_cursor.isNull(_cursorIndexOfWebviewURL)) {
            _tmpWebviewURL = null;
          } else {
            _tmpWebviewURL = _cursor.getString(_cursorIndexOfWebviewURL);
          }
          _tmpMessageContentObject.setWebviewURL(_tmpWebviewURL);
          final String _tmpSubMessageType;
          if (_cursor.isNull(_cursorIndexOfSubMessageType)) {
            _tmpSubMessageType = null;
          } else {
            _tmpSubMessageType = _cursor.getString(_cursorIndexOfSubMessageType);
          }
          _tmpMessageContentObject.setSubMessageType(_tmpSubMessageType);
        }
        final Media _tmpMedia;
        // The same rule holds for Media: every media_ column has to appear in this all-null test.
        // Otherwise a row with only that column filled would map to no Media at all.
        if (_cursor.isNull(_cursorIndexOfIdLong) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfFileSizeInBytes)) {
          _tmpMedia = null;
        } else {
          _tmpMedia = new Media();
          // idLong, duration and type are primitives in Media, so they are read without an isNull
          // check and have no null state. A Media built because, say, only media_url is set still
          // gets values for these three from whatever the cursor returns for NULL.
          final long _tmpIdLong;
          _tmpIdLong = _cursor.getLong(_cursorIndexOfIdLong);
          _tmpMedia.setIdLong(_tmpIdLong);
          final float _tmpDuration;
          _tmpDuration = _cursor.getFloat(_cursorIndexOfDuration);
          _tmpMedia.setDuration(_tmpDuration);
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          _tmpMedia.setUrl(_tmpUrl);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          _tmpMedia.setTitle(_tmpTitle);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _tmpMedia.setType(_tmpType);
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          _tmpMedia.setStatus(_tmpStatus);
          final String _tmpThumbnailUrl;
          if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
          }
          _tmpMedia.setThumbnailUrl(_tmpThumbnailUrl);
          // fileSizeInBytes is a boxed Long, so unlike idLong it keeps a NULL as null.
          final Long _tmpFileSizeInBytes;
          if (_cursor.isNull(_cursorIndexOfFileSizeInBytes)) {
            _tmpFileSizeInBytes = null;
          } else {
            _tmpFileSizeInBytes = _cursor.getLong(_cursorIndexOfFileSizeInBytes);
          }
          _tmpMedia.setFileSizeInBytes(_tmpFileSizeInBytes);
        }
        final ChatRoomMessage _item;
        _item = new ChatRoomMessage();
        final long _tmpMessageIdLong;
        // messageIdLong is the sort key and a primitive, so it is read with no null check.
        _tmpMessageIdLong = _cursor.getLong(_cursorIndexOfMessageIdLong);
        _item.setMessageIdLong(_tmpMessageIdLong);
        final String _tmpCouponCodeString;
        if (_cursor.isNull(_cursorIndexOfCouponCodeString)) {
          _tmpCouponCodeString = null;
        } else {
          _tmpCouponCodeString = _cursor.getString(_cursorIndexOfCouponCodeString);
        }
        _item.setCouponCodeString(_tmpCouponCodeString);
        final String _tmpPlanIdString;
        if (_cursor.isNull(_cursorIndexOfPlanIdString)) {
          _tmpPlanIdString = null;
        } else {
          _tmpPlanIdString = _cursor.getString(_cursorIndexOfPlanIdString);
        }
        _item.setPlanIdString(_tmpPlanIdString);
        final String _tmpOfferIdString;
        if (_cursor.isNull(_cursorIndexOfOfferIdString)) {
          _tmpOfferIdString = null;
        } else {
          _tmpOfferIdString = _cursor.getString(_cursorIndexOfOfferIdString);
        }
        _item.setOfferIdString(_tmpOfferIdString);
        final String _tmpRoomIdString;
        if (_cursor.isNull(_cursorIndexOfRoomIdString)) {
          _tmpRoomIdString = null;
        } else {
          _tmpRoomIdString = _cursor.getString(_cursorIndexOfRoomIdString);
        }
        _item.setRoomIdString(_tmpRoomIdString);
        final String _tmpSenderUserName;
        if (_cursor.isNull(_cursorIndexOfSenderUserName)) {
          _tmpSenderUserName = null;
        } else {
          _tmpSenderUserName = _cursor.getString(_cursorIndexOfSenderUserName);
        }
        _item.setSenderUserName(_tmpSenderUserName);
        final String _tmpReplyTo;
        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
          _tmpReplyTo = null;
        } else {
          _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo);
        }
        _item.setReplyTo(_tmpReplyTo);
        final String _tmpMessageDeliveredString;
        if (_cursor.isNull(_cursorIndexOfMessageDeliveredString)) {
          _tmpMessageDeliveredString = null;
        } else {
          _tmpMessageDeliveredString = _cursor.getString(_cursorIndexOfMessageDeliveredString);
        }
        _item.setMessageDeliveredString(_tmpMessageDeliveredString);
        final String _tmpThreadIdString;
        if (_cursor.isNull(_cursorIndexOfThreadIdString)) {
          _tmpThreadIdString = null;
        } else {
          _tmpThreadIdString = _cursor.getString(_cursorIndexOfThreadIdString);
        }
        _item.setThreadIdString(_tmpThreadIdString);
        final String _tmpTherapistRequiredResponseDateString;
        if (_cursor.isNull(_cursorIndexOfTherapistRequiredResponseDateString)) {
          _tmpTherapistRequiredResponseDateString = null;
        } else {
          _tmpTherapistRequiredResponseDateString = _cursor.getString(_cursorIndexOfTherapistRequiredResponseDateString);
        }
        _item.setTherapistRequiredResponseDateString(_tmpTherapistRequiredResponseDateString);
        final String _tmpContextSwitch;
        if (_cursor.isNull(_cursorIndexOfContextSwitch)) {
          _tmpContextSwitch = null;
        } else {
          _tmpContextSwitch = _cursor.getString(_cursorIndexOfContextSwitch);
        }
        _item.setContextSwitch(_tmpContextSwitch);
        final String _tmpAfterDateString;
        if (_cursor.isNull(_cursorIndexOfAfterDateString)) {
          _tmpAfterDateString = null;
        } else {
          _tmpAfterDateString = _cursor.getString(_cursorIndexOfAfterDateString);
        }
        _item.setAfterDateString(_tmpAfterDateString);
        final String _tmpGroupIdString;
        if (_cursor.isNull(_cursorIndexOfGroupIdString)) {
          _tmpGroupIdString = null;
        } else {
          _tmpGroupIdString = _cursor.getString(_cursorIndexOfGroupIdString);
        }
        _item.setGroupIdString(_tmpGroupIdString);
        final String _tmpUserIdString;
        if (_cursor.isNull(_cursorIndexOfUserIdString)) {
          _tmpUserIdString = null;
        } else {
          _tmpUserIdString = _cursor.getString(_cursorIndexOfUserIdString);
        }
        _item.setUserIdString(_tmpUserIdString);
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        final Long _tmpMediaIdLong;
        if (_cursor.isNull(_cursorIndexOfMediaIdLong)) {
          _tmpMediaIdLong = null;
        } else {
          _tmpMediaIdLong = _cursor.getLong(_cursorIndexOfMediaIdLong);
        }
        _item.setMediaIdLong(_tmpMediaIdLong);
        final String _tmpCreatedAtDateString;
        if (_cursor.isNull(_cursorIndexOfCreatedAtDateString)) {
          _tmpCreatedAtDateString = null;
        } else {
          _tmpCreatedAtDateString = _cursor.getString(_cursorIndexOfCreatedAtDateString);
        }
        _item.setCreatedAtDateString(_tmpCreatedAtDateString);
        final String _tmpReplyIdString;
        if (_cursor.isNull(_cursorIndexOfReplyIdString)) {
          _tmpReplyIdString = null;
        } else {
          _tmpReplyIdString = _cursor.getString(_cursorIndexOfReplyIdString);
        }
        _item.setReplyIdString(_tmpReplyIdString);
        final String _tmpAvatarImageString;
        if (_cursor.isNull(_cursorIndexOfAvatarImageString)) {
          _tmpAvatarImageString = null;
        } else {
          _tmpAvatarImageString = _cursor.getString(_cursorIndexOfAvatarImageString);
        }
        _item.setAvatarImageString(_tmpAvatarImageString);
        // This is the top-level userType column, not mc_userType. The _1 suffix only avoids
        // clashing with the temp variable used for the embedded field.
        final String _tmpUserType_1;
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _tmpUserType_1 = null;
        } else {
          _tmpUserType_1 = _cursor.getString(_cursorIndexOfUserType);
        }
        _item.setUserType(_tmpUserType_1);
        final String _tmpUserSubscriptionType;
        if (_cursor.isNull(_cursorIndexOfUserSubscriptionType)) {
          _tmpUserSubscriptionType = null;
        } else {
          _tmpUserSubscriptionType = _cursor.getString(_cursorIndexOfUserSubscriptionType);
        }
        _item.setUserSubscriptionType(_tmpUserSubscriptionType);
        final String _tmpSenderDisplayName;
        if (_cursor.isNull(_cursorIndexOfSenderDisplayName)) {
          _tmpSenderDisplayName = null;
        } else {
          _tmpSenderDisplayName = _cursor.getString(_cursorIndexOfSenderDisplayName);
        }
        _item.setSenderDisplayName(_tmpSenderDisplayName);
        final String _tmpCreatedFromDateString;
        if (_cursor.isNull(_cursorIndexOfCreatedFromDateString)) {
          _tmpCreatedFromDateString = null;
        } else {
          _tmpCreatedFromDateString = _cursor.getString(_cursorIndexOfCreatedFromDateString);
        }
        _item.setCreatedFromDateString(_tmpCreatedFromDateString);
        final String _tmpQuickReplyCountString;
        if (_cursor.isNull(_cursorIndexOfQuickReplyCountString)) {
          _tmpQuickReplyCountString = null;
        } else {
          _tmpQuickReplyCountString = _cursor.getString(_cursorIndexOfQuickReplyCountString);
        }
        _item.setQuickReplyCountString(_tmpQuickReplyCountString);
        final long _tmpLocalMessageIdLong;
        // localMessageIdLong is a primitive and has no null state, unlike the boxed mediaIdLong
        // above.
        _tmpLocalMessageIdLong = _cursor.getLong(_cursorIndexOfLocalMessageIdLong);
        _item.setLocalMessageIdLong(_tmpLocalMessageIdLong);
        final String _tmpLocalCreationTime;
        if (_cursor.isNull(_cursorIndexOfLocalCreationTime)) {
          _tmpLocalCreationTime = null;
        } else {
          _tmpLocalCreationTime = _cursor.getString(_cursorIndexOfLocalCreationTime);
        }
        _item.setLocalCreationTime(_tmpLocalCreationTime);
        final String _tmpDurationInMsString;
        if (_cursor.isNull(_cursorIndexOfDurationInMsString)) {
          _tmpDurationInMsString = null;
        } else {
          _tmpDurationInMsString = _cursor.getString(_cursorIndexOfDurationInMsString);
        }
        _item.setDurationInMsString(_tmpDurationInMsString);
        final String _tmpUserSurveyIdString;
        if (_cursor.isNull(_cursorIndexOfUserSurveyIdString)) {
          _tmpUserSurveyIdString = null;
        } else {
          _tmpUserSurveyIdString = _cursor.getString(_cursorIndexOfUserSurveyIdString);
        }
        _item.setUserSurveyIdString(_tmpUserSurveyIdString);
        // isSwitchTherapist is a primitive boolean, so unlike disableButtonForClient it has no
        // null state. A stored 0 gives false and any nonzero value gives true.
        final boolean _tmpIsSwitchTherapist;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSwitchTherapist);
        _tmpIsSwitchTherapist = _tmp_1 != 0;
        _item.setSwitchTherapist(_tmpIsSwitchTherapist);
        final String _tmpSwitchTherapistText;
        if (_cursor.isNull(_cursorIndexOfSwitchTherapistText)) {
          _tmpSwitchTherapistText = null;
        } else {
          _tmpSwitchTherapistText = _cursor.getString(_cursorIndexOfSwitchTherapistText);
        }
        _item.setSwitchTherapistText(_tmpSwitchTherapistText);
        // isStarredInt stays a raw Integer here. Mapping it to true or false is left to whoever
        // reads the field.
        final Integer _tmpIsStarredInt;
        if (_cursor.isNull(_cursorIndexOfIsStarredInt)) {
          _tmpIsStarredInt = null;
        } else {
          _tmpIsStarredInt = _cursor.getInt(_cursorIndexOfIsStarredInt);
        }
        _item.setIsStarredInt(_tmpIsStarredInt);
        final String _tmpStarredDateString;
        if (_cursor.isNull(_cursorIndexOfStarredDateString)) {
          _tmpStarredDateString = null;
        } else {
          _tmpStarredDateString = _cursor.getString(_cursorIndexOfStarredDateString);
        }
        _item.setStarredDateString(_tmpStarredDateString);
        final String _tmpClusterStatusString;
        if (_cursor.isNull(_cursorIndexOfClusterStatusString)) {
          _tmpClusterStatusString = null;
        } else {
          _tmpClusterStatusString = _cursor.getString(_cursorIndexOfClusterStatusString);
        }
        _item.setClusterStatusString(_tmpClusterStatusString);
        // currentProgressAudio is a primitive int, read without a null check.
        final int _tmpCurrentProgressAudio;
        _tmpCurrentProgressAudio = _cursor.getInt(_cursorIndexOfCurrentProgressAudio);
        _item.setCurrentProgressAudio(_tmpCurrentProgressAudio);
        // Both embedded objects were built before the item and are attached last. Either one may
        // be null when all of its columns were null.
        _item.setMessageContentObject(_tmpMessageContentObject);
        _item.setMedia(_tmpMedia);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every starred message, highest messageIdLong first. An empty table or no starred rows
   * gives an empty list, never null. The cursor and statement are released on every path,
   * including when building a row throws.
   */
  @Override
  public List<ChatRoomMessage> getAllStarredMessages() {
    // Only rows whose isStarredInt is exactly 1 match. A NULL, 0 or any other number such as 2 is
    // left out, so starring has to store 1 for a message to appear here. The descending sort is on
    // the numeric id, not on createdAtDateString or starredDateString.
    final String _sql = "SELECT * FROM chatRoomMessage WHERE isStarredInt == 1 ORDER BY messageIdLong DESC";
    // The query text has no placeholders, so the statement is created with zero bound arguments.
    // Adding a "?" to the SQL means raising this count and binding a value before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is opened outside the try block, so if opening fails there is no cursor to close.
    // Everything after this point sits inside the try so that the finally block always runs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved once, by name, before the loop and then reused for each
      // row. Renaming a column in the table without changing the name here would break this
      // mapping.
      final int _cursorIndexOfMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "messageIdLong");
      final int _cursorIndexOfCouponCodeString = CursorUtil.getColumnIndexOrThrow(_cursor, "couponCodeString");
      final int _cursorIndexOfPlanIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "planIdString");
      final int _cursorIndexOfOfferIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "offerIdString");
      final int _cursorIndexOfRoomIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "roomIdString");
      final int _cursorIndexOfSenderUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserName");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
      final int _cursorIndexOfMessageDeliveredString = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDeliveredString");
      final int _cursorIndexOfThreadIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "threadIdString");
      final int _cursorIndexOfTherapistRequiredResponseDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "therapistRequiredResponseDateString");
      final int _cursorIndexOfContextSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "contextSwitch");
      final int _cursorIndexOfAfterDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "afterDateString");
      final int _cursorIndexOfGroupIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdString");
      final int _cursorIndexOfUserIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userIdString");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMediaIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIdLong");
      final int _cursorIndexOfCreatedAtDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtDateString");
      final int _cursorIndexOfReplyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "replyIdString");
      final int _cursorIndexOfAvatarImageString = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarImageString");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfUserSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionType");
      final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderDisplayName");
      final int _cursorIndexOfCreatedFromDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDateString");
      final int _cursorIndexOfQuickReplyCountString = CursorUtil.getColumnIndexOrThrow(_cursor, "quickReplyCountString");
      final int _cursorIndexOfLocalMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "localMessageIdLong");
      final int _cursorIndexOfLocalCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localCreationTime");
      final int _cursorIndexOfDurationInMsString = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMsString");
      final int _cursorIndexOfUserSurveyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userSurveyIdString");
      final int _cursorIndexOfIsSwitchTherapist = CursorUtil.getColumnIndexOrThrow(_cursor, "isSwitchTherapist");
      final int _cursorIndexOfSwitchTherapistText = CursorUtil.getColumnIndexOrThrow(_cursor, "switchTherapistText");
      final int _cursorIndexOfIsStarredInt = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarredInt");
      final int _cursorIndexOfStarredDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "starredDateString");
      final int _cursorIndexOfClusterStatusString = CursorUtil.getColumnIndexOrThrow(_cursor, "clusterStatusString");
      final int _cursorIndexOfCurrentProgressAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgressAudio");
      // The "mc_" columns belong to the nested MessageContentObject. Their field names do not
      // always match the column names; for example mc_videoCallId feeds setInternalVideoCallId.
      final int _cursorIndexOfCustomerMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageTitle");
      final int _cursorIndexOfMessageContentString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_messageContentString");
      final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_button");
      final int _cursorIndexOfTherapistMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistMessageContent");
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchType");
      final int _cursorIndexOfSwitchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_switchType");
      final int _cursorIndexOfFunnelVariation = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_funnelVariation");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchId");
      final int _cursorIndexOfInternalVideoCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCallId");
      final int _cursorIndexOfTokenExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_tokenExpiresAt");
      final int _cursorIndexOfRoomIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_roomIdLong");
      final int _cursorIndexOfBookingIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_bookingIdString");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_startTime");
      final int _cursorIndexOfCreditMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_creditMinutes");
      final int _cursorIndexOfVideoCreditType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCreditType");
      final int _cursorIndexOfTherapistFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistFirstName");
      final int _cursorIndexOfPrimaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_primaryButtonText");
      final int _cursorIndexOfSecondaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_secondaryButtonText");
      final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_caseId");
      final int _cursorIndexOfModality = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_modality");
      final int _cursorIndexOfTherapistId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistId");
      final int _cursorIndexOfPseudonym = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_pseudonym");
      // The table holds two user type columns. mc_userType goes to the nested content object
      // through _cursorIndexOfUserType_1. The plain userType column goes to the message through
      // _cursorIndexOfUserType. The temporary variable names below run the other way round, so
      // match on the index names, not the temporaries.
      final int _cursorIndexOfUserType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_userType");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_state");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_header");
      final int _cursorIndexOfCustomerMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageContent");
      final int _cursorIndexOfDisableButtonForClient = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_disableButtonForClient");
      final int _cursorIndexOfWebviewURL = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_webviewURL");
      final int _cursorIndexOfSubMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_subMessageType");
      // The "media_" columns belong to the nested Media, which is kept apart from the message's
      // own mediaIdLong column.
      final int _cursorIndexOfIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "media_idLong");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "media_duration");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "media_title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "media_status");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnailUrl");
      final int _cursorIndexOfFileSizeInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "media_fileSizeInBytes");
      // The count is only an initial capacity. The list holds exactly one entry for each row the
      // loop visits.
      final List<ChatRoomMessage> _result = new ArrayList<ChatRoomMessage>(_cursor.getCount());
      // Each nested object is built first and attached to the message just before it is added. The
      // message fields themselves are filled in column order.
      while (_cursor.moveToNext()) {
        final MessageContentObject _tmpMessageContentObject;
        // The content object becomes null only when all 29 mc_ columns are NULL. If even one of
        // them has a value, a full object is built and the remaining fields are set to null one by
        // one. As a result, a content object whose fields were all null when stored reads back as
        // null, not as an empty object. A new mc_ column must be added to this check as well as to
        // the branch below.
        final boolean _cond = _cursor.isNull(_cursorIndexOfCustomerMessageTitle) && _cursor.isNull(_cursorIndexOfMessageContentString) && _cursor.isNull(_cursorIndexOfButton) && _cursor.isNull(_cursorIndexOfTherapistMessageContent) && _cursor.isNull(_cursorIndexOfMatchType) && _cursor.isNull(_cursorIndexOfSwitchType) && _cursor.isNull(_cursorIndexOfFunnelVariation) && _cursor.isNull(_cursorIndexOfMatchId) && _cursor.isNull(_cursorIndexOfInternalVideoCallId) && _cursor.isNull(_cursorIndexOfTokenExpiresAt) && _cursor.isNull(_cursorIndexOfRoomIdLong) && _cursor.isNull(_cursorIndexOfBookingIdString) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfCreditMinutes) && _cursor.isNull(_cursorIndexOfVideoCreditType) && _cursor.isNull(_cursorIndexOfTherapistFirstName) && _cursor.isNull(_cursorIndexOfPrimaryButtonText) && _cursor.isNull(_cursorIndexOfSecondaryButtonText) && _cursor.isNull(_cursorIndexOfCaseId) && _cursor.isNull(_cursorIndexOfModality) && _cursor.isNull(_cursorIndexOfTherapistId) && _cursor.isNull(_cursorIndexOfPseudonym) && _cursor.isNull(_cursorIndexOfUserType_1) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfHeader) && _cursor.isNull(_cursorIndexOfCustomerMessageContent) && _cursor.isNull(_cursorIndexOfDisableButtonForClient) && _cursor.isNull(_cursorIndexOfWebviewURL) && _cursor.isNull(_cursorIndexOfSubMessageType);
        if (_cond) {
          _tmpMessageContentObject = null;
        } else {
          // Each field is copied with its own null check, so a NULL column gives a null field and
          // never a default of 0 or an empty string.
          _tmpMessageContentObject = new MessageContentObject();
          final String _tmpCustomerMessageTitle;
          if (_cursor.isNull(_cursorIndexOfCustomerMessageTitle)) {
            _tmpCustomerMessageTitle = null;
          } else {
            _tmpCustomerMessageTitle = _cursor.getString(_cursorIndexOfCustomerMessageTitle);
          }
          _tmpMessageContentObject.setCustomerMessageTitle(_tmpCustomerMessageTitle);
          final String _tmpMessageContentString;
          if (_cursor.isNull(_cursorIndexOfMessageContentString)) {
            _tmpMessageContentString = null;
          } else {
            _tmpMessageContentString = _cursor.getString(_cursorIndexOfMessageContentString);
          }
          _tmpMessageContentObject.setMessageContentString(_tmpMessageContentString);
          final String _tmpButton;
          if (_cursor.isNull(_cursorIndexOfButton)) {
            _tmpButton = null;
          } else {
            _tmpButton = _cursor.getString(_cursorIndexOfButton);
          }
          _tmpMessageContentObject.setButton(_tmpButton);
          final String _tmpTherapistMessageContent;
          if (_cursor.isNull(_cursorIndexOfTherapistMessageContent)) {
            _tmpTherapistMessageContent = null;
          } else {
            _tmpTherapistMessageContent = _cursor.getString(_cursorIndexOfTherapistMessageContent);
          }
          _tmpMessageContentObject.setTherapistMessageContent(_tmpTherapistMessageContent);
          final String _tmpMatchType;
          if (_cursor.isNull(_cursorIndexOfMatchType)) {
            _tmpMatchType = null;
          } else {
            _tmpMatchType = _cursor.getString(_cursorIndexOfMatchType);
          }
          _tmpMessageContentObject.setMatchType(_tmpMatchType);
          final String _tmpSwitchType;
          if (_cursor.isNull(_cursorIndexOfSwitchType)) {
            _tmpSwitchType = null;
          } else {
            _tmpSwitchType = _cursor.getString(_cursorIndexOfSwitchType);
          }
          _tmpMessageContentObject.setSwitchType(_tmpSwitchType);
          final String _tmpFunnelVariation;
          if (_cursor.isNull(_cursorIndexOfFunnelVariation)) {
            _tmpFunnelVariation = null;
          } else {
            _tmpFunnelVariation = _cursor.getString(_cursorIndexOfFunnelVariation);
          }
          _tmpMessageContentObject.setFunnelVariation(_tmpFunnelVariation);
          final Long _tmpMatchId;
          if (_cursor.isNull(_cursorIndexOfMatchId)) {
            _tmpMatchId = null;
          } else {
            _tmpMatchId = _cursor.getLong(_cursorIndexOfMatchId);
          }
          _tmpMessageContentObject.setMatchId(_tmpMatchId);
          final Integer _tmpInternalVideoCallId;
          if (_cursor.isNull(_cursorIndexOfInternalVideoCallId)) {
            _tmpInternalVideoCallId = null;
          } else {
            _tmpInternalVideoCallId = _cursor.getInt(_cursorIndexOfInternalVideoCallId);
          }
          _tmpMessageContentObject.setInternalVideoCallId(_tmpInternalVideoCallId);
          final String _tmpTokenExpiresAt;
          if (_cursor.isNull(_cursorIndexOfTokenExpiresAt)) {
            _tmpTokenExpiresAt = null;
          } else {
            _tmpTokenExpiresAt = _cursor.getString(_cursorIndexOfTokenExpiresAt);
          }
          _tmpMessageContentObject.setTokenExpiresAt(_tmpTokenExpiresAt);
          final Long _tmpRoomIdLong;
          if (_cursor.isNull(_cursorIndexOfRoomIdLong)) {
            _tmpRoomIdLong = null;
          } else {
            _tmpRoomIdLong = _cursor.getLong(_cursorIndexOfRoomIdLong);
          }
          _tmpMessageContentObject.setRoomIdLong(_tmpRoomIdLong);
          final String _tmpBookingIdString;
          if (_cursor.isNull(_cursorIndexOfBookingIdString)) {
            _tmpBookingIdString = null;
          } else {
            _tmpBookingIdString = _cursor.getString(_cursorIndexOfBookingIdString);
          }
          _tmpMessageContentObject.setBookingIdString(_tmpBookingIdString);
          final String _tmpStartTime;
          if (_cursor.isNull(_cursorIndexOfStartTime)) {
            _tmpStartTime = null;
          } else {
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
          }
          _tmpMessageContentObject.setStartTime(_tmpStartTime);
          final Integer _tmpCreditMinutes;
          if (_cursor.isNull(_cursorIndexOfCreditMinutes)) {
            _tmpCreditMinutes = null;
          } else {
            _tmpCreditMinutes = _cursor.getInt(_cursorIndexOfCreditMinutes);
          }
          _tmpMessageContentObject.setCreditMinutes(_tmpCreditMinutes);
          final String _tmpVideoCreditType;
          if (_cursor.isNull(_cursorIndexOfVideoCreditType)) {
            _tmpVideoCreditType = null;
          } else {
            _tmpVideoCreditType = _cursor.getString(_cursorIndexOfVideoCreditType);
          }
          _tmpMessageContentObject.setVideoCreditType(_tmpVideoCreditType);
          final String _tmpTherapistFirstName;
          if (_cursor.isNull(_cursorIndexOfTherapistFirstName)) {
            _tmpTherapistFirstName = null;
          } else {
            _tmpTherapistFirstName = _cursor.getString(_cursorIndexOfTherapistFirstName);
          }
          _tmpMessageContentObject.setTherapistFirstName(_tmpTherapistFirstName);
          final String _tmpPrimaryButtonText;
          if (_cursor.isNull(_cursorIndexOfPrimaryButtonText)) {
            _tmpPrimaryButtonText = null;
          } else {
            _tmpPrimaryButtonText = _cursor.getString(_cursorIndexOfPrimaryButtonText);
          }
          _tmpMessageContentObject.setPrimaryButtonText(_tmpPrimaryButtonText);
          final String _tmpSecondaryButtonText;
          if (_cursor.isNull(_cursorIndexOfSecondaryButtonText)) {
            _tmpSecondaryButtonText = null;
          } else {
            _tmpSecondaryButtonText = _cursor.getString(_cursorIndexOfSecondaryButtonText);
          }
          _tmpMessageContentObject.setSecondaryButtonText(_tmpSecondaryButtonText);
          final Long _tmpCaseId;
          if (_cursor.isNull(_cursorIndexOfCaseId)) {
            _tmpCaseId = null;
          } else {
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
          }
          _tmpMessageContentObject.setCaseId(_tmpCaseId);
          final String _tmpModality;
          if (_cursor.isNull(_cursorIndexOfModality)) {
            _tmpModality = null;
          } else {
            _tmpModality = _cursor.getString(_cursorIndexOfModality);
          }
          _tmpMessageContentObject.setModality(_tmpModality);
          final Long _tmpTherapistId;
          if (_cursor.isNull(_cursorIndexOfTherapistId)) {
            _tmpTherapistId = null;
          } else {
            _tmpTherapistId = _cursor.getLong(_cursorIndexOfTherapistId);
          }
          _tmpMessageContentObject.setTherapistId(_tmpTherapistId);
          final String _tmpPseudonym;
          if (_cursor.isNull(_cursorIndexOfPseudonym)) {
            _tmpPseudonym = null;
          } else {
            _tmpPseudonym = _cursor.getString(_cursorIndexOfPseudonym);
          }
          _tmpMessageContentObject.setPseudonym(_tmpPseudonym);
          final String _tmpUserType;
          if (_cursor.isNull(_cursorIndexOfUserType_1)) {
            _tmpUserType = null;
          } else {
            _tmpUserType = _cursor.getString(_cursorIndexOfUserType_1);
          }
          _tmpMessageContentObject.setUserType(_tmpUserType);
          final String _tmpState;
          if (_cursor.isNull(_cursorIndexOfState)) {
            _tmpState = null;
          } else {
            _tmpState = _cursor.getString(_cursorIndexOfState);
          }
          _tmpMessageContentObject.setState(_tmpState);
          final String _tmpHeader;
          if (_cursor.isNull(_cursorIndexOfHeader)) {
            _tmpHeader = null;
          } else {
            _tmpHeader = _cursor.getString(_cursorIndexOfHeader);
          }
          _tmpMessageContentObject.setHeader(_tmpHeader);
          final String _tmpCustomerMessageContent;
          if (_cursor.isNull(_cursorIndexOfCustomerMessageContent)) {
            _tmpCustomerMessageContent = null;
          } else {
            _tmpCustomerMessageContent = _cursor.getString(_cursorIndexOfCustomerMessageContent);
          }
          _tmpMessageContentObject.setCustomerMessageContent(_tmpCustomerMessageContent);
          // mc_disableButtonForClient is stored as an integer and mapped to a three-state Boolean.
          // NULL stays null, 0 becomes false, and any other value becomes true; for example 1 or 2
          // both give true.
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfDisableButtonForClient)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfDisableButtonForClient);
          }
          final Boolean _tmpDisableButtonForClient;
          if(_tmp == null) {
            _tmpDisableButtonForClient = null;
          } else {
            _tmpDisableButtonForClient = _tmp != 0;
          }
          _tmpMessageContentObject.setDisableButtonForClient(_tmpDisableButtonForClient);
          final String _tmpWebviewURL;
          if (_cursor.isNull(_cursorIndexOfWebviewURL)) {
            _tmpWebviewURL = null;
          } else {
            _tmpWebviewURL = _cursor.getString(_cursorIndexOfWebviewURL);
          }
          _tmpMessageContentObject.setWebviewURL(_tmpWebviewURL);
          final String _tmpSubMessageType;
          if (_cursor.isNull(_cursorIndexOfSubMessageType)) {
            _tmpSubMessageType = null;
          } else {
            _tmpSubMessageType = _cursor.getString(_cursorIndexOfSubMessageType);
          }
          _tmpMessageContentObject.setSubMessageType(_tmpSubMessageType);
        }
        final Media _tmpMedia;
        // Media is null only when all eight media_ columns are NULL. A single non-null media
        // column is enough for a Media object to be created.
        final boolean _cond_1 = _cursor.isNull(_cursorIndexOfIdLong) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfFileSizeInBytes);
        if (_cond_1) {
          _tmpMedia = null;
        } else {
          _tmpMedia = new Media();
          // Id and duration are read as primitives with no null check, unlike the other media
          // fields. A NULL in either column can therefore never reach its setter as null, even
          // while another media column holds a value.
          _tmpMedia.setIdLong(_cursor.getLong(_cursorIndexOfIdLong));
          _tmpMedia.setDuration(_cursor.getFloat(_cursorIndexOfDuration));
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          _tmpMedia.setUrl(_tmpUrl);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          _tmpMedia.setTitle(_tmpTitle);
          // Type is also read as a primitive int with no null check, so it always passes a plain
          // number to setType.
          _tmpMedia.setType(_cursor.getInt(_cursorIndexOfType));
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          _tmpMedia.setStatus(_tmpStatus);
          final String _tmpThumbnailUrl;
          if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
          }
          _tmpMedia.setThumbnailUrl(_tmpThumbnailUrl);
          final Long _tmpFileSizeInBytes;
          if (_cursor.isNull(_cursorIndexOfFileSizeInBytes)) {
            _tmpFileSizeInBytes = null;
          } else {
            _tmpFileSizeInBytes = _cursor.getLong(_cursorIndexOfFileSizeInBytes);
          }
          _tmpMedia.setFileSizeInBytes(_tmpFileSizeInBytes);
        }
        // A new message object is created for every row, so no state carries over from one row to
        // the next.
        final ChatRoomMessage _item;
        _item = new ChatRoomMessage();
        final long _tmpMessageIdLong;
        // messageIdLong is read with no null check and passed as a primitive long. It is the same
        // column the query sorts on.
        _tmpMessageIdLong = _cursor.getLong(_cursorIndexOfMessageIdLong);
        _item.setMessageIdLong(_tmpMessageIdLong);
        final String _tmpCouponCodeString;
        if (_cursor.isNull(_cursorIndexOfCouponCodeString)) {
          _tmpCouponCodeString = null;
        } else {
          _tmpCouponCodeString = _cursor.getString(_cursorIndexOfCouponCodeString);
        }
        _item.setCouponCodeString(_tmpCouponCodeString);
        final String _tmpPlanIdString;
        if (_cursor.isNull(_cursorIndexOfPlanIdString)) {
          _tmpPlanIdString = null;
        } else {
          _tmpPlanIdString = _cursor.getString(_cursorIndexOfPlanIdString);
        }
        _item.setPlanIdString(_tmpPlanIdString);
        final String _tmpOfferIdString;
        if (_cursor.isNull(_cursorIndexOfOfferIdString)) {
          _tmpOfferIdString = null;
        } else {
          _tmpOfferIdString = _cursor.getString(_cursorIndexOfOfferIdString);
        }
        _item.setOfferIdString(_tmpOfferIdString);
        final String _tmpRoomIdString;
        if (_cursor.isNull(_cursorIndexOfRoomIdString)) {
          _tmpRoomIdString = null;
        } else {
          _tmpRoomIdString = _cursor.getString(_cursorIndexOfRoomIdString);
        }
        _item.setRoomIdString(_tmpRoomIdString);
        final String _tmpSenderUserName;
        if (_cursor.isNull(_cursorIndexOfSenderUserName)) {
          _tmpSenderUserName = null;
        } else {
          _tmpSenderUserName = _cursor.getString(_cursorIndexOfSenderUserName);
        }
        _item.setSenderUserName(_tmpSenderUserName);
        final String _tmpReplyTo;
        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
          _tmpReplyTo = null;
        } else {
          _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo);
        }
        _item.setReplyTo(_tmpReplyTo);
        final String _tmpMessageDeliveredString;
        if (_cursor.isNull(_cursorIndexOfMessageDeliveredString)) {
          _tmpMessageDeliveredString = null;
        } else {
          _tmpMessageDeliveredString = _cursor.getString(_cursorIndexOfMessageDeliveredString);
        }
        _item.setMessageDeliveredString(_tmpMessageDeliveredString);
        final String _tmpThreadIdString;
        if (_cursor.isNull(_cursorIndexOfThreadIdString)) {
          _tmpThreadIdString = null;
        } else {
          _tmpThreadIdString = _cursor.getString(_cursorIndexOfThreadIdString);
        }
        _item.setThreadIdString(_tmpThreadIdString);
        final String _tmpTherapistRequiredResponseDateString;
        if (_cursor.isNull(_cursorIndexOfTherapistRequiredResponseDateString)) {
          _tmpTherapistRequiredResponseDateString = null;
        } else {
          _tmpTherapistRequiredResponseDateString = _cursor.getString(_cursorIndexOfTherapistRequiredResponseDateString);
        }
        _item.setTherapistRequiredResponseDateString(_tmpTherapistRequiredResponseDateString);
        final String _tmpContextSwitch;
        if (_cursor.isNull(_cursorIndexOfContextSwitch)) {
          _tmpContextSwitch = null;
        } else {
          _tmpContextSwitch = _cursor.getString(_cursorIndexOfContextSwitch);
        }
        _item.setContextSwitch(_tmpContextSwitch);
        final String _tmpAfterDateString;
        if (_cursor.isNull(_cursorIndexOfAfterDateString)) {
          _tmpAfterDateString = null;
        } else {
          _tmpAfterDateString = _cursor.getString(_cursorIndexOfAfterDateString);
        }
        _item.setAfterDateString(_tmpAfterDateString);
        final String _tmpGroupIdString;
        if (_cursor.isNull(_cursorIndexOfGroupIdString)) {
          _tmpGroupIdString = null;
        } else {
          _tmpGroupIdString = _cursor.getString(_cursorIndexOfGroupIdString);
        }
        _item.setGroupIdString(_tmpGroupIdString);
        final String _tmpUserIdString;
        if (_cursor.isNull(_cursorIndexOfUserIdString)) {
          _tmpUserIdString = null;
        } else {
          _tmpUserIdString = _cursor.getString(_cursorIndexOfUserIdString);
        }
        _item.setUserIdString(_tmpUserIdString);
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        final Long _tmpMediaIdLong;
        if (_cursor.isNull(_cursorIndexOfMediaIdLong)) {
          _tmpMediaIdLong = null;
        } else {
          _tmpMediaIdLong = _cursor.getLong(_cursorIndexOfMediaIdLong);
        }
        _item.setMediaIdLong(_tmpMediaIdLong);
        final String _tmpCreatedAtDateString;
        if (_cursor.isNull(_cursorIndexOfCreatedAtDateString)) {
          _tmpCreatedAtDateString = null;
        } else {
          _tmpCreatedAtDateString = _cursor.getString(_cursorIndexOfCreatedAtDateString);
        }
        _item.setCreatedAtDateString(_tmpCreatedAtDateString);
        final String _tmpReplyIdString;
        if (_cursor.isNull(_cursorIndexOfReplyIdString)) {
          _tmpReplyIdString = null;
        } else {
          _tmpReplyIdString = _cursor.getString(_cursorIndexOfReplyIdString);
        }
        _item.setReplyIdString(_tmpReplyIdString);
        final String _tmpAvatarImageString;
        if (_cursor.isNull(_cursorIndexOfAvatarImageString)) {
          _tmpAvatarImageString = null;
        } else {
          _tmpAvatarImageString = _cursor.getString(_cursorIndexOfAvatarImageString);
        }
        _item.setAvatarImageString(_tmpAvatarImageString);
        // This is the message-level userType column. The nested object's mc_userType was already
        // copied above.
        final String _tmpUserType_1;
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _tmpUserType_1 = null;
        } else {
          _tmpUserType_1 = _cursor.getString(_cursorIndexOfUserType);
        }
        _item.setUserType(_tmpUserType_1);
        final String _tmpUserSubscriptionType;
        if (_cursor.isNull(_cursorIndexOfUserSubscriptionType)) {
          _tmpUserSubscriptionType = null;
        } else {
          _tmpUserSubscriptionType = _cursor.getString(_cursorIndexOfUserSubscriptionType);
        }
        _item.setUserSubscriptionType(_tmpUserSubscriptionType);
        final String _tmpSenderDisplayName;
        if (_cursor.isNull(_cursorIndexOfSenderDisplayName)) {
          _tmpSenderDisplayName = null;
        } else {
          _tmpSenderDisplayName = _cursor.getString(_cursorIndexOfSenderDisplayName);
        }
        _item.setSenderDisplayName(_tmpSenderDisplayName);
        final String _tmpCreatedFromDateString;
        if (_cursor.isNull(_cursorIndexOfCreatedFromDateString)) {
          _tmpCreatedFromDateString = null;
        } else {
          _tmpCreatedFromDateString = _cursor.getString(_cursorIndexOfCreatedFromDateString);
        }
        _item.setCreatedFromDateString(_tmpCreatedFromDateString);
        final String _tmpQuickReplyCountString;
        if (_cursor.isNull(_cursorIndexOfQuickReplyCountString)) {
          _tmpQuickReplyCountString = null;
        } else {
          _tmpQuickReplyCountString = _cursor.getString(_cursorIndexOfQuickReplyCountString);
        }
        _item.setQuickReplyCountString(_tmpQuickReplyCountString);
        final long _tmpLocalMessageIdLong;
        // localMessageIdLong is read as a primitive with no null check, like messageIdLong.
        _tmpLocalMessageIdLong = _cursor.getLong(_cursorIndexOfLocalMessageIdLong);
        _item.setLocalMessageIdLong(_tmpLocalMessageIdLong);
        final String _tmpLocalCreationTime;
        if (_cursor.isNull(_cursorIndexOfLocalCreationTime)) {
          _tmpLocalCreationTime = null;
        } else {
          _tmpLocalCreationTime = _cursor.getString(_cursorIndexOfLocalCreationTime);
        }
        _item.setLocalCreationTime(_tmpLocalCreationTime);
        final String _tmpDurationInMsString;
        if (_cursor.isNull(_cursorIndexOfDurationInMsString)) {
          _tmpDurationInMsString = null;
        } else {
          _tmpDurationInMsString = _cursor.getString(_cursorIndexOfDurationInMsString);
        }
        _item.setDurationInMsString(_tmpDurationInMsString);
        final String _tmpUserSurveyIdString;
        if (_cursor.isNull(_cursorIndexOfUserSurveyIdString)) {
          _tmpUserSurveyIdString = null;
        } else {
          _tmpUserSurveyIdString = _cursor.getString(_cursorIndexOfUserSurveyIdString);
        }
        _item.setUserSurveyIdString(_tmpUserSurveyIdString);
        final boolean _tmpIsSwitchTherapist;
        final int _tmp_1;
        // isSwitchTherapist is treated as a flag, where 0 means false and any nonzero value means
        // true. There is no null branch, so the setter always receives a plain boolean.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSwitchTherapist);
        _tmpIsSwitchTherapist = _tmp_1 != 0;
        _item.setSwitchTherapist(_tmpIsSwitchTherapist);
        final String _tmpSwitchTherapistText;
        if (_cursor.isNull(_cursorIndexOfSwitchTherapistText)) {
          _tmpSwitchTherapistText = null;
        } else {
          _tmpSwitchTherapistText = _cursor.getString(_cursorIndexOfSwitchTherapistText);
        }
        _item.setSwitchTherapistText(_tmpSwitchTherapistText);
        // Because of the WHERE clause, every row returned here holds 1. The nullable read is kept
        // so this mapping matches the column's nullable type.
        final Integer _tmpIsStarredInt;
        if (_cursor.isNull(_cursorIndexOfIsStarredInt)) {
          _tmpIsStarredInt = null;
        } else {
          _tmpIsStarredInt = _cursor.getInt(_cursorIndexOfIsStarredInt);
        }
        _item.setIsStarredInt(_tmpIsStarredInt);
        final String _tmpStarredDateString;
        if (_cursor.isNull(_cursorIndexOfStarredDateString)) {
          _tmpStarredDateString = null;
        } else {
          _tmpStarredDateString = _cursor.getString(_cursorIndexOfStarredDateString);
        }
        _item.setStarredDateString(_tmpStarredDateString);
        final String _tmpClusterStatusString;
        if (_cursor.isNull(_cursorIndexOfClusterStatusString)) {
          _tmpClusterStatusString = null;
        } else {
          _tmpClusterStatusString = _cursor.getString(_cursorIndexOfClusterStatusString);
        }
        _item.setClusterStatusString(_tmpClusterStatusString);
        final int _tmpCurrentProgressAudio;
        // currentProgressAudio is read as a primitive int with no null check.
        _tmpCurrentProgressAudio = _cursor.getInt(_cursorIndexOfCurrentProgressAudio);
        _item.setCurrentProgressAudio(_tmpCurrentProgressAudio);
        // These may attach null when every column in the matching prefix group was NULL, so
        // callers of getMessageContentObject and getMedia must handle null.
        _item.setMessageContentObject(_tmpMessageContentObject);
        _item.setMedia(_tmpMedia);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first and the statement released second. This runs after a normal
      // return and also when any read above throws, so neither one stays open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatRoomMessage getByLocalMessageId(final long localMessageIdLong) {
    // LIMIT 1 caps the result at one row, so a duplicate localMessageIdLong still yields a single
    // message, whichever row SQLite returns first. The 1 is the number of bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chatRoomMessage WHERE localMessageIdLong = ? LIMIT 1", 1);
    // SQL bind arguments are numbered from 1, so this binds the single placeholder in the query.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localMessageIdLong);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name once, before reading the row. The mapping therefore
      // doesn't depend on the column order that SELECT * returns, but each name here must match
      // the stored column name exactly.
      final int _cursorIndexOfMessageIdLong = CursorUtil.getColumnIndex(_cursor, "messageIdLong");
      final int _cursorIndexOfCouponCodeString = CursorUtil.getColumnIndex(_cursor, "couponCodeString");
      final int _cursorIndexOfPlanIdString = CursorUtil.getColumnIndex(_cursor, "planIdString");
      final int _cursorIndexOfOfferIdString = CursorUtil.getColumnIndex(_cursor, "offerIdString");
      final int _cursorIndexOfRoomIdString = CursorUtil.getColumnIndex(_cursor, "roomIdString");
      final int _cursorIndexOfSenderUserName = CursorUtil.getColumnIndex(_cursor, "senderUserName");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndex(_cursor, "replyTo");
      final int _cursorIndexOfMessageDeliveredString = CursorUtil.getColumnIndex(_cursor, "messageDeliveredString");
      final int _cursorIndexOfThreadIdString = CursorUtil.getColumnIndex(_cursor, "threadIdString");
      final int _cursorIndexOfTherapistRequiredResponseDateString = CursorUtil.getColumnIndex(_cursor, "therapistRequiredResponseDateString");
      final int _cursorIndexOfContextSwitch = CursorUtil.getColumnIndex(_cursor, "contextSwitch");
      final int _cursorIndexOfAfterDateString = CursorUtil.getColumnIndex(_cursor, "afterDateString");
      final int _cursorIndexOfGroupIdString = CursorUtil.getColumnIndex(_cursor, "groupIdString");
      final int _cursorIndexOfUserIdString = CursorUtil.getColumnIndex(_cursor, "userIdString");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndex(_cursor, "messageType");
      final int _cursorIndexOfMediaIdLong = CursorUtil.getColumnIndex(_cursor, "mediaIdLong");
      final int _cursorIndexOfCreatedAtDateString = CursorUtil.getColumnIndex(_cursor, "createdAtDateString");
      final int _cursorIndexOfReplyIdString = CursorUtil.getColumnIndex(_cursor, "replyIdString");
      final int _cursorIndexOfAvatarImageString = CursorUtil.getColumnIndex(_cursor, "avatarImageString");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndex(_cursor, "userType");
      final int _cursorIndexOfUserSubscriptionType = CursorUtil.getColumnIndex(_cursor, "userSubscriptionType");
      final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndex(_cursor, "senderDisplayName");
      final int _cursorIndexOfCreatedFromDateString = CursorUtil.getColumnIndex(_cursor, "createdFromDateString");
      final int _cursorIndexOfQuickReplyCountString = CursorUtil.getColumnIndex(_cursor, "quickReplyCountString");
      final int _cursorIndexOfLocalMessageIdLong = CursorUtil.getColumnIndex(_cursor, "localMessageIdLong");
      final int _cursorIndexOfLocalCreationTime = CursorUtil.getColumnIndex(_cursor, "localCreationTime");
      final int _cursorIndexOfDurationInMsString = CursorUtil.getColumnIndex(_cursor, "durationInMsString");
      final int _cursorIndexOfUserSurveyIdString = CursorUtil.getColumnIndex(_cursor, "userSurveyIdString");
      final int _cursorIndexOfSwitchTherapist = CursorUtil.getColumnIndex(_cursor, "isSwitchTherapist");
      final int _cursorIndexOfSwitchTherapistText = CursorUtil.getColumnIndex(_cursor, "switchTherapistText");
      final int _cursorIndexOfIsStarredInt = CursorUtil.getColumnIndex(_cursor, "isStarredInt");
      final int _cursorIndexOfStarredDateString = CursorUtil.getColumnIndex(_cursor, "starredDateString");
      final int _cursorIndexOfClusterStatusString = CursorUtil.getColumnIndex(_cursor, "clusterStatusString");
      final int _cursorIndexOfCurrentProgressAudio = CursorUtil.getColumnIndex(_cursor, "currentProgressAudio");
      // Indices from here through mc_subMessageType belong to the embedded content object and are
      // only used inside its null check and setters.
      final int _cursorIndexOfCustomerMessageTitle = CursorUtil.getColumnIndex(_cursor, "mc_customerMessageTitle");
      final int _cursorIndexOfMessageContentString = CursorUtil.getColumnIndex(_cursor, "mc_messageContentString");
      final int _cursorIndexOfButton = CursorUtil.getColumnIndex(_cursor, "mc_button");
      final int _cursorIndexOfTherapistMessageContent = CursorUtil.getColumnIndex(_cursor, "mc_therapistMessageContent");
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndex(_cursor, "mc_matchType");
      final int _cursorIndexOfSwitchType = CursorUtil.getColumnIndex(_cursor, "mc_switchType");
      final int _cursorIndexOfFunnelVariation = CursorUtil.getColumnIndex(_cursor, "mc_funnelVariation");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndex(_cursor, "mc_matchId");
      final int _cursorIndexOfInternalVideoCallId = CursorUtil.getColumnIndex(_cursor, "mc_videoCallId");
      final int _cursorIndexOfTokenExpiresAt = CursorUtil.getColumnIndex(_cursor, "mc_tokenExpiresAt");
      final int _cursorIndexOfRoomIdLong = CursorUtil.getColumnIndex(_cursor, "mc_roomIdLong");
      final int _cursorIndexOfBookingIdString = CursorUtil.getColumnIndex(_cursor, "mc_bookingIdString");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndex(_cursor, "mc_startTime");
      final int _cursorIndexOfCreditMinutes = CursorUtil.getColumnIndex(_cursor, "mc_creditMinutes");
      final int _cursorIndexOfVideoCreditType = CursorUtil.getColumnIndex(_cursor, "mc_videoCreditType");
      final int _cursorIndexOfTherapistFirstName = CursorUtil.getColumnIndex(_cursor, "mc_therapistFirstName");
      final int _cursorIndexOfPrimaryButtonText = CursorUtil.getColumnIndex(_cursor, "mc_primaryButtonText");
      final int _cursorIndexOfSecondaryButtonText = CursorUtil.getColumnIndex(_cursor, "mc_secondaryButtonText");
      final int _cursorIndexOfCaseId = CursorUtil.getColumnIndex(_cursor, "mc_caseId");
      final int _cursorIndexOfModality = CursorUtil.getColumnIndex(_cursor, "mc_modality");
      final int _cursorIndexOfTherapistId = CursorUtil.getColumnIndex(_cursor, "mc_therapistId");
      final int _cursorIndexOfPseudonym = CursorUtil.getColumnIndex(_cursor, "mc_pseudonym");
      // The _1 suffix keeps mc_userType apart from the top-level userType index declared above.
      // Each index feeds a different setUserType call.
      final int _cursorIndexOfUserType_1 = CursorUtil.getColumnIndex(_cursor, "mc_userType");
      final int _cursorIndexOfState = CursorUtil.getColumnIndex(_cursor, "mc_state");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndex(_cursor, "mc_header");
      final int _cursorIndexOfCustomerMessageContent = CursorUtil.getColumnIndex(_cursor, "mc_customerMessageContent");
      final int _cursorIndexOfDisableButtonForClient = CursorUtil.getColumnIndex(_cursor, "mc_disableButtonForClient");
      final int _cursorIndexOfWebviewURL = CursorUtil.getColumnIndex(_cursor, "mc_webviewURL");
      final int _cursorIndexOfSubMessageType = CursorUtil.getColumnIndex(_cursor, "mc_subMessageType");
      // Indices from here to the end of the list belong to the embedded Media object.
      final int _cursorIndexOfIdLong = CursorUtil.getColumnIndex(_cursor, "media_idLong");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "media_duration");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "media_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "media_title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "media_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "media_status");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndex(_cursor, "media_thumbnailUrl");
      final int _cursorIndexOfFileSizeInBytes = CursorUtil.getColumnIndex(_cursor, "media_fileSizeInBytes");
      // Assigned exactly once on each branch so it can stay final.
      final ChatRoomMessage _result;
      // moveToFirst returns false on an empty result, which sends control to the null branch.
      if (_cursor.moveToFirst()) {
        // An embedded object stays null when all of its columns are null.
        final MessageContentObject _tmpMessageContentObject;
        // This check must name exactly the 29 mc_ columns read below. If a column is added to the
        // mapping but not here, a row whose only non-null content is that column returns a null
        // content object and drops the value.
        if (_cursor.isNull(_cursorIndexOfCustomerMessageTitle) && _cursor.isNull(_cursorIndexOfMessageContentString) && _cursor.isNull(_cursorIndexOfButton) && _cursor.isNull(_cursorIndexOfTherapistMessageContent) && _cursor.isNull(_cursorIndexOfMatchType) && _cursor.isNull(_cursorIndexOfSwitchType) && _cursor.isNull(_cursorIndexOfFunnelVariation) && _cursor.isNull(_cursorIndexOfMatchId) && _cursor.isNull(_cursorIndexOfInternalVideoCallId) && _cursor.isNull(_cursorIndexOfTokenExpiresAt) && _cursor.isNull(_cursorIndexOfRoomIdLong) && _cursor.isNull(_cursorIndexOfBookingIdString) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfCreditMinutes) && _cursor.isNull(_cursorIndexOfVideoCreditType) && _cursor.isNull(_cursorIndexOfTherapistFirstName) && _cursor.isNull(_cursorIndexOfPrimaryButtonText) && _cursor.isNull(_cursorIndexOfSecondaryButtonText) && _cursor.isNull(_cursorIndexOfCaseId) && _cursor.isNull(_cursorIndexOfModality) && _cursor.isNull(_cursorIndexOfTherapistId) && _cursor.isNull(_cursorIndexOfPseudonym) && _cursor.isNull(_cursorIndexOfUserType_1) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfHeader) && _cursor.isNull(_cursorIndexOfCustomerMessageContent) && _cursor.isNull(_cursorIndexOfDisableButtonForClient) && _cursor.isNull(_cursorIndexOfWebviewURL) && _cursor.isNull(_cursorIndexOfSubMessageType)) {
          _tmpMessageContentObject = null;
        } else {
          _tmpMessageContentObject = new MessageContentObject();
          _tmpMessageContentObject.setCustomerMessageTitle(_cursor.isNull(_cursorIndexOfCustomerMessageTitle) ? null : _cursor.getString(_cursorIndexOfCustomerMessageTitle));
          _tmpMessageContentObject.setMessageContentString(_cursor.isNull(_cursorIndexOfMessageContentString) ? null : _cursor.getString(_cursorIndexOfMessageContentString));
          _tmpMessageContentObject.setButton(_cursor.isNull(_cursorIndexOfButton) ? null : _cursor.getString(_cursorIndexOfButton));
          _tmpMessageContentObject.setTherapistMessageContent(_cursor.isNull(_cursorIndexOfTherapistMessageContent) ? null : _cursor.getString(_cursorIndexOfTherapistMessageContent));
          _tmpMessageContentObject.setMatchType(_cursor.isNull(_cursorIndexOfMatchType) ? null : _cursor.getString(_cursorIndexOfMatchType));
          _tmpMessageContentObject.setSwitchType(_cursor.isNull(_cursorIndexOfSwitchType) ? null : _cursor.getString(_cursorIndexOfSwitchType));
          _tmpMessageContentObject.setFunnelVariation(_cursor.isNull(_cursorIndexOfFunnelVariation) ? null : _cursor.getString(_cursorIndexOfFunnelVariation));
          // Nullable numeric columns are checked with isNull before getLong or getInt. This keeps
          // a NULL as a null wrapper rather than the number the cursor would return for it.
          _tmpMessageContentObject.setMatchId(_cursor.isNull(_cursorIndexOfMatchId) ? null : _cursor.getLong(_cursorIndexOfMatchId));
          _tmpMessageContentObject.setInternalVideoCallId(_cursor.isNull(_cursorIndexOfInternalVideoCallId) ? null : _cursor.getInt(_cursorIndexOfInternalVideoCallId));
          _tmpMessageContentObject.setTokenExpiresAt(_cursor.isNull(_cursorIndexOfTokenExpiresAt) ? null : _cursor.getString(_cursorIndexOfTokenExpiresAt));
          _tmpMessageContentObject.setRoomIdLong(_cursor.isNull(_cursorIndexOfRoomIdLong) ? null : _cursor.getLong(_cursorIndexOfRoomIdLong));
          _tmpMessageContentObject.setBookingIdString(_cursor.isNull(_cursorIndexOfBookingIdString) ? null : _cursor.getString(_cursorIndexOfBookingIdString));
          _tmpMessageContentObject.setStartTime(_cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getString(_cursorIndexOfStartTime));
          _tmpMessageContentObject.setCreditMinutes(_cursor.isNull(_cursorIndexOfCreditMinutes) ? null : _cursor.getInt(_cursorIndexOfCreditMinutes));
          _tmpMessageContentObject.setVideoCreditType(_cursor.isNull(_cursorIndexOfVideoCreditType) ? null : _cursor.getString(_cursorIndexOfVideoCreditType));
          _tmpMessageContentObject.setTherapistFirstName(_cursor.isNull(_cursorIndexOfTherapistFirstName) ? null : _cursor.getString(_cursorIndexOfTherapistFirstName));
          _tmpMessageContentObject.setPrimaryButtonText(_cursor.isNull(_cursorIndexOfPrimaryButtonText) ? null : _cursor.getString(_cursorIndexOfPrimaryButtonText));
          _tmpMessageContentObject.setSecondaryButtonText(_cursor.isNull(_cursorIndexOfSecondaryButtonText) ? null : _cursor.getString(_cursorIndexOfSecondaryButtonText));
          _tmpMessageContentObject.setCaseId(_cursor.isNull(_cursorIndexOfCaseId) ? null : _cursor.getLong(_cursorIndexOfCaseId));
          _tmpMessageContentObject.setModality(_cursor.isNull(_cursorIndexOfModality) ? null : _cursor.getString(_cursorIndexOfModality));
          _tmpMessageContentObject.setTherapistId(_cursor.isNull(_cursorIndexOfTherapistId) ? null : _cursor.getLong(_cursorIndexOfTherapistId));
          _tmpMessageContentObject.setPseudonym(_cursor.isNull(_cursorIndexOfPseudonym) ? null : _cursor.getString(_cursorIndexOfPseudonym));
          _tmpMessageContentObject.setUserType(_cursor.isNull(_cursorIndexOfUserType_1) ? null : _cursor.getString(_cursorIndexOfUserType_1));
          _tmpMessageContentObject.setState(_cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState));
          _tmpMessageContentObject.setHeader(_cursor.isNull(_cursorIndexOfHeader) ? null : _cursor.getString(_cursorIndexOfHeader));
          _tmpMessageContentObject.setCustomerMessageContent(_cursor.isNull(_cursorIndexOfCustomerMessageContent) ? null : _cursor.getString(_cursorIndexOfCustomerMessageContent));
          // The content flag is stored as an integer and decoded in two steps so NULL survives as
          // a null Boolean. For example, NULL gives null, 0 gives false, and 1 or 2 gives true.
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfDisableButtonForClient)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfDisableButtonForClient);
          }
          _tmpMessageContentObject.setDisableButtonForClient(_tmp == null ? null : _tmp != 0);
          _tmpMessageContentObject.setWebviewURL(_cursor.isNull(_cursorIndexOfWebviewURL) ? null : _cursor.getString(_cursorIndexOfWebviewURL));
          _tmpMessageContentObject.setSubMessageType(_cursor.isNull(_cursorIndexOfSubMessageType) ? null : _cursor.getString(_cursorIndexOfSubMessageType));
        }
        final Media _tmpMedia;
        // Same rule for the 8 media_ columns: one non-null media column, such as only media_url,
        // is enough to build a Media. The remaining fields then take their NULL handling from the
        // lines below.
        if (_cursor.isNull(_cursorIndexOfIdLong) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfFileSizeInBytes)) {
          _tmpMedia = null;
        } else {
          _tmpMedia = new Media();
          // Unlike the other media fields, id, duration and type have no isNull branch. Their
          // values come straight from getLong, getFloat and getInt even when the column is NULL,
          // so these setters never receive null from this method.
          _tmpMedia.setIdLong(_cursor.getLong(_cursorIndexOfIdLong));
          _tmpMedia.setDuration(_cursor.getFloat(_cursorIndexOfDuration));
          _tmpMedia.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
          _tmpMedia.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
          _tmpMedia.setType(_cursor.getInt(_cursorIndexOfType));
          _tmpMedia.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus));
          _tmpMedia.setThumbnailUrl(_cursor.isNull(_cursorIndexOfThumbnailUrl) ? null : _cursor.getString(_cursorIndexOfThumbnailUrl));
          _tmpMedia.setFileSizeInBytes(_cursor.isNull(_cursorIndexOfFileSizeInBytes) ? null : _cursor.getLong(_cursorIndexOfFileSizeInBytes));
        }
        _result = new ChatRoomMessage();
        // messageIdLong and localMessageIdLong are read without an isNull branch, unlike
        // mediaIdLong, which is stored as null when the column is NULL.
        _result.setMessageIdLong(_cursor.getLong(_cursorIndexOfMessageIdLong));
        _result.setCouponCodeString(_cursor.isNull(_cursorIndexOfCouponCodeString) ? null : _cursor.getString(_cursorIndexOfCouponCodeString));
        _result.setPlanIdString(_cursor.isNull(_cursorIndexOfPlanIdString) ? null : _cursor.getString(_cursorIndexOfPlanIdString));
        _result.setOfferIdString(_cursor.isNull(_cursorIndexOfOfferIdString) ? null : _cursor.getString(_cursorIndexOfOfferIdString));
        _result.setRoomIdString(_cursor.isNull(_cursorIndexOfRoomIdString) ? null : _cursor.getString(_cursorIndexOfRoomIdString));
        _result.setSenderUserName(_cursor.isNull(_cursorIndexOfSenderUserName) ? null : _cursor.getString(_cursorIndexOfSenderUserName));
        _result.setReplyTo(_cursor.isNull(_cursorIndexOfReplyTo) ? null : _cursor.getString(_cursorIndexOfReplyTo));
        _result.setMessageDeliveredString(_cursor.isNull(_cursorIndexOfMessageDeliveredString) ? null : _cursor.getString(_cursorIndexOfMessageDeliveredString));
        _result.setThreadIdString(_cursor.isNull(_cursorIndexOfThreadIdString) ? null : _cursor.getString(_cursorIndexOfThreadIdString));
        _result.setTherapistRequiredResponseDateString(_cursor.isNull(_cursorIndexOfTherapistRequiredResponseDateString) ? null : _cursor.getString(_cursorIndexOfTherapistRequiredResponseDateString));
        _result.setContextSwitch(_cursor.isNull(_cursorIndexOfContextSwitch) ? null : _cursor.getString(_cursorIndexOfContextSwitch));
        _result.setAfterDateString(_cursor.isNull(_cursorIndexOfAfterDateString) ? null : _cursor.getString(_cursorIndexOfAfterDateString));
        _result.setGroupIdString(_cursor.isNull(_cursorIndexOfGroupIdString) ? null : _cursor.getString(_cursorIndexOfGroupIdString));
        _result.setUserIdString(_cursor.isNull(_cursorIndexOfUserIdString) ? null : _cursor.getString(_cursorIndexOfUserIdString));
        _result.setMessageType(_cursor.isNull(_cursorIndexOfMessageType) ? null : _cursor.getString(_cursorIndexOfMessageType));
        _result.setMediaIdLong(_cursor.isNull(_cursorIndexOfMediaIdLong) ? null : _cursor.getLong(_cursorIndexOfMediaIdLong));
        _result.setCreatedAtDateString(_cursor.isNull(_cursorIndexOfCreatedAtDateString) ? null : _cursor.getString(_cursorIndexOfCreatedAtDateString));
        _result.setReplyIdString(_cursor.isNull(_cursorIndexOfReplyIdString) ? null : _cursor.getString(_cursorIndexOfReplyIdString));
        _result.setAvatarImageString(_cursor.isNull(_cursorIndexOfAvatarImageString) ? null : _cursor.getString(_cursorIndexOfAvatarImageString));
        _result.setUserType(_cursor.isNull(_cursorIndexOfUserType) ? null : _cursor.getString(_cursorIndexOfUserType));
        _result.setUserSubscriptionType(_cursor.isNull(_cursorIndexOfUserSubscriptionType) ? null : _cursor.getString(_cursorIndexOfUserSubscriptionType));
        _result.setSenderDisplayName(_cursor.isNull(_cursorIndexOfSenderDisplayName) ? null : _cursor.getString(_cursorIndexOfSenderDisplayName));
        _result.setCreatedFromDateString(_cursor.isNull(_cursorIndexOfCreatedFromDateString) ? null : _cursor.getString(_cursorIndexOfCreatedFromDateString));
        _result.setQuickReplyCountString(_cursor.isNull(_cursorIndexOfQuickReplyCountString) ? null : _cursor.getString(_cursorIndexOfQuickReplyCountString));
        _result.setLocalMessageIdLong(_cursor.getLong(_cursorIndexOfLocalMessageIdLong));
        _result.setLocalCreationTime(_cursor.isNull(_cursorIndexOfLocalCreationTime) ? null : _cursor.getString(_cursorIndexOfLocalCreationTime));
        _result.setDurationInMsString(_cursor.isNull(_cursorIndexOfDurationInMsString) ? null : _cursor.getString(_cursorIndexOfDurationInMsString));
        _result.setUserSurveyIdString(_cursor.isNull(_cursorIndexOfUserSurveyIdString) ? null : _cursor.getString(_cursorIndexOfUserSurveyIdString));
        // isSwitchTherapist has no null branch and is decoded as nonzero means true. A stored 0
        // gives false, and any other value, such as 5, gives true.
        _result.setSwitchTherapist(_cursor.getInt(_cursorIndexOfSwitchTherapist) != 0);
        _result.setSwitchTherapistText(_cursor.isNull(_cursorIndexOfSwitchTherapistText) ? null : _cursor.getString(_cursorIndexOfSwitchTherapistText));
        // The starred flag stays a nullable Integer rather than becoming a Boolean, so callers see
        // the raw stored number or null.
        _result.setIsStarredInt(_cursor.isNull(_cursorIndexOfIsStarredInt) ? null : _cursor.getInt(_cursorIndexOfIsStarredInt));
        _result.setStarredDateString(_cursor.isNull(_cursorIndexOfStarredDateString) ? null : _cursor.getString(_cursorIndexOfStarredDateString));
        _result.setClusterStatusString(_cursor.isNull(_cursorIndexOfClusterStatusString) ? null : _cursor.getString(_cursorIndexOfClusterStatusString));
        // currentProgressAudio is read as a plain int with no null branch.
        _result.setCurrentProgressAudio(_cursor.getInt(_cursorIndexOfCurrentProgressAudio));
        // Both embedded objects are built before the message and attached last, so either one may
        // be attached as null.
        _result.setMessageContentObject(_tmpMessageContentObject);
        _result.setMedia(_tmpMedia);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit, including exceptions thrown while mapping columns, so the cursor is
      // closed and the statement returned on both the found and not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatRoomMessage> getMediaMessagesForRoom(final String group) {
    // The `? == groupIdString` test follows SQL NULL rules, so a null group never equals anything
    // and the query returns an empty list rather than failing. `media_url IS NOT NULL` means every
    // returned row has a URL, and `ORDER BY messageIdLong DESC` puts the highest message id first.
    final String _sql = "SELECT * FROM chatRoomMessage WHERE ? == groupIdString AND media_url IS NOT NULL ORDER BY messageIdLong DESC";
    // The argument count of 1 must match the number of ? placeholders in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions start at 1, not 0.
    int _argIndex = 1;
    // A null group is bound as SQL NULL, because bindString is only used for a non-null value.
    // Under the == comparison above, NULL matches no row.
    if (group == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, group);
    }
    // This check runs before the cursor is opened, so a call from a disallowed context fails
    // before any query work or cursor cleanup is needed.
    __db.assertNotSuspendingTransaction();
    // The cursor returned here is owned by this method and is closed in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All column indexes are resolved once, before the first row is read. A renamed or missing
      // column therefore throws here before any object is built, and the loop reads by position
      // instead of looking up names for each row.
      final int _cursorIndexOfMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "messageIdLong");
      final int _cursorIndexOfCouponCodeString = CursorUtil.getColumnIndexOrThrow(_cursor, "couponCodeString");
      final int _cursorIndexOfPlanIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "planIdString");
      final int _cursorIndexOfOfferIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "offerIdString");
      final int _cursorIndexOfRoomIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "roomIdString");
      final int _cursorIndexOfSenderUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserName");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
      final int _cursorIndexOfMessageDeliveredString = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDeliveredString");
      final int _cursorIndexOfThreadIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "threadIdString");
      final int _cursorIndexOfTherapistRequiredResponseDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "therapistRequiredResponseDateString");
      final int _cursorIndexOfContextSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "contextSwitch");
      final int _cursorIndexOfAfterDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "afterDateString");
      final int _cursorIndexOfGroupIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdString");
      final int _cursorIndexOfUserIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userIdString");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMediaIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIdLong");
      final int _cursorIndexOfCreatedAtDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtDateString");
      final int _cursorIndexOfReplyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "replyIdString");
      final int _cursorIndexOfAvatarImageString = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarImageString");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfUserSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionType");
      final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderDisplayName");
      final int _cursorIndexOfCreatedFromDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDateString");
      final int _cursorIndexOfQuickReplyCountString = CursorUtil.getColumnIndexOrThrow(_cursor, "quickReplyCountString");
      final int _cursorIndexOfLocalMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "localMessageIdLong");
      final int _cursorIndexOfLocalCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localCreationTime");
      final int _cursorIndexOfDurationInMsString = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMsString");
      final int _cursorIndexOfUserSurveyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userSurveyIdString");
      final int _cursorIndexOfIsSwitchTherapist = CursorUtil.getColumnIndexOrThrow(_cursor, "isSwitchTherapist");
      final int _cursorIndexOfSwitchTherapistText = CursorUtil.getColumnIndexOrThrow(_cursor, "switchTherapistText");
      final int _cursorIndexOfIsStarredInt = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarredInt");
      final int _cursorIndexOfStarredDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "starredDateString");
      final int _cursorIndexOfClusterStatusString = CursorUtil.getColumnIndexOrThrow(_cursor, "clusterStatusString");
      final int _cursorIndexOfCurrentProgressAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgressAudio");
      // Columns with the mc_ prefix belong to the embedded MessageContentObject. Columns with the
      // media_ prefix below belong to the embedded Media. Both share the same row as the message.
      final int _cursorIndexOfMessageContentObjectCustomerMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageTitle");
      final int _cursorIndexOfMessageContentObjectMessageContentString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_messageContentString");
      final int _cursorIndexOfMessageContentObjectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_button");
      final int _cursorIndexOfMessageContentObjectTherapistMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistMessageContent");
      final int _cursorIndexOfMessageContentObjectMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchType");
      final int _cursorIndexOfMessageContentObjectSwitchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_switchType");
      final int _cursorIndexOfMessageContentObjectFunnelVariation = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_funnelVariation");
      final int _cursorIndexOfMessageContentObjectMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchId");
      // The InternalVideoCallId field reads the column mc_videoCallId. The column name and the
      // field name differ, so renaming one does not rename the other.
      final int _cursorIndexOfMessageContentObjectInternalVideoCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCallId");
      final int _cursorIndexOfMessageContentObjectTokenExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_tokenExpiresAt");
      final int _cursorIndexOfMessageContentObjectRoomIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_roomIdLong");
      final int _cursorIndexOfMessageContentObjectBookingIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_bookingIdString");
      final int _cursorIndexOfMessageContentObjectStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_startTime");
      final int _cursorIndexOfMessageContentObjectCreditMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_creditMinutes");
      final int _cursorIndexOfMessageContentObjectVideoCreditType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCreditType");
      final int _cursorIndexOfMessageContentObjectTherapistFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistFirstName");
      final int _cursorIndexOfMessageContentObjectPrimaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_primaryButtonText");
      final int _cursorIndexOfMessageContentObjectSecondaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_secondaryButtonText");
      final int _cursorIndexOfMessageContentObjectCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_caseId");
      final int _cursorIndexOfMessageContentObjectModality = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_modality");
      final int _cursorIndexOfMessageContentObjectTherapistId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistId");
      final int _cursorIndexOfMessageContentObjectPseudonym = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_pseudonym");
      final int _cursorIndexOfMessageContentObjectUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_userType");
      final int _cursorIndexOfMessageContentObjectState = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_state");
      final int _cursorIndexOfMessageContentObjectHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_header");
      final int _cursorIndexOfMessageContentObjectCustomerMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageContent");
      final int _cursorIndexOfMessageContentObjectDisableButtonForClient = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_disableButtonForClient");
      final int _cursorIndexOfMessageContentObjectWebviewURL = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_webviewURL");
      final int _cursorIndexOfMessageContentObjectSubMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_subMessageType");
      // media_idLong is the id column of the embedded Media and is separate from the top-level
      // mediaIdLong column. The _1 suffix only keeps the two index variables apart.
      final int _cursorIndexOfMediaIdLong_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "media_idLong");
      final int _cursorIndexOfMediaDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "media_duration");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfMediaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "media_title");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfMediaStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "media_status");
      final int _cursorIndexOfMediaThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnailUrl");
      final int _cursorIndexOfMediaFileSizeInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "media_fileSizeInBytes");
      // The list is sized to the row count up front. With zero rows the loop body never runs and
      // an empty list is returned.
      final List<ChatRoomMessage> _result = new ArrayList<ChatRoomMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatRoomMessage _item;
        _item = new ChatRoomMessage();
        final long _tmpMessageIdLong;
        // messageIdLong is read as a primitive long with no null check, so this column is expected
        // never to be NULL.
        _tmpMessageIdLong = _cursor.getLong(_cursorIndexOfMessageIdLong);
        _item.setMessageIdLong(_tmpMessageIdLong);
        // Each nullable column is tested with isNull before reading, so an SQL NULL becomes a Java
        // null instead of whatever the typed getter would give for it. The same pattern repeats
        // for every nullable field below.
        final String _tmpCouponCodeString;
        if (_cursor.isNull(_cursorIndexOfCouponCodeString)) {
          _tmpCouponCodeString = null;
        } else {
          _tmpCouponCodeString = _cursor.getString(_cursorIndexOfCouponCodeString);
        }
        _item.setCouponCodeString(_tmpCouponCodeString);
        final String _tmpPlanIdString;
        if (_cursor.isNull(_cursorIndexOfPlanIdString)) {
          _tmpPlanIdString = null;
        } else {
          _tmpPlanIdString = _cursor.getString(_cursorIndexOfPlanIdString);
        }
        _item.setPlanIdString(_tmpPlanIdString);
        final String _tmpOfferIdString;
        if (_cursor.isNull(_cursorIndexOfOfferIdString)) {
          _tmpOfferIdString = null;
        } else {
          _tmpOfferIdString = _cursor.getString(_cursorIndexOfOfferIdString);
        }
        _item.setOfferIdString(_tmpOfferIdString);
        final String _tmpRoomIdString;
        if (_cursor.isNull(_cursorIndexOfRoomIdString)) {
          _tmpRoomIdString = null;
        } else {
          _tmpRoomIdString = _cursor.getString(_cursorIndexOfRoomIdString);
        }
        _item.setRoomIdString(_tmpRoomIdString);
        final String _tmpSenderUserName;
        if (_cursor.isNull(_cursorIndexOfSenderUserName)) {
          _tmpSenderUserName = null;
        } else {
          _tmpSenderUserName = _cursor.getString(_cursorIndexOfSenderUserName);
        }
        _item.setSenderUserName(_tmpSenderUserName);
        final String _tmpReplyTo;
        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
          _tmpReplyTo = null;
        } else {
          _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo);
        }
        _item.setReplyTo(_tmpReplyTo);
        final String _tmpMessageDeliveredString;
        if (_cursor.isNull(_cursorIndexOfMessageDeliveredString)) {
          _tmpMessageDeliveredString = null;
        } else {
          _tmpMessageDeliveredString = _cursor.getString(_cursorIndexOfMessageDeliveredString);
        }
        _item.setMessageDeliveredString(_tmpMessageDeliveredString);
        final String _tmpThreadIdString;
        if (_cursor.isNull(_cursorIndexOfThreadIdString)) {
          _tmpThreadIdString = null;
        } else {
          _tmpThreadIdString = _cursor.getString(_cursorIndexOfThreadIdString);
        }
        _item.setThreadIdString(_tmpThreadIdString);
        final String _tmpTherapistRequiredResponseDateString;
        if (_cursor.isNull(_cursorIndexOfTherapistRequiredResponseDateString)) {
          _tmpTherapistRequiredResponseDateString = null;
        } else {
          _tmpTherapistRequiredResponseDateString = _cursor.getString(_cursorIndexOfTherapistRequiredResponseDateString);
        }
        _item.setTherapistRequiredResponseDateString(_tmpTherapistRequiredResponseDateString);
        final String _tmpContextSwitch;
        if (_cursor.isNull(_cursorIndexOfContextSwitch)) {
          _tmpContextSwitch = null;
        } else {
          _tmpContextSwitch = _cursor.getString(_cursorIndexOfContextSwitch);
        }
        _item.setContextSwitch(_tmpContextSwitch);
        final String _tmpAfterDateString;
        if (_cursor.isNull(_cursorIndexOfAfterDateString)) {
          _tmpAfterDateString = null;
        } else {
          _tmpAfterDateString = _cursor.getString(_cursorIndexOfAfterDateString);
        }
        _item.setAfterDateString(_tmpAfterDateString);
        final String _tmpGroupIdString;
        if (_cursor.isNull(_cursorIndexOfGroupIdString)) {
          _tmpGroupIdString = null;
        } else {
          _tmpGroupIdString = _cursor.getString(_cursorIndexOfGroupIdString);
        }
        _item.setGroupIdString(_tmpGroupIdString);
        final String _tmpUserIdString;
        if (_cursor.isNull(_cursorIndexOfUserIdString)) {
          _tmpUserIdString = null;
        } else {
          _tmpUserIdString = _cursor.getString(_cursorIndexOfUserIdString);
        }
        _item.setUserIdString(_tmpUserIdString);
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        // mediaIdLong is kept as a nullable Long, so a message without a media id keeps null
        // rather than 0.
        final Long _tmpMediaIdLong;
        if (_cursor.isNull(_cursorIndexOfMediaIdLong)) {
          _tmpMediaIdLong = null;
        } else {
          _tmpMediaIdLong = _cursor.getLong(_cursorIndexOfMediaIdLong);
        }
        _item.setMediaIdLong(_tmpMediaIdLong);
        final String _tmpCreatedAtDateString;
        if (_cursor.isNull(_cursorIndexOfCreatedAtDateString)) {
          _tmpCreatedAtDateString = null;
        } else {
          _tmpCreatedAtDateString = _cursor.getString(_cursorIndexOfCreatedAtDateString);
        }
        _item.setCreatedAtDateString(_tmpCreatedAtDateString);
        final String _tmpReplyIdString;
        if (_cursor.isNull(_cursorIndexOfReplyIdString)) {
          _tmpReplyIdString = null;
        } else {
          _tmpReplyIdString = _cursor.getString(_cursorIndexOfReplyIdString);
        }
        _item.setReplyIdString(_tmpReplyIdString);
        final String _tmpAvatarImageString;
        if (_cursor.isNull(_cursorIndexOfAvatarImageString)) {
          _tmpAvatarImageString = null;
        } else {
          _tmpAvatarImageString = _cursor.getString(_cursorIndexOfAvatarImageString);
        }
        _item.setAvatarImageString(_tmpAvatarImageString);
        final String _tmpUserType;
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _tmpUserType = null;
        } else {
          _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        }
        _item.setUserType(_tmpUserType);
        final String _tmpUserSubscriptionType;
        if (_cursor.isNull(_cursorIndexOfUserSubscriptionType)) {
          _tmpUserSubscriptionType = null;
        } else {
          _tmpUserSubscriptionType = _cursor.getString(_cursorIndexOfUserSubscriptionType);
        }
        _item.setUserSubscriptionType(_tmpUserSubscriptionType);
        final String _tmpSenderDisplayName;
        if (_cursor.isNull(_cursorIndexOfSenderDisplayName)) {
          _tmpSenderDisplayName = null;
        } else {
          _tmpSenderDisplayName = _cursor.getString(_cursorIndexOfSenderDisplayName);
        }
        _item.setSenderDisplayName(_tmpSenderDisplayName);
        final String _tmpCreatedFromDateString;
        if (_cursor.isNull(_cursorIndexOfCreatedFromDateString)) {
          _tmpCreatedFromDateString = null;
        } else {
          _tmpCreatedFromDateString = _cursor.getString(_cursorIndexOfCreatedFromDateString);
        }
        _item.setCreatedFromDateString(_tmpCreatedFromDateString);
        final String _tmpQuickReplyCountString;
        if (_cursor.isNull(_cursorIndexOfQuickReplyCountString)) {
          _tmpQuickReplyCountString = null;
        } else {
          _tmpQuickReplyCountString = _cursor.getString(_cursorIndexOfQuickReplyCountString);
        }
        _item.setQuickReplyCountString(_tmpQuickReplyCountString);
        final long _tmpLocalMessageIdLong;
        // localMessageIdLong is read as a primitive with no null check, like messageIdLong, so the
        // column is expected to be non-null.
        _tmpLocalMessageIdLong = _cursor.getLong(_cursorIndexOfLocalMessageIdLong);
        _item.setLocalMessageIdLong(_tmpLocalMessageIdLong);
        final String _tmpLocalCreationTime;
        if (_cursor.isNull(_cursorIndexOfLocalCreationTime)) {
          _tmpLocalCreationTime = null;
        } else {
          _tmpLocalCreationTime = _cursor.getString(_cursorIndexOfLocalCreationTime);
        }
        _item.setLocalCreationTime(_tmpLocalCreationTime);
        final String _tmpDurationInMsString;
        if (_cursor.isNull(_cursorIndexOfDurationInMsString)) {
          _tmpDurationInMsString = null;
        } else {
          _tmpDurationInMsString = _cursor.getString(_cursorIndexOfDurationInMsString);
        }
        _item.setDurationInMsString(_tmpDurationInMsString);
        final String _tmpUserSurveyIdString;
        if (_cursor.isNull(_cursorIndexOfUserSurveyIdString)) {
          _tmpUserSurveyIdString = null;
        } else {
          _tmpUserSurveyIdString = _cursor.getString(_cursorIndexOfUserSurveyIdString);
        }
        _item.setUserSurveyIdString(_tmpUserSurveyIdString);
        final boolean _tmpIsSwitchTherapist;
        final int _tmp;
        // The flag is stored as an integer and read with no null check. Any non-zero value counts
        // as true, so 1 and 2 both give true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsSwitchTherapist);
        _tmpIsSwitchTherapist = _tmp != 0;
        _item.setSwitchTherapist(_tmpIsSwitchTherapist);
        final String _tmpSwitchTherapistText;
        if (_cursor.isNull(_cursorIndexOfSwitchTherapistText)) {
          _tmpSwitchTherapistText = null;
        } else {
          _tmpSwitchTherapistText = _cursor.getString(_cursorIndexOfSwitchTherapistText);
        }
        _item.setSwitchTherapistText(_tmpSwitchTherapistText);
        // The starred flag is kept as a nullable Integer rather than a boolean, so a NULL column
        // stays distinct from 0.
        final Integer _tmpIsStarredInt;
        if (_cursor.isNull(_cursorIndexOfIsStarredInt)) {
          _tmpIsStarredInt = null;
        } else {
          _tmpIsStarredInt = _cursor.getInt(_cursorIndexOfIsStarredInt);
        }
        _item.setIsStarredInt(_tmpIsStarredInt);
        final String _tmpStarredDateString;
        if (_cursor.isNull(_cursorIndexOfStarredDateString)) {
          _tmpStarredDateString = null;
        } else {
          _tmpStarredDateString = _cursor.getString(_cursorIndexOfStarredDateString);
        }
        _item.setStarredDateString(_tmpStarredDateString);
        final String _tmpClusterStatusString;
        if (_cursor.isNull(_cursorIndexOfClusterStatusString)) {
          _tmpClusterStatusString = null;
        } else {
          _tmpClusterStatusString = _cursor.getString(_cursorIndexOfClusterStatusString);
        }
        _item.setClusterStatusString(_tmpClusterStatusString);
        final int _tmpCurrentProgressAudio;
        // Audio progress is read as a primitive int with no null check.
        _tmpCurrentProgressAudio = _cursor.getInt(_cursorIndexOfCurrentProgressAudio);
        _item.setCurrentProgressAudio(_tmpCurrentProgressAudio);
        final MessageContentObject _tmpMessageContentObject;
        // The embedded content object is left null only when every one of the 29 mc_ columns is
        // NULL. A single non-null mc_ column is enough to build a full MessageContentObject, with
        // all its other fields set to null. Adding a column to the embedded type means adding it
        // both to this check and to the field reads below.
        if (_cursor.isNull(_cursorIndexOfMessageContentObjectCustomerMessageTitle)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectMessageContentString)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectButton)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectTherapistMessageContent)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectMatchType)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectSwitchType)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectFunnelVariation)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectMatchId)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectInternalVideoCallId)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectTokenExpiresAt)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectRoomIdLong)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectBookingIdString)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectStartTime)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectCreditMinutes)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectVideoCreditType)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectTherapistFirstName)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectPrimaryButtonText)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectSecondaryButtonText)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectCaseId)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectModality)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectTherapistId)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectPseudonym)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectUserType)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectState)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectHeader)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectCustomerMessageContent)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectDisableButtonForClient)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectWebviewURL)
            && _cursor.isNull(_cursorIndexOfMessageContentObjectSubMessageType)) {
          _tmpMessageContentObject = null;
        } else {
          _tmpMessageContentObject = new MessageContentObject();
          final String _tmpCustomerMessageTitle;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectCustomerMessageTitle)) {
            _tmpCustomerMessageTitle = null;
          } else {
            _tmpCustomerMessageTitle = _cursor.getString(_cursorIndexOfMessageContentObjectCustomerMessageTitle);
          }
          _tmpMessageContentObject.setCustomerMessageTitle(_tmpCustomerMessageTitle);
          final String _tmpMessageContentString;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectMessageContentString)) {
            _tmpMessageContentString = null;
          } else {
            _tmpMessageContentString = _cursor.getString(_cursorIndexOfMessageContentObjectMessageContentString);
          }
          _tmpMessageContentObject.setMessageContentString(_tmpMessageContentString);
          final String _tmpButton;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectButton)) {
            _tmpButton = null;
          } else {
            _tmpButton = _cursor.getString(_cursorIndexOfMessageContentObjectButton);
          }
          _tmpMessageContentObject.setButton(_tmpButton);
          final String _tmpTherapistMessageContent;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectTherapistMessageContent)) {
            _tmpTherapistMessageContent = null;
          } else {
            _tmpTherapistMessageContent = _cursor.getString(_cursorIndexOfMessageContentObjectTherapistMessageContent);
          }
          _tmpMessageContentObject.setTherapistMessageContent(_tmpTherapistMessageContent);
          final String _tmpMatchType;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectMatchType)) {
            _tmpMatchType = null;
          } else {
            _tmpMatchType = _cursor.getString(_cursorIndexOfMessageContentObjectMatchType);
          }
          _tmpMessageContentObject.setMatchType(_tmpMatchType);
          final String _tmpSwitchType;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectSwitchType)) {
            _tmpSwitchType = null;
          } else {
            _tmpSwitchType = _cursor.getString(_cursorIndexOfMessageContentObjectSwitchType);
          }
          _tmpMessageContentObject.setSwitchType(_tmpSwitchType);
          final String _tmpFunnelVariation;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectFunnelVariation)) {
            _tmpFunnelVariation = null;
          } else {
            _tmpFunnelVariation = _cursor.getString(_cursorIndexOfMessageContentObjectFunnelVariation);
          }
          _tmpMessageContentObject.setFunnelVariation(_tmpFunnelVariation);
          // Numeric ids in the embedded content use boxed Long or Integer, so a missing value
          // stays null instead of turning into 0.
          final Long _tmpMatchId;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectMatchId)) {
            _tmpMatchId = null;
          } else {
            _tmpMatchId = _cursor.getLong(_cursorIndexOfMessageContentObjectMatchId);
          }
          _tmpMessageContentObject.setMatchId(_tmpMatchId);
          final Integer _tmpInternalVideoCallId;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectInternalVideoCallId)) {
            _tmpInternalVideoCallId = null;
          } else {
            _tmpInternalVideoCallId = _cursor.getInt(_cursorIndexOfMessageContentObjectInternalVideoCallId);
          }
          _tmpMessageContentObject.setInternalVideoCallId(_tmpInternalVideoCallId);
          final String _tmpTokenExpiresAt;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectTokenExpiresAt)) {
            _tmpTokenExpiresAt = null;
          } else {
            _tmpTokenExpiresAt = _cursor.getString(_cursorIndexOfMessageContentObjectTokenExpiresAt);
          }
          _tmpMessageContentObject.setTokenExpiresAt(_tmpTokenExpiresAt);
          final Long _tmpRoomIdLong;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectRoomIdLong)) {
            _tmpRoomIdLong = null;
          } else {
            _tmpRoomIdLong = _cursor.getLong(_cursorIndexOfMessageContentObjectRoomIdLong);
          }
          _tmpMessageContentObject.setRoomIdLong(_tmpRoomIdLong);
          final String _tmpBookingIdString;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectBookingIdString)) {
            _tmpBookingIdString = null;
          } else {
            _tmpBookingIdString = _cursor.getString(_cursorIndexOfMessageContentObjectBookingIdString);
          }
          _tmpMessageContentObject.setBookingIdString(_tmpBookingIdString);
          final String _tmpStartTime;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectStartTime)) {
            _tmpStartTime = null;
          } else {
            _tmpStartTime = _cursor.getString(_cursorIndexOfMessageContentObjectStartTime);
          }
          _tmpMessageContentObject.setStartTime(_tmpStartTime);
          // creditMinutes is a nullable Integer, so an absent credit stays distinct from zero
          // minutes.
          final Integer _tmpCreditMinutes;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectCreditMinutes)) {
            _tmpCreditMinutes = null;
          } else {
            _tmpCreditMinutes = _cursor.getInt(_cursorIndexOfMessageContentObjectCreditMinutes);
          }
          _tmpMessageContentObject.setCreditMinutes(_tmpCreditMinutes);
          final String _tmpVideoCreditType;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectVideoCreditType)) {
            _tmpVideoCreditType = null;
          } else {
            _tmpVideoCreditType = _cursor.getString(_cursorIndexOfMessageContentObjectVideoCreditType);
          }
          _tmpMessageContentObject.setVideoCreditType(_tmpVideoCreditType);
          final String _tmpTherapistFirstName;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectTherapistFirstName)) {
            _tmpTherapistFirstName = null;
          } else {
            _tmpTherapistFirstName = _cursor.getString(_cursorIndexOfMessageContentObjectTherapistFirstName);
          }
          _tmpMessageContentObject.setTherapistFirstName(_tmpTherapistFirstName);
          final String _tmpPrimaryButtonText;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectPrimaryButtonText)) {
            _tmpPrimaryButtonText = null;
          } else {
            _tmpPrimaryButtonText = _cursor.getString(_cursorIndexOfMessageContentObjectPrimaryButtonText);
          }
          _tmpMessageContentObject.setPrimaryButtonText(_tmpPrimaryButtonText);
          final String _tmpSecondaryButtonText;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectSecondaryButtonText)) {
            _tmpSecondaryButtonText = null;
          } else {
            _tmpSecondaryButtonText = _cursor.getString(_cursorIndexOfMessageContentObjectSecondaryButtonText);
          }
          _tmpMessageContentObject.setSecondaryButtonText(_tmpSecondaryButtonText);
          final Long _tmpCaseId;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectCaseId)) {
            _tmpCaseId = null;
          } else {
            _tmpCaseId = _cursor.getLong(_cursorIndexOfMessageContentObjectCaseId);
          }
          _tmpMessageContentObject.setCaseId(_tmpCaseId);
          final String _tmpModality;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectModality)) {
            _tmpModality = null;
          } else {
            _tmpModality = _cursor.getString(_cursorIndexOfMessageContentObjectModality);
          }
          _tmpMessageContentObject.setModality(_tmpModality);
          final Long _tmpTherapistId;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectTherapistId)) {
            _tmpTherapistId = null;
          } else {
            _tmpTherapistId = _cursor.getLong(_cursorIndexOfMessageContentObjectTherapistId);
          }
          _tmpMessageContentObject.setTherapistId(_tmpTherapistId);
          final String _tmpPseudonym;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectPseudonym)) {
            _tmpPseudonym = null;
          } else {
            _tmpPseudonym = _cursor.getString(_cursorIndexOfMessageContentObjectPseudonym);
          }
          _tmpMessageContentObject.setPseudonym(_tmpPseudonym);
          // This is the mc_userType column of the embedded content, not the top-level userType
          // read earlier. Each one goes to its own object.
          final String _tmpUserType_1;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectUserType)) {
            _tmpUserType_1 = null;
          } else {
            _tmpUserType_1 = _cursor.getString(_cursorIndexOfMessageContentObjectUserType);
          }
          _tmpMessageContentObject.setUserType(_tmpUserType_1);
          final String _tmpState;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectState)) {
            _tmpState = null;
          } else {
            _tmpState = _cursor.getString(_cursorIndexOfMessageContentObjectState);
          }
          _tmpMessageContentObject.setState(_tmpState);
          final String _tmpHeader;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectHeader)) {
            _tmpHeader = null;
          } else {
            _tmpHeader = _cursor.getString(_cursorIndexOfMessageContentObjectHeader);
          }
          _tmpMessageContentObject.setHeader(_tmpHeader);
          final String _tmpCustomerMessageContent;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectCustomerMessageContent)) {
            _tmpCustomerMessageContent = null;
          } else {
            _tmpCustomerMessageContent = _cursor.getString(_cursorIndexOfMessageContentObjectCustomerMessageContent);
          }
          _tmpMessageContentObject.setCustomerMessageContent(_tmpCustomerMessageContent);
          final Boolean _tmpDisableButtonForClient;
          // disableButtonForClient keeps three states. NULL stays null, 0 becomes false, and any
          // other integer becomes true, so 5 reads as true.
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectDisableButtonForClient)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfMessageContentObjectDisableButtonForClient);
          }
          if (_tmp_1 == null) {
            _tmpDisableButtonForClient = null;
          } else {
            _tmpDisableButtonForClient = _tmp_1 != 0;
          }
          _tmpMessageContentObject.setDisableButtonForClient(_tmpDisableButtonForClient);
          final String _tmpWebviewURL;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectWebviewURL)) {
            _tmpWebviewURL = null;
          } else {
            _tmpWebviewURL = _cursor.getString(_cursorIndexOfMessageContentObjectWebviewURL);
          }
          _tmpMessageContentObject.setWebviewURL(_tmpWebviewURL);
          final String _tmpSubMessageType;
          if (_cursor.isNull(_cursorIndexOfMessageContentObjectSubMessageType)) {
            _tmpSubMessageType = null;
          } else {
            _tmpSubMessageType = _cursor.getString(_cursorIndexOfMessageContentObjectSubMessageType);
          }
          _tmpMessageContentObject.setSubMessageType(_tmpSubMessageType);
        }
        final Media _tmpMedia;
        // Media is left null only when all eight media_ columns are NULL. The WHERE clause
        // requires media_url to be non-null, so in this query every returned message gets a Media
        // object. If that filter is dropped, callers must handle a null Media.
        if (_cursor.isNull(_cursorIndexOfMediaIdLong_1) && _cursor.isNull(_cursorIndexOfMediaDuration)
            && _cursor.isNull(_cursorIndexOfMediaUrl) && _cursor.isNull(_cursorIndexOfMediaTitle)
            && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMediaStatus)
            && _cursor.isNull(_cursorIndexOfMediaThumbnailUrl) && _cursor.isNull(_cursorIndexOfMediaFileSizeInBytes)) {
          _tmpMedia = null;
        } else {
          _tmpMedia = new Media();
          final long _tmpIdLong;
          // idLong, duration and type are read into primitives with no null check. Media can be
          // built because some other media_ column is non-null, so a NULL in one of these three
          // still yields a primitive value rather than null.
          _tmpIdLong = _cursor.getLong(_cursorIndexOfMediaIdLong_1);
          _tmpMedia.setIdLong(_tmpIdLong);
          final float _tmpDuration;
          // Duration is read as a float. The type and the null handling must agree with the
          // column's declared affinity.
          _tmpDuration = _cursor.getFloat(_cursorIndexOfMediaDuration);
          _tmpMedia.setDuration(_tmpDuration);
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfMediaUrl);
          }
          _tmpMedia.setUrl(_tmpUrl);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfMediaTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfMediaTitle);
          }
          _tmpMedia.setTitle(_tmpTitle);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpMedia.setType(_tmpType);
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfMediaStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfMediaStatus);
          }
          _tmpMedia.setStatus(_tmpStatus);
          final String _tmpThumbnailUrl;
          if (_cursor.isNull(_cursorIndexOfMediaThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
          }
          _tmpMedia.setThumbnailUrl(_tmpThumbnailUrl);
          // File size is a nullable Long, so an unknown size stays null rather than 0.
          final Long _tmpFileSizeInBytes;
          if (_cursor.isNull(_cursorIndexOfMediaFileSizeInBytes)) {
            _tmpFileSizeInBytes = null;
          } else {
            _tmpFileSizeInBytes = _cursor.getLong(_cursorIndexOfMediaFileSizeInBytes);
          }
          _tmpMedia.setFileSizeInBytes(_tmpFileSizeInBytes);
        }
        // Both embedded parts are attached only after they are fully built, so a message never
        // holds a partly filled part. Either part may be null, as described above.
        _item.setMessageContentObject(_tmpMessageContentObject);
        _item.setMedia(_tmpMedia);
        _result.add(_item);
      }
      // The list holds one new ChatRoomMessage per row, in the query's order, and none of them is
      // shared with other calls.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

    /**
     * Returns a LiveData list of messages that match three conditions: groupIdString equals
     * roomIdString, messageType is one of types, and mediaIdLong is one of mediaId. Results are
     * ordered by ascending message id. Both lists must be non-null because their sizes are read
     * directly. Their elements are bound once, here, so later changes to the lists do not alter
     * the observed query.
     */
    @Override
    public LiveData<List<ChatRoomMessage>> getMediaMessagesForRoomIdString(String roomIdString,
            List<String> types, List<String> mediaId) {
        StringBuilder _stringBuilder = new StringBuilder();
        // The roomIdString argument is compared with the groupIdString column, not with the
        // roomIdString column that is also read into each message below.
        _stringBuilder.append("SELECT * FROM chatRoomMessage WHERE groupIdString = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND messageType IN (");
        // The size is read once. That same number sets the placeholders, the argument count and
        // the start of the next slot range.
        final int _inputSize = types.size();
        // One placeholder is appended per element of types. The SQL text therefore depends on the
        // list size.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND mediaIdLong IN (");
        final int _inputSize_1 = mediaId.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(") ORDER BY messageIdLong ASC");
        final String _sql = _stringBuilder.toString();
        // The argument count must equal the number of placeholders in _sql. For example, one group
        // id, two types and three media ids give 1 + 2 + 3 = 6 arguments. An empty list adds no
        // arguments.
        final int _argCount = 1 + _inputSize + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite parameters are 1-based. Slot 1 is always the single group id placeholder.
        int _argIndex = 1;
        // A null id binds NULL. Since "groupIdString = NULL" is never true in SQL, the query then
        // returns no rows.
        if (roomIdString == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomIdString);
        }
        // Types occupy slots 2 through 1 + types.size(). With two types, they fill slots 2 and 3.
        _argIndex = 2;
        for (String _item : types) {
            // A null element binds NULL inside the IN list. It matches no row, but its slot must
            // still be filled so the later indices stay aligned with the placeholders.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // This equals the slot after the last type. With two types, the first media id goes to
        // slot 4, where the second IN list in _sql begins.
        _argIndex = 2 + _inputSize;
        // Each media id fills one slot, up to _argCount. With two types and three media ids, these
        // are slots 4, 5 and 6.
        for (String _item_1 : mediaId) {
            if (_item_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item_1);
            }
            _argIndex ++;
        }
        // Only the chatRoomMessage table is watched. A write to it re-runs the callable and
        // delivers a fresh list; changes to other tables do not. Every re-run reuses the same
        // bound _statement.
        return __db.getInvalidationTracker().createLiveData(new String[]{"chatRoomMessage"}, false, new Callable<List<ChatRoomMessage>>() {
            @Override
            public List<ChatRoomMessage> call() throws Exception {
                // The query runs inside the callable, each time the LiveData computes a value, not
                // when this method returns.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indices are looked up by name once per run and reused for every row.
                    // Each lookup throws if the column is absent. Because the query is SELECT *,
                    // the table must hold every column listed here, including the mc_ and media_
                    // columns of the embedded objects.
                    final int _cursorIndexOfMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "messageIdLong");
                    final int _cursorIndexOfCouponCodeString = CursorUtil.getColumnIndexOrThrow(_cursor, "couponCodeString");
                    final int _cursorIndexOfPlanIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "planIdString");
                    final int _cursorIndexOfOfferIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "offerIdString");
                    final int _cursorIndexOfRoomIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "roomIdString");
                    final int _cursorIndexOfSenderUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserName");
                    final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
                    final int _cursorIndexOfMessageDeliveredString = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDeliveredString");
                    final int _cursorIndexOfThreadIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "threadIdString");
                    final int _cursorIndexOfTherapistRequiredResponseDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "therapistRequiredResponseDateString");
                    final int _cursorIndexOfContextSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "contextSwitch");
                    final int _cursorIndexOfAfterDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "afterDateString");
                    final int _cursorIndexOfGroupIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdString");
                    final int _cursorIndexOfUserIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userIdString");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfMediaIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIdLong");
                    final int _cursorIndexOfCreatedAtDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtDateString");
                    final int _cursorIndexOfReplyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "replyIdString");
                    final int _cursorIndexOfAvatarImageString = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarImageString");
                    // This userType column belongs to the message itself. The content object's
                    // user type comes from mc_userType below.
                    final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
                    final int _cursorIndexOfUserSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionType");
                    final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderDisplayName");
                    final int _cursorIndexOfCreatedFromDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDateString");
                    final int _cursorIndexOfQuickReplyCountString = CursorUtil.getColumnIndexOrThrow(_cursor, "quickReplyCountString");
                    final int _cursorIndexOfLocalMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "localMessageIdLong");
                    final int _cursorIndexOfLocalCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localCreationTime");
                    final int _cursorIndexOfDurationInMsString = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMsString");
                    final int _cursorIndexOfUserSurveyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userSurveyIdString");
                    final int _cursorIndexOfIsSwitchTherapist = CursorUtil.getColumnIndexOrThrow(_cursor, "isSwitchTherapist");
                    final int _cursorIndexOfSwitchTherapistText = CursorUtil.getColumnIndexOrThrow(_cursor, "switchTherapistText");
                    final int _cursorIndexOfIsStarredInt = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarredInt");
                    final int _cursorIndexOfStarredDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "starredDateString");
                    final int _cursorIndexOfClusterStatusString = CursorUtil.getColumnIndexOrThrow(_cursor, "clusterStatusString");
                    final int _cursorIndexOfCurrentProgressAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgressAudio");
                    final int _cursorIndexOfCustomerMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageTitle");
                    final int _cursorIndexOfMessageContentString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_messageContentString");
                    final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_button");
                    final int _cursorIndexOfTherapistMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistMessageContent");
                    final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchType");
                    final int _cursorIndexOfSwitchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_switchType");
                    final int _cursorIndexOfFunnelVariation = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_funnelVariation");
                    final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchId");
                    final int _cursorIndexOfInternalVideoCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCallId");
                    final int _cursorIndexOfTokenExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_tokenExpiresAt");
                    // mc_roomIdLong belongs to the content object and is separate from the
                    // message's roomIdString column.
                    final int _cursorIndexOfRoomIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_roomIdLong");
                    final int _cursorIndexOfBookingIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_bookingIdString");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_startTime");
                    final int _cursorIndexOfCreditMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_creditMinutes");
                    final int _cursorIndexOfVideoCreditType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCreditType");
                    final int _cursorIndexOfTherapistFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistFirstName");
                    final int _cursorIndexOfPrimaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_primaryButtonText");
                    final int _cursorIndexOfSecondaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_secondaryButtonText");
                    final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_caseId");
                    final int _cursorIndexOfModality = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_modality");
                    final int _cursorIndexOfTherapistId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistId");
                    final int _cursorIndexOfPseudonym = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_pseudonym");
                    // The suffixes cross over here. _cursorIndexOfUserType_1 (mc_userType) feeds
                    // the content object's _tmpUserType. _cursorIndexOfUserType (userType) feeds
                    // the message's _tmpUserType_1.
                    final int _cursorIndexOfUserType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_userType");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_state");
                    final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_header");
                    final int _cursorIndexOfCustomerMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageContent");
                    final int _cursorIndexOfDisableButtonForClient = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_disableButtonForClient");
                    final int _cursorIndexOfWebviewURL = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_webviewURL");
                    final int _cursorIndexOfSubMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_subMessageType");
                    // media_idLong is the embedded Media's id. The message's own mediaIdLong
                    // column, used in the WHERE clause, is read separately.
                    final int _cursorIndexOfIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "media_idLong");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "media_duration");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "media_title");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "media_status");
                    final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnailUrl");
                    final int _cursorIndexOfFileSizeInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "media_fileSizeInBytes");
                    // Capacity is set to the row count so the list does not grow while filling. An
                    // empty result gives an empty list, never null.
                    final List<ChatRoomMessage> _result = new ArrayList<ChatRoomMessage>(_cursor.getCount());
                    // Rows are appended in cursor order, which follows ORDER BY messageIdLong ASC.
                    // Rows with equal messageIdLong have no defined relative order.
                    while(_cursor.moveToNext()) {
                        final ChatRoomMessage _item_2;
                        final MessageContentObject _tmpMessageContentObject;
                        // The embedded content object stays null when all of its columns are null
                        if (! (_cursor.isNull(_cursorIndexOfCustomerMessageTitle) && _cursor.isNull(_cursorIndexOfMessageContentString) && _cursor.isNull(_cursorIndexOfButton) && _cursor.isNull(_cursorIndexOfTherapistMessageContent) && _cursor.isNull(_cursorIndexOfMatchType) && _cursor.isNull(_cursorIndexOfSwitchType) && _cursor.isNull(_cursorIndexOfFunnelVariation) && _cursor.isNull(_cursorIndexOfMatchId) && _cursor.isNull(_cursorIndexOfInternalVideoCallId) && _cursor.isNull(_cursorIndexOfTokenExpiresAt) && _cursor.isNull(_cursorIndexOfRoomIdLong) && _cursor.isNull(_cursorIndexOfBookingIdString) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfCreditMinutes) && _cursor.isNull(_cursorIndexOfVideoCreditType) && _cursor.isNull(_cursorIndexOfTherapistFirstName) && _cursor.isNull(_cursorIndexOfPrimaryButtonText) && _cursor.isNull(_cursorIndexOfSecondaryButtonText) && _cursor.isNull(_cursorIndexOfCaseId) && _cursor.isNull(_cursorIndexOfModality) && _cursor.isNull(_cursorIndexOfTherapistId) && _cursor.isNull(_cursorIndexOfPseudonym) && _cursor.isNull(_cursorIndexOfUserType_1) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfHeader) && _cursor.isNull(_cursorIndexOfCustomerMessageContent) && _cursor.isNull(_cursorIndexOfDisableButtonForClient) && _cursor.isNull(_cursorIndexOfWebviewURL) && _cursor.isNull(_cursorIndexOfSubMessageType))) {
                            // One non-null mc_ column is enough to create the object. Every other
                            // field is then set to null.
                            _tmpMessageContentObject = new MessageContentObject();
                            final String _tmpCustomerMessageTitle;
                            // Every content field is optional. Each reads as null when its column
                            // is NULL, and as the stored value otherwise.
                            if (_cursor.isNull(_cursorIndexOfCustomerMessageTitle)) {
                                _tmpCustomerMessageTitle = null;
                            } else {
                                _tmpCustomerMessageTitle = _cursor.getString(_cursorIndexOfCustomerMessageTitle);
                            }
                            _tmpMessageContentObject.setCustomerMessageTitle(_tmpCustomerMessageTitle);
                            final String _tmpMessageContentString;
                            if (_cursor.isNull(_cursorIndexOfMessageContentString)) {
                                _tmpMessageContentString = null;
                            } else {
                                _tmpMessageContentString = _cursor.getString(_cursorIndexOfMessageContentString);
                            }
                            _tmpMessageContentObject.setMessageContentString(_tmpMessageContentString);
                            final String _tmpButton;
                            if (_cursor.isNull(_cursorIndexOfButton)) {
                                _tmpButton = null;
                            } else {
                                _tmpButton = _cursor.getString(_cursorIndexOfButton);
                            }
                            _tmpMessageContentObject.setButton(_tmpButton);
                            final String _tmpTherapistMessageContent;
                            if (_cursor.isNull(_cursorIndexOfTherapistMessageContent)) {
                                _tmpTherapistMessageContent = null;
                            } else {
                                _tmpTherapistMessageContent = _cursor.getString(_cursorIndexOfTherapistMessageContent);
                            }
                            _tmpMessageContentObject.setTherapistMessageContent(_tmpTherapistMessageContent);
                            final String _tmpMatchType;
                            if (_cursor.isNull(_cursorIndexOfMatchType)) {
                                _tmpMatchType = null;
                            } else {
                                _tmpMatchType = _cursor.getString(_cursorIndexOfMatchType);
                            }
                            _tmpMessageContentObject.setMatchType(_tmpMatchType);
                            final String _tmpSwitchType;
                            if (_cursor.isNull(_cursorIndexOfSwitchType)) {
                                _tmpSwitchType = null;
                            } else {
                                _tmpSwitchType = _cursor.getString(_cursorIndexOfSwitchType);
                            }
                            _tmpMessageContentObject.setSwitchType(_tmpSwitchType);
                            final String _tmpFunnelVariation;
                            if (_cursor.isNull(_cursorIndexOfFunnelVariation)) {
                                _tmpFunnelVariation = null;
                            } else {
                                _tmpFunnelVariation = _cursor.getString(_cursorIndexOfFunnelVariation);
                            }
                            _tmpMessageContentObject.setFunnelVariation(_tmpFunnelVariation);
                            // Numeric content fields use boxed Long and Integer, so a NULL column
                            // stays null instead of becoming 0.
                            final Long _tmpMatchId;
                            if (_cursor.isNull(_cursorIndexOfMatchId)) {
                                _tmpMatchId = null;
                            } else {
                                _tmpMatchId = _cursor.getLong(_cursorIndexOfMatchId);
                            }
                            _tmpMessageContentObject.setMatchId(_tmpMatchId);
                            final Integer _tmpInternalVideoCallId;
                            if (_cursor.isNull(_cursorIndexOfInternalVideoCallId)) {
                                _tmpInternalVideoCallId = null;
                            } else {
                                _tmpInternalVideoCallId = _cursor.getInt(_cursorIndexOfInternalVideoCallId);
                            }
                            _tmpMessageContentObject.setInternalVideoCallId(_tmpInternalVideoCallId);
                            final String _tmpTokenExpiresAt;
                            if (_cursor.isNull(_cursorIndexOfTokenExpiresAt)) {
                                _tmpTokenExpiresAt = null;
                            } else {
                                _tmpTokenExpiresAt = _cursor.getString(_cursorIndexOfTokenExpiresAt);
                            }
                            _tmpMessageContentObject.setTokenExpiresAt(_tmpTokenExpiresAt);
                            final Long _tmpRoomIdLong;
                            if (_cursor.isNull(_cursorIndexOfRoomIdLong)) {
                                _tmpRoomIdLong = null;
                            } else {
                                _tmpRoomIdLong = _cursor.getLong(_cursorIndexOfRoomIdLong);
                            }
                            _tmpMessageContentObject.setRoomIdLong(_tmpRoomIdLong);
                            final String _tmpBookingIdString;
                            if (_cursor.isNull(_cursorIndexOfBookingIdString)) {
                                _tmpBookingIdString = null;
                            } else {
                                _tmpBookingIdString = _cursor.getString(_cursorIndexOfBookingIdString);
                            }
                            _tmpMessageContentObject.setBookingIdString(_tmpBookingIdString);
                            final String _tmpStartTime;
                            if (_cursor.isNull(_cursorIndexOfStartTime)) {
                                _tmpStartTime = null;
                            } else {
                                _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                            }
                            _tmpMessageContentObject.setStartTime(_tmpStartTime);
                            final Integer _tmpCreditMinutes;
                            if (_cursor.isNull(_cursorIndexOfCreditMinutes)) {
                                _tmpCreditMinutes = null;
                            } else {
                                _tmpCreditMinutes = _cursor.getInt(_cursorIndexOfCreditMinutes);
                            }
                            _tmpMessageContentObject.setCreditMinutes(_tmpCreditMinutes);
                            final String _tmpVideoCreditType;
                            if (_cursor.isNull(_cursorIndexOfVideoCreditType)) {
                                _tmpVideoCreditType = null;
                            } else {
                                _tmpVideoCreditType = _cursor.getString(_cursorIndexOfVideoCreditType);
                            }
                            _tmpMessageContentObject.setVideoCreditType(_tmpVideoCreditType);
                            final String _tmpTherapistFirstName;
                            if (_cursor.isNull(_cursorIndexOfTherapistFirstName)) {
                                _tmpTherapistFirstName = null;
                            } else {
                                _tmpTherapistFirstName = _cursor.getString(_cursorIndexOfTherapistFirstName);
                            }
                            _tmpMessageContentObject.setTherapistFirstName(_tmpTherapistFirstName);
                            final String _tmpPrimaryButtonText;
                            if (_cursor.isNull(_cursorIndexOfPrimaryButtonText)) {
                                _tmpPrimaryButtonText = null;
                            } else {
                                _tmpPrimaryButtonText = _cursor.getString(_cursorIndexOfPrimaryButtonText);
                            }
                            _tmpMessageContentObject.setPrimaryButtonText(_tmpPrimaryButtonText);
                            final String _tmpSecondaryButtonText;
                            if (_cursor.isNull(_cursorIndexOfSecondaryButtonText)) {
                                _tmpSecondaryButtonText = null;
                            } else {
                                _tmpSecondaryButtonText = _cursor.getString(_cursorIndexOfSecondaryButtonText);
                            }
                            _tmpMessageContentObject.setSecondaryButtonText(_tmpSecondaryButtonText);
                            final Long _tmpCaseId;
                            if (_cursor.isNull(_cursorIndexOfCaseId)) {
                                _tmpCaseId = null;
                            } else {
                                _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
                            }
                            _tmpMessageContentObject.setCaseId(_tmpCaseId);
                            final String _tmpModality;
                            if (_cursor.isNull(_cursorIndexOfModality)) {
                                _tmpModality = null;
                            } else {
                                _tmpModality = _cursor.getString(_cursorIndexOfModality);
                            }
                            _tmpMessageContentObject.setModality(_tmpModality);
                            final Long _tmpTherapistId;
                            if (_cursor.isNull(_cursorIndexOfTherapistId)) {
                                _tmpTherapistId = null;
                            } else {
                                _tmpTherapistId = _cursor.getLong(_cursorIndexOfTherapistId);
                            }
                            _tmpMessageContentObject.setTherapistId(_tmpTherapistId);
                            final String _tmpPseudonym;
                            if (_cursor.isNull(_cursorIndexOfPseudonym)) {
                                _tmpPseudonym = null;
                            } else {
                                _tmpPseudonym = _cursor.getString(_cursorIndexOfPseudonym);
                            }
                            _tmpMessageContentObject.setPseudonym(_tmpPseudonym);
                            final String _tmpUserType;
                            if (_cursor.isNull(_cursorIndexOfUserType_1)) {
                                _tmpUserType = null;
                            } else {
                                _tmpUserType = _cursor.getString(_cursorIndexOfUserType_1);
                            }
                            _tmpMessageContentObject.setUserType(_tmpUserType);
                            final String _tmpState;
                            if (_cursor.isNull(_cursorIndexOfState)) {
                                _tmpState = null;
                            } else {
                                _tmpState = _cursor.getString(_cursorIndexOfState);
                            }
                            _tmpMessageContentObject.setState(_tmpState);
                            final String _tmpHeader;
                            if (_cursor.isNull(_cursorIndexOfHeader)) {
                                _tmpHeader = null;
                            } else {
                                _tmpHeader = _cursor.getString(_cursorIndexOfHeader);
                            }
                            _tmpMessageContentObject.setHeader(_tmpHeader);
                            final String _tmpCustomerMessageContent;
                            if (_cursor.isNull(_cursorIndexOfCustomerMessageContent)) {
                                _tmpCustomerMessageContent = null;
                            } else {
                                _tmpCustomerMessageContent = _cursor.getString(_cursorIndexOfCustomerMessageContent);
                            }
                            _tmpMessageContentObject.setCustomerMessageContent(_tmpCustomerMessageContent);
                            // disableButtonForClient is stored as an integer. It is decoded in two
                            // steps so that a NULL column survives as null instead of becoming
                            // false.
                            final Integer _tmp;
                            if (_cursor.isNull(_cursorIndexOfDisableButtonForClient)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getInt(_cursorIndexOfDisableButtonForClient);
                            }
                            final Boolean _tmpDisableButtonForClient;
                            if (_tmp == null) {
                                _tmpDisableButtonForClient = null;
                            } else {
                                // Any non-zero value is true: 0 gives false, while 1 or 2 give
                                // true.
                                _tmpDisableButtonForClient = _tmp != 0;
                            }
                            _tmpMessageContentObject.setDisableButtonForClient(_tmpDisableButtonForClient);
                            final String _tmpWebviewURL;
                            if (_cursor.isNull(_cursorIndexOfWebviewURL)) {
                                _tmpWebviewURL = null;
                            } else {
                                _tmpWebviewURL = _cursor.getString(_cursorIndexOfWebviewURL);
                            }
                            _tmpMessageContentObject.setWebviewURL(_tmpWebviewURL);
                            final String _tmpSubMessageType;
                            if (_cursor.isNull(_cursorIndexOfSubMessageType)) {
                                _tmpSubMessageType = null;
                            } else {
                                _tmpSubMessageType = _cursor.getString(_cursorIndexOfSubMessageType);
                            }
                            _tmpMessageContentObject.setSubMessageType(_tmpSubMessageType);
                        } else {
                            _tmpMessageContentObject = null;
                        }
                        final Media _tmpMedia;
                        // A Media is created as soon as any one of its eight columns is non-null,
                        // even when media_idLong itself is NULL.
                        if (! (_cursor.isNull(_cursorIndexOfIdLong) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfFileSizeInBytes))) {
                            _tmpMedia = new Media();
                            // idLong, duration and type are primitives read without a NULL check.
                            // A NULL in any of them yields the cursor's value for NULL (0 on
                            // SQLite cursors), not null.
                            final long _tmpIdLong;
                            _tmpIdLong = _cursor.getLong(_cursorIndexOfIdLong);
                            _tmpMedia.setIdLong(_tmpIdLong);
                            final float _tmpDuration;
                            _tmpDuration = _cursor.getFloat(_cursorIndexOfDuration);
                            _tmpMedia.setDuration(_tmpDuration);
                            final String _tmpUrl;
                            if (_cursor.isNull(_cursorIndexOfUrl)) {
                                _tmpUrl = null;
                            } else {
                                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                            }
                            _tmpMedia.setUrl(_tmpUrl);
                            final String _tmpTitle;
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            }
                            _tmpMedia.setTitle(_tmpTitle);
                            final int _tmpType;
                            _tmpType = _cursor.getInt(_cursorIndexOfType);
                            _tmpMedia.setType(_tmpType);
                            final String _tmpStatus;
                            if (_cursor.isNull(_cursorIndexOfStatus)) {
                                _tmpStatus = null;
                            } else {
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                            }
                            _tmpMedia.setStatus(_tmpStatus);
                            final String _tmpThumbnailUrl;
                            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                                _tmpThumbnailUrl = null;
                            } else {
                                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                            }
                            _tmpMedia.setThumbnailUrl(_tmpThumbnailUrl);
                            // File size stays boxed, so an unknown size remains null rather than
                            // 0.
                            final Long _tmpFileSizeInBytes;
                            if (_cursor.isNull(_cursorIndexOfFileSizeInBytes)) {
                                _tmpFileSizeInBytes = null;
                            } else {
                                _tmpFileSizeInBytes = _cursor.getLong(_cursorIndexOfFileSizeInBytes);
                            }
                            _tmpMedia.setFileSizeInBytes(_tmpFileSizeInBytes);
                        } else {
                            _tmpMedia = null;
                        }
                        _item_2 = new ChatRoomMessage();
                        // messageIdLong is a primitive read without a NULL check. A NULL becomes
                        // the cursor's value for NULL.
                        final long _tmpMessageIdLong;
                        _tmpMessageIdLong = _cursor.getLong(_cursorIndexOfMessageIdLong);
                        _item_2.setMessageIdLong(_tmpMessageIdLong);
                        final String _tmpCouponCodeString;
                        if (_cursor.isNull(_cursorIndexOfCouponCodeString)) {
                            _tmpCouponCodeString = null;
                        } else {
                            _tmpCouponCodeString = _cursor.getString(_cursorIndexOfCouponCodeString);
                        }
                        _item_2.setCouponCodeString(_tmpCouponCodeString);
                        final String _tmpPlanIdString;
                        if (_cursor.isNull(_cursorIndexOfPlanIdString)) {
                            _tmpPlanIdString = null;
                        } else {
                            _tmpPlanIdString = _cursor.getString(_cursorIndexOfPlanIdString);
                        }
                        _item_2.setPlanIdString(_tmpPlanIdString);
                        final String _tmpOfferIdString;
                        if (_cursor.isNull(_cursorIndexOfOfferIdString)) {
                            _tmpOfferIdString = null;
                        } else {
                            _tmpOfferIdString = _cursor.getString(_cursorIndexOfOfferIdString);
                        }
                        _item_2.setOfferIdString(_tmpOfferIdString);
                        final String _tmpRoomIdString;
                        if (_cursor.isNull(_cursorIndexOfRoomIdString)) {
                            _tmpRoomIdString = null;
                        } else {
                            _tmpRoomIdString = _cursor.getString(_cursorIndexOfRoomIdString);
                        }
                        _item_2.setRoomIdString(_tmpRoomIdString);
                        final String _tmpSenderUserName;
                        if (_cursor.isNull(_cursorIndexOfSenderUserName)) {
                            _tmpSenderUserName = null;
                        } else {
                            _tmpSenderUserName = _cursor.getString(_cursorIndexOfSenderUserName);
                        }
                        _item_2.setSenderUserName(_tmpSenderUserName);
                        final String _tmpReplyTo;
                        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
                            _tmpReplyTo = null;
                        } else {
                            _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo);
                        }
                        _item_2.setReplyTo(_tmpReplyTo);
                        final String _tmpMessageDeliveredString;
                        if (_cursor.isNull(_cursorIndexOfMessageDeliveredString)) {
                            _tmpMessageDeliveredString = null;
                        } else {
                            _tmpMessageDeliveredString = _cursor.getString(_cursorIndexOfMessageDeliveredString);
                        }
                        _item_2.setMessageDeliveredString(_tmpMessageDeliveredString);
                        final String _tmpThreadIdString;
                        if (_cursor.isNull(_cursorIndexOfThreadIdString)) {
                            _tmpThreadIdString = null;
                        } else {
                            _tmpThreadIdString = _cursor.getString(_cursorIndexOfThreadIdString);
                        }
                        _item_2.setThreadIdString(_tmpThreadIdString);
                        final String _tmpTherapistRequiredResponseDateString;
                        if (_cursor.isNull(_cursorIndexOfTherapistRequiredResponseDateString)) {
                            _tmpTherapistRequiredResponseDateString = null;
                        } else {
                            _tmpTherapistRequiredResponseDateString = _cursor.getString(_cursorIndexOfTherapistRequiredResponseDateString);
                        }
                        _item_2.setTherapistRequiredResponseDateString(_tmpTherapistRequiredResponseDateString);
                        final String _tmpContextSwitch;
                        if (_cursor.isNull(_cursorIndexOfContextSwitch)) {
                            _tmpContextSwitch = null;
                        } else {
                            _tmpContextSwitch = _cursor.getString(_cursorIndexOfContextSwitch);
                        }
                        _item_2.setContextSwitch(_tmpContextSwitch);
                        final String _tmpAfterDateString;
                        if (_cursor.isNull(_cursorIndexOfAfterDateString)) {
                            _tmpAfterDateString = null;
                        } else {
                            _tmpAfterDateString = _cursor.getString(_cursorIndexOfAfterDateString);
                        }
                        _item_2.setAfterDateString(_tmpAfterDateString);
                        final String _tmpGroupIdString;
                        if (_cursor.isNull(_cursorIndexOfGroupIdString)) {
                            _tmpGroupIdString = null;
                        } else {
                            _tmpGroupIdString = _cursor.getString(_cursorIndexOfGroupIdString);
                        }
                        _item_2.setGroupIdString(_tmpGroupIdString);
                        final String _tmpUserIdString;
                        if (_cursor.isNull(_cursorIndexOfUserIdString)) {
                            _tmpUserIdString = null;
                        } else {
                            _tmpUserIdString = _cursor.getString(_cursorIndexOfUserIdString);
                        }
                        _item_2.setUserIdString(_tmpUserIdString);
                        final String _tmpMessageType;
                        if (_cursor.isNull(_cursorIndexOfMessageType)) {
                            _tmpMessageType = null;
                        } else {
                            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                        }
                        _item_2.setMessageType(_tmpMessageType);
                        final Long _tmpMediaIdLong;
                        if (_cursor.isNull(_cursorIndexOfMediaIdLong)) {
                            _tmpMediaIdLong = null;
                        } else {
                            _tmpMediaIdLong = _cursor.getLong(_cursorIndexOfMediaIdLong);
                        }
                        _item_2.setMediaIdLong(_tmpMediaIdLong);
                        final String _tmpCreatedAtDateString;
                        if (_cursor.isNull(_cursorIndexOfCreatedAtDateString)) {
                            _tmpCreatedAtDateString = null;
                        } else {
                            _tmpCreatedAtDateString = _cursor.getString(_cursorIndexOfCreatedAtDateString);
                        }
                        _item_2.setCreatedAtDateString(_tmpCreatedAtDateString);
                        final String _tmpReplyIdString;
                        if (_cursor.isNull(_cursorIndexOfReplyIdString)) {
                            _tmpReplyIdString = null;
                        } else {
                            _tmpReplyIdString = _cursor.getString(_cursorIndexOfReplyIdString);
                        }
                        _item_2.setReplyIdString(_tmpReplyIdString);
                        final String _tmpAvatarImageString;
                        if (_cursor.isNull(_cursorIndexOfAvatarImageString)) {
                            _tmpAvatarImageString = null;
                        } else {
                            _tmpAvatarImageString = _cursor.getString(_cursorIndexOfAvatarImageString);
                        }
                        _item_2.setAvatarImageString(_tmpAvatarImageString);
                        final String _tmpUserType_1;
                        if (_cursor.isNull(_cursorIndexOfUserType)) {
                            _tmpUserType_1 = null;
                        } else {
                            _tmpUserType_1 = _cursor.getString(_cursorIndexOfUserType);
                        }
                        _item_2.setUserType(_tmpUserType_1);
                        final String _tmpUserSubscriptionType;
                        if (_cursor.isNull(_cursorIndexOfUserSubscriptionType)) {
                            _tmpUserSubscriptionType = null;
                        } else {
                            _tmpUserSubscriptionType = _cursor.getString(_cursorIndexOfUserSubscriptionType);
                        }
                        _item_2.setUserSubscriptionType(_tmpUserSubscriptionType);
                        final String _tmpSenderDisplayName;
                        if (_cursor.isNull(_cursorIndexOfSenderDisplayName)) {
                            _tmpSenderDisplayName = null;
                        } else {
                            _tmpSenderDisplayName = _cursor.getString(_cursorIndexOfSenderDisplayName);
                        }
                        _item_2.setSenderDisplayName(_tmpSenderDisplayName);
                        final String _tmpCreatedFromDateString;
                        if (_cursor.isNull(_cursorIndexOfCreatedFromDateString)) {
                            _tmpCreatedFromDateString = null;
                        } else {
                            _tmpCreatedFromDateString = _cursor.getString(_cursorIndexOfCreatedFromDateString);
                        }
                        _item_2.setCreatedFromDateString(_tmpCreatedFromDateString);
                        final String _tmpQuickReplyCountString;
                        if (_cursor.isNull(_cursorIndexOfQuickReplyCountString)) {
                            _tmpQuickReplyCountString = null;
                        } else {
                            _tmpQuickReplyCountString = _cursor.getString(_cursorIndexOfQuickReplyCountString);
                        }
                        _item_2.setQuickReplyCountString(_tmpQuickReplyCountString);
                        // Like messageIdLong, this primitive is read without a NULL check.
                        final long _tmpLocalMessageIdLong;
                        _tmpLocalMessageIdLong = _cursor.getLong(_cursorIndexOfLocalMessageIdLong);
                        _item_2.setLocalMessageIdLong(_tmpLocalMessageIdLong);
                        final String _tmpLocalCreationTime;
                        if (_cursor.isNull(_cursorIndexOfLocalCreationTime)) {
                            _tmpLocalCreationTime = null;
                        } else {
                            _tmpLocalCreationTime = _cursor.getString(_cursorIndexOfLocalCreationTime);
                        }
                        _item_2.setLocalCreationTime(_tmpLocalCreationTime);
                        final String _tmpDurationInMsString;
                        if (_cursor.isNull(_cursorIndexOfDurationInMsString)) {
                            _tmpDurationInMsString = null;
                        } else {
                            _tmpDurationInMsString = _cursor.getString(_cursorIndexOfDurationInMsString);
                        }
                        _item_2.setDurationInMsString(_tmpDurationInMsString);
                        final String _tmpUserSurveyIdString;
                        if (_cursor.isNull(_cursorIndexOfUserSurveyIdString)) {
                            _tmpUserSurveyIdString = null;
                        } else {
                            _tmpUserSurveyIdString = _cursor.getString(_cursorIndexOfUserSurveyIdString);
                        }
                        _item_2.setUserSurveyIdString(_tmpUserSurveyIdString);
                        // isSwitchTherapist is a primitive boolean. 0 reads as false and any
                        // non-zero value as true. A NULL reads as 0 on SQLite cursors, so it also
                        // becomes false.
                        final boolean _tmpIsSwitchTherapist;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSwitchTherapist);
                        _tmpIsSwitchTherapist = _tmp_1 != 0;
                        _item_2.setSwitchTherapist(_tmpIsSwitchTherapist);
                        final String _tmpSwitchTherapistText;
                        if (_cursor.isNull(_cursorIndexOfSwitchTherapistText)) {
                            _tmpSwitchTherapistText = null;
                        } else {
                            _tmpSwitchTherapistText = _cursor.getString(_cursorIndexOfSwitchTherapistText);
                        }
                        _item_2.setSwitchTherapistText(_tmpSwitchTherapistText);
                        // isStarredInt keeps the raw integer and its null; it is not converted to
                        // a boolean here.
                        final Integer _tmpIsStarredInt;
                        if (_cursor.isNull(_cursorIndexOfIsStarredInt)) {
                            _tmpIsStarredInt = null;
                        } else {
                            _tmpIsStarredInt = _cursor.getInt(_cursorIndexOfIsStarredInt);
                        }
                        _item_2.setIsStarredInt(_tmpIsStarredInt);
                        final String _tmpStarredDateString;
                        if (_cursor.isNull(_cursorIndexOfStarredDateString)) {
                            _tmpStarredDateString = null;
                        } else {
                            _tmpStarredDateString = _cursor.getString(_cursorIndexOfStarredDateString);
                        }
                        _item_2.setStarredDateString(_tmpStarredDateString);
                        final String _tmpClusterStatusString;
                        if (_cursor.isNull(_cursorIndexOfClusterStatusString)) {
                            _tmpClusterStatusString = null;
                        } else {
                            _tmpClusterStatusString = _cursor.getString(_cursorIndexOfClusterStatusString);
                        }
                        _item_2.setClusterStatusString(_tmpClusterStatusString);
                        // currentProgressAudio is a primitive int read without a NULL check.
                        final int _tmpCurrentProgressAudio;
                        _tmpCurrentProgressAudio = _cursor.getInt(_cursorIndexOfCurrentProgressAudio);
                        _item_2.setCurrentProgressAudio(_tmpCurrentProgressAudio);
                        // Both embedded objects are attached after all scalar fields are set.
                        // Either may be null under the all-columns-null rules above.
                        _item_2.setMessageContentObject(_tmpMessageContentObject);
                        _item_2.setMedia(_tmpMedia);
                        _result.add(_item_2);
                    }
                    // Each run returns a new list.
                    return _result;
                } finally {
                    // Closing in finally releases the cursor even when a column lookup throws or a
                    // row fails to map.
                    _cursor.close();
                }
            }

            // The statement is released only when the garbage collector finalizes this callable.
            // Until then it stays held, so the LiveData can re-run the same bound query.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

  @Override
  public ChatRoomMessage getMessageByMediaIdLong(final long mediaId) {
    // SQL equality never matches NULL, so rows whose mediaIdLong is null are never returned,
    // whatever value is bound.
    final String _sql = "SELECT * FROM chatRoomMessage WHERE mediaIdLong = ?";
    // The second argument is the number of ? placeholders in _sql. Adding a placeholder means
    // raising it and binding the extra argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions start at 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mediaId);
    // Checked before the blocking query runs, so a call from inside a suspending transaction is
    // caught here instead of at the __db.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved by name once, before any row is read. If any listed column
      // is absent from the result, getColumnIndexOrThrow throws, so a table missing one column
      // fails the whole lookup even when that field would be null.
      final int _cursorIndexOfMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "messageIdLong");
      final int _cursorIndexOfCouponCodeString = CursorUtil.getColumnIndexOrThrow(_cursor, "couponCodeString");
      final int _cursorIndexOfPlanIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "planIdString");
      final int _cursorIndexOfOfferIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "offerIdString");
      final int _cursorIndexOfRoomIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "roomIdString");
      final int _cursorIndexOfSenderUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserName");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
      final int _cursorIndexOfMessageDeliveredString = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDeliveredString");
      final int _cursorIndexOfThreadIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "threadIdString");
      final int _cursorIndexOfTherapistRequiredResponseDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "therapistRequiredResponseDateString");
      final int _cursorIndexOfContextSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "contextSwitch");
      final int _cursorIndexOfAfterDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "afterDateString");
      final int _cursorIndexOfGroupIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdString");
      final int _cursorIndexOfUserIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userIdString");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMediaIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIdLong");
      final int _cursorIndexOfCreatedAtDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtDateString");
      final int _cursorIndexOfReplyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "replyIdString");
      final int _cursorIndexOfAvatarImageString = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarImageString");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfUserSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionType");
      final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderDisplayName");
      final int _cursorIndexOfCreatedFromDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDateString");
      final int _cursorIndexOfQuickReplyCountString = CursorUtil.getColumnIndexOrThrow(_cursor, "quickReplyCountString");
      final int _cursorIndexOfLocalMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "localMessageIdLong");
      final int _cursorIndexOfLocalCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localCreationTime");
      final int _cursorIndexOfDurationInMsString = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMsString");
      final int _cursorIndexOfUserSurveyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userSurveyIdString");
      final int _cursorIndexOfSwitchTherapist = CursorUtil.getColumnIndexOrThrow(_cursor, "isSwitchTherapist");
      final int _cursorIndexOfSwitchTherapistText = CursorUtil.getColumnIndexOrThrow(_cursor, "switchTherapistText");
      final int _cursorIndexOfIsStarredInt = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarredInt");
      final int _cursorIndexOfStarredDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "starredDateString");
      final int _cursorIndexOfClusterStatusString = CursorUtil.getColumnIndexOrThrow(_cursor, "clusterStatusString");
      final int _cursorIndexOfCurrentProgressAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgressAudio");
      // The mc_ prefix marks columns of the embedded MessageContentObject. Their field names drop
      // the prefix, so mc_matchId fills setMatchId.
      final int _cursorIndexOfCustomerMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageTitle");
      final int _cursorIndexOfMessageContentString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_messageContentString");
      final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_button");
      final int _cursorIndexOfTherapistMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistMessageContent");
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchType");
      final int _cursorIndexOfSwitchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_switchType");
      final int _cursorIndexOfFunnelVariation = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_funnelVariation");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchId");
      final int _cursorIndexOfInternalVideoCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCallId");
      final int _cursorIndexOfTokenExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_tokenExpiresAt");
      final int _cursorIndexOfRoomIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_roomIdLong");
      final int _cursorIndexOfBookingIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_bookingIdString");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_startTime");
      final int _cursorIndexOfCreditMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_creditMinutes");
      final int _cursorIndexOfVideoCreditType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCreditType");
      final int _cursorIndexOfTherapistFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistFirstName");
      final int _cursorIndexOfPrimaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_primaryButtonText");
      final int _cursorIndexOfSecondaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_secondaryButtonText");
      final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_caseId");
      final int _cursorIndexOfModality = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_modality");
      final int _cursorIndexOfTherapistId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistId");
      final int _cursorIndexOfPseudonym = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_pseudonym");
      // mc_userType is a separate column from the top-level userType. The _2 suffix keeps the two
      // indices apart; the first fills ChatRoomMessage and this one fills MessageContentObject.
      final int _cursorIndexOfUserType_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_userType");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_state");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_header");
      final int _cursorIndexOfCustomerMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageContent");
      final int _cursorIndexOfDisableButtonForClient = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_disableButtonForClient");
      final int _cursorIndexOfWebviewURL = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_webviewURL");
      final int _cursorIndexOfSubMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_subMessageType");
      // The media_ prefix marks columns of the embedded Media. For example, media_idLong fills
      // Media.setIdLong, not the top-level mediaIdLong.
      final int _cursorIndexOfIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "media_idLong");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "media_duration");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "media_title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "media_status");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnailUrl");
      final int _cursorIndexOfFileSizeInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "media_fileSizeInBytes");
      final ChatRoomMessage _result;
      // Only the first row is mapped. If several rows share the same mediaIdLong the rest are
      // ignored, and the query has no ORDER BY, so which row comes first is not fixed. With no
      // matching row the method returns null.
      if(_cursor.moveToFirst()) {
        final MessageContentObject _tmpMessageContentObject;
        // The embedded content object is null only when every mc_ column is null. One non-null mc_
        // column is enough to build an object, with its other fields left null. A new mc_ column
        // must be added to this check too, or a row where only that column is set would come back
        // with no content object.
        if (_cursor.isNull(_cursorIndexOfCustomerMessageTitle) && _cursor.isNull(_cursorIndexOfMessageContentString) && _cursor.isNull(_cursorIndexOfButton) && _cursor.isNull(_cursorIndexOfTherapistMessageContent) && _cursor.isNull(_cursorIndexOfMatchType) && _cursor.isNull(_cursorIndexOfSwitchType) && _cursor.isNull(_cursorIndexOfFunnelVariation) && _cursor.isNull(_cursorIndexOfMatchId) && _cursor.isNull(_cursorIndexOfInternalVideoCallId) && _cursor.isNull(_cursorIndexOfTokenExpiresAt) && _cursor.isNull(_cursorIndexOfRoomIdLong) && _cursor.isNull(_cursorIndexOfBookingIdString) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfCreditMinutes) && _cursor.isNull(_cursorIndexOfVideoCreditType) && _cursor.isNull(_cursorIndexOfTherapistFirstName) && _cursor.isNull(_cursorIndexOfPrimaryButtonText) && _cursor.isNull(_cursorIndexOfSecondaryButtonText) && _cursor.isNull(_cursorIndexOfCaseId) && _cursor.isNull(_cursorIndexOfModality) && _cursor.isNull(_cursorIndexOfTherapistId) && _cursor.isNull(_cursorIndexOfPseudonym) && _cursor.isNull(_cursorIndexOfUserType_2) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfHeader) && _cursor.isNull(_cursorIndexOfCustomerMessageContent) && _cursor.isNull(_cursorIndexOfDisableButtonForClient) && _cursor.isNull(_cursorIndexOfWebviewURL) && _cursor.isNull(_cursorIndexOfSubMessageType)) {
          _tmpMessageContentObject = null;
        } else {
          _tmpMessageContentObject = new MessageContentObject();
          if (_cursor.isNull(_cursorIndexOfCustomerMessageTitle)) {
            _tmpMessageContentObject.setCustomerMessageTitle(null);
          } else {
            _tmpMessageContentObject.setCustomerMessageTitle(_cursor.getString(_cursorIndexOfCustomerMessageTitle));
          }
          if (_cursor.isNull(_cursorIndexOfMessageContentString)) {
            _tmpMessageContentObject.setMessageContentString(null);
          } else {
            _tmpMessageContentObject.setMessageContentString(_cursor.getString(_cursorIndexOfMessageContentString));
          }
          if (_cursor.isNull(_cursorIndexOfButton)) {
            _tmpMessageContentObject.setButton(null);
          } else {
            _tmpMessageContentObject.setButton(_cursor.getString(_cursorIndexOfButton));
          }
          if (_cursor.isNull(_cursorIndexOfTherapistMessageContent)) {
            _tmpMessageContentObject.setTherapistMessageContent(null);
          } else {
            _tmpMessageContentObject.setTherapistMessageContent(_cursor.getString(_cursorIndexOfTherapistMessageContent));
          }
          if (_cursor.isNull(_cursorIndexOfMatchType)) {
            _tmpMessageContentObject.setMatchType(null);
          } else {
            _tmpMessageContentObject.setMatchType(_cursor.getString(_cursorIndexOfMatchType));
          }
          if (_cursor.isNull(_cursorIndexOfSwitchType)) {
            _tmpMessageContentObject.setSwitchType(null);
          } else {
            _tmpMessageContentObject.setSwitchType(_cursor.getString(_cursorIndexOfSwitchType));
          }
          if (_cursor.isNull(_cursorIndexOfFunnelVariation)) {
            _tmpMessageContentObject.setFunnelVariation(null);
          } else {
            _tmpMessageContentObject.setFunnelVariation(_cursor.getString(_cursorIndexOfFunnelVariation));
          }
          if (_cursor.isNull(_cursorIndexOfMatchId)) {
            _tmpMessageContentObject.setMatchId(null);
          } else {
            _tmpMessageContentObject.setMatchId(_cursor.getLong(_cursorIndexOfMatchId));
          }
          if (_cursor.isNull(_cursorIndexOfInternalVideoCallId)) {
            _tmpMessageContentObject.setInternalVideoCallId(null);
          } else {
            // The video call id is read with getInt, but matchId, caseId and therapistId use
            // getLong.
            _tmpMessageContentObject.setInternalVideoCallId(_cursor.getInt(_cursorIndexOfInternalVideoCallId));
          }
          if (_cursor.isNull(_cursorIndexOfTokenExpiresAt)) {
            _tmpMessageContentObject.setTokenExpiresAt(null);
          } else {
            _tmpMessageContentObject.setTokenExpiresAt(_cursor.getString(_cursorIndexOfTokenExpiresAt));
          }
          if (_cursor.isNull(_cursorIndexOfRoomIdLong)) {
            _tmpMessageContentObject.setRoomIdLong(null);
          } else {
            _tmpMessageContentObject.setRoomIdLong(_cursor.getLong(_cursorIndexOfRoomIdLong));
          }
          if (_cursor.isNull(_cursorIndexOfBookingIdString)) {
            _tmpMessageContentObject.setBookingIdString(null);
          } else {
            _tmpMessageContentObject.setBookingIdString(_cursor.getString(_cursorIndexOfBookingIdString));
          }
          if (_cursor.isNull(_cursorIndexOfStartTime)) {
            _tmpMessageContentObject.setStartTime(null);
          } else {
            _tmpMessageContentObject.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
          }
          if (_cursor.isNull(_cursorIndexOfCreditMinutes)) {
            _tmpMessageContentObject.setCreditMinutes(null);
          } else {
            // Credit minutes are read as an int; a null column keeps the field null instead of 0.
            _tmpMessageContentObject.setCreditMinutes(_cursor.getInt(_cursorIndexOfCreditMinutes));
          }
          if (_cursor.isNull(_cursorIndexOfVideoCreditType)) {
            _tmpMessageContentObject.setVideoCreditType(null);
          } else {
            _tmpMessageContentObject.setVideoCreditType(_cursor.getString(_cursorIndexOfVideoCreditType));
          }
          if (_cursor.isNull(_cursorIndexOfTherapistFirstName)) {
            _tmpMessageContentObject.setTherapistFirstName(null);
          } else {
            _tmpMessageContentObject.setTherapistFirstName(_cursor.getString(_cursorIndexOfTherapistFirstName));
          }
          if (_cursor.isNull(_cursorIndexOfPrimaryButtonText)) {
            _tmpMessageContentObject.setPrimaryButtonText(null);
          } else {
            _tmpMessageContentObject.setPrimaryButtonText(_cursor.getString(_cursorIndexOfPrimaryButtonText));
          }
          if (_cursor.isNull(_cursorIndexOfSecondaryButtonText)) {
            _tmpMessageContentObject.setSecondaryButtonText(null);
          } else {
            _tmpMessageContentObject.setSecondaryButtonText(_cursor.getString(_cursorIndexOfSecondaryButtonText));
          }
          if (_cursor.isNull(_cursorIndexOfCaseId)) {
            _tmpMessageContentObject.setCaseId(null);
          } else {
            _tmpMessageContentObject.setCaseId(_cursor.getLong(_cursorIndexOfCaseId));
          }
          if (_cursor.isNull(_cursorIndexOfModality)) {
            _tmpMessageContentObject.setModality(null);
          } else {
            _tmpMessageContentObject.setModality(_cursor.getString(_cursorIndexOfModality));
          }
          if (_cursor.isNull(_cursorIndexOfTherapistId)) {
            _tmpMessageContentObject.setTherapistId(null);
          } else {
            _tmpMessageContentObject.setTherapistId(_cursor.getLong(_cursorIndexOfTherapistId));
          }
          if (_cursor.isNull(_cursorIndexOfPseudonym)) {
            _tmpMessageContentObject.setPseudonym(null);
          } else {
            _tmpMessageContentObject.setPseudonym(_cursor.getString(_cursorIndexOfPseudonym));
          }
          if (_cursor.isNull(_cursorIndexOfUserType_2)) {
            _tmpMessageContentObject.setUserType(null);
          } else {
            _tmpMessageContentObject.setUserType(_cursor.getString(_cursorIndexOfUserType_2));
          }
          if (_cursor.isNull(_cursorIndexOfState)) {
            _tmpMessageContentObject.setState(null);
          } else {
            _tmpMessageContentObject.setState(_cursor.getString(_cursorIndexOfState));
          }
          if (_cursor.isNull(_cursorIndexOfHeader)) {
            _tmpMessageContentObject.setHeader(null);
          } else {
            _tmpMessageContentObject.setHeader(_cursor.getString(_cursorIndexOfHeader));
          }
          if (_cursor.isNull(_cursorIndexOfCustomerMessageContent)) {
            _tmpMessageContentObject.setCustomerMessageContent(null);
          } else {
            _tmpMessageContentObject.setCustomerMessageContent(_cursor.getString(_cursorIndexOfCustomerMessageContent));
          }

          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfDisableButtonForClient)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfDisableButtonForClient);
          }
          // A stored integer becomes a three-state Boolean. Null stays null, 0 gives false, and
          // any other value gives true, so 2 or -1 also read as true.
          _tmpMessageContentObject.setDisableButtonForClient(_tmp == null ? null : _tmp != 0);
          if (_cursor.isNull(_cursorIndexOfWebviewURL)) {
            _tmpMessageContentObject.setWebviewURL(null);
          } else {
            _tmpMessageContentObject.setWebviewURL(_cursor.getString(_cursorIndexOfWebviewURL));
          }
          if (_cursor.isNull(_cursorIndexOfSubMessageType)) {
            _tmpMessageContentObject.setSubMessageType(null);
          } else {
            _tmpMessageContentObject.setSubMessageType(_cursor.getString(_cursorIndexOfSubMessageType));
          }
        }
        final Media _tmpMedia;
        // Media is null only when every media_ column is null. Once any one is set, idLong,
        // duration and type are read below without a null check, so a null in those columns does
        // not stay null in the object.
        if (_cursor.isNull(_cursorIndexOfIdLong) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfFileSizeInBytes)) {
          _tmpMedia = null;
        } else {
          _tmpMedia = new Media();
          // There is no null check here, unlike the nullable media fields below. What getLong
          // yields for a null column is left to the Cursor implementation.
          _tmpMedia.setIdLong(_cursor.getLong(_cursorIndexOfIdLong));
          _tmpMedia.setDuration(_cursor.getFloat(_cursorIndexOfDuration));
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpMedia.setUrl(null);
          } else {
            _tmpMedia.setUrl(_cursor.getString(_cursorIndexOfUrl));
          }
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpMedia.setTitle(null);
          } else {
            _tmpMedia.setTitle(_cursor.getString(_cursorIndexOfTitle));
          }
          // Read as a primitive int with no null check, like idLong and duration above.
          _tmpMedia.setType(_cursor.getInt(_cursorIndexOfType));
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpMedia.setStatus(null);
          } else {
            _tmpMedia.setStatus(_cursor.getString(_cursorIndexOfStatus));
          }
          if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmpMedia.setThumbnailUrl(null);
          } else {
            _tmpMedia.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
          }
          if (_cursor.isNull(_cursorIndexOfFileSizeInBytes)) {
            _tmpMedia.setFileSizeInBytes(null);
          } else {
            _tmpMedia.setFileSizeInBytes(_cursor.getLong(_cursorIndexOfFileSizeInBytes));
          }
        }
        // The scalar columns are copied after both embedded objects are built. All reads come from
        // the same cursor row, so the order does not change the result.
        _result = new ChatRoomMessage();
        // messageIdLong is read as a primitive with no null check. A null column cannot reach the
        // object as null.
        _result.setMessageIdLong(_cursor.getLong(_cursorIndexOfMessageIdLong));
        if (_cursor.isNull(_cursorIndexOfCouponCodeString)) {
          _result.setCouponCodeString(null);
        } else {
          _result.setCouponCodeString(_cursor.getString(_cursorIndexOfCouponCodeString));
        }
        if (_cursor.isNull(_cursorIndexOfPlanIdString)) {
          _result.setPlanIdString(null);
        } else {
          _result.setPlanIdString(_cursor.getString(_cursorIndexOfPlanIdString));
        }
        if (_cursor.isNull(_cursorIndexOfOfferIdString)) {
          _result.setOfferIdString(null);
        } else {
          _result.setOfferIdString(_cursor.getString(_cursorIndexOfOfferIdString));
        }
        if (_cursor.isNull(_cursorIndexOfRoomIdString)) {
          _result.setRoomIdString(null);
        } else {
          _result.setRoomIdString(_cursor.getString(_cursorIndexOfRoomIdString));
        }
        if (_cursor.isNull(_cursorIndexOfSenderUserName)) {
          _result.setSenderUserName(null);
        } else {
          _result.setSenderUserName(_cursor.getString(_cursorIndexOfSenderUserName));
        }
        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
          _result.setReplyTo(null);
        } else {
          _result.setReplyTo(_cursor.getString(_cursorIndexOfReplyTo));
        }
        if (_cursor.isNull(_cursorIndexOfMessageDeliveredString)) {
          _result.setMessageDeliveredString(null);
        } else {
          _result.setMessageDeliveredString(_cursor.getString(_cursorIndexOfMessageDeliveredString));
        }
        if (_cursor.isNull(_cursorIndexOfThreadIdString)) {
          _result.setThreadIdString(null);
        } else {
          _result.setThreadIdString(_cursor.getString(_cursorIndexOfThreadIdString));
        }
        if (_cursor.isNull(_cursorIndexOfTherapistRequiredResponseDateString)) {
          _result.setTherapistRequiredResponseDateString(null);
        } else {
          _result.setTherapistRequiredResponseDateString(_cursor.getString(_cursorIndexOfTherapistRequiredResponseDateString));
        }
        if (_cursor.isNull(_cursorIndexOfContextSwitch)) {
          _result.setContextSwitch(null);
        } else {
          _result.setContextSwitch(_cursor.getString(_cursorIndexOfContextSwitch));
        }
        if (_cursor.isNull(_cursorIndexOfAfterDateString)) {
          _result.setAfterDateString(null);
        } else {
          _result.setAfterDateString(_cursor.getString(_cursorIndexOfAfterDateString));
        }
        if (_cursor.isNull(_cursorIndexOfGroupIdString)) {
          _result.setGroupIdString(null);
        } else {
          _result.setGroupIdString(_cursor.getString(_cursorIndexOfGroupIdString));
        }
        if (_cursor.isNull(_cursorIndexOfUserIdString)) {
          _result.setUserIdString(null);
        } else {
          _result.setUserIdString(_cursor.getString(_cursorIndexOfUserIdString));
        }
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _result.setMessageType(null);
        } else {
          _result.setMessageType(_cursor.getString(_cursorIndexOfMessageType));
        }
        // This is the same column the query filtered on. A row found by the query always has it
        // non-null, so this branch always takes the getLong path.
        if (_cursor.isNull(_cursorIndexOfMediaIdLong)) {
          _result.setMediaIdLong(null);
        } else {
          _result.setMediaIdLong(_cursor.getLong(_cursorIndexOfMediaIdLong));
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAtDateString)) {
          _result.setCreatedAtDateString(null);
        } else {
          _result.setCreatedAtDateString(_cursor.getString(_cursorIndexOfCreatedAtDateString));
        }
        if (_cursor.isNull(_cursorIndexOfReplyIdString)) {
          _result.setReplyIdString(null);
        } else {
          _result.setReplyIdString(_cursor.getString(_cursorIndexOfReplyIdString));
        }
        if (_cursor.isNull(_cursorIndexOfAvatarImageString)) {
          _result.setAvatarImageString(null);
        } else {
          _result.setAvatarImageString(_cursor.getString(_cursorIndexOfAvatarImageString));
        }
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _result.setUserType(null);
        } else {
          _result.setUserType(_cursor.getString(_cursorIndexOfUserType));
        }
        if (_cursor.isNull(_cursorIndexOfUserSubscriptionType)) {
          _result.setUserSubscriptionType(null);
        } else {
          _result.setUserSubscriptionType(_cursor.getString(_cursorIndexOfUserSubscriptionType));
        }
        if (_cursor.isNull(_cursorIndexOfSenderDisplayName)) {
          _result.setSenderDisplayName(null);
        } else {
          _result.setSenderDisplayName(_cursor.getString(_cursorIndexOfSenderDisplayName));
        }
        if (_cursor.isNull(_cursorIndexOfCreatedFromDateString)) {
          _result.setCreatedFromDateString(null);
        } else {
          _result.setCreatedFromDateString(_cursor.getString(_cursorIndexOfCreatedFromDateString));
        }
        if (_cursor.isNull(_cursorIndexOfQuickReplyCountString)) {
          _result.setQuickReplyCountString(null);
        } else {
          _result.setQuickReplyCountString(_cursor.getString(_cursorIndexOfQuickReplyCountString));
        }
        // localMessageIdLong is read without a null check, the same way as messageIdLong.
        _result.setLocalMessageIdLong(_cursor.getLong(_cursorIndexOfLocalMessageIdLong));
        if (_cursor.isNull(_cursorIndexOfLocalCreationTime)) {
          _result.setLocalCreationTime(null);
        } else {
          _result.setLocalCreationTime(_cursor.getString(_cursorIndexOfLocalCreationTime));
        }
        if (_cursor.isNull(_cursorIndexOfDurationInMsString)) {
          _result.setDurationInMsString(null);
        } else {
          _result.setDurationInMsString(_cursor.getString(_cursorIndexOfDurationInMsString));
        }
        if (_cursor.isNull(_cursorIndexOfUserSurveyIdString)) {
          _result.setUserSurveyIdString(null);
        } else {
          _result.setUserSurveyIdString(_cursor.getString(_cursorIndexOfUserSurveyIdString));
        }
        final boolean _tmpSwitchTherapist;
        // isSwitchTherapist is read as a primitive with no null check, so the object can never
        // hold a null here. A null column falls to whatever getInt returns for null, compared
        // against 0.
        _tmpSwitchTherapist = _cursor.getInt(_cursorIndexOfSwitchTherapist) != 0;
        _result.setSwitchTherapist(_tmpSwitchTherapist);
        if (_cursor.isNull(_cursorIndexOfSwitchTherapistText)) {
          _result.setSwitchTherapistText(null);
        } else {
          _result.setSwitchTherapistText(_cursor.getString(_cursorIndexOfSwitchTherapistText));
        }
        if (_cursor.isNull(_cursorIndexOfIsStarredInt)) {
          _result.setIsStarredInt(null);
        } else {
          // Kept as a raw Integer and not turned into a boolean, unlike disableButtonForClient.
          // Null, 0 and other values all pass through unchanged.
          _result.setIsStarredInt(_cursor.getInt(_cursorIndexOfIsStarredInt));
        }
        if (_cursor.isNull(_cursorIndexOfStarredDateString)) {
          _result.setStarredDateString(null);
        } else {
          _result.setStarredDateString(_cursor.getString(_cursorIndexOfStarredDateString));
        }
        if (_cursor.isNull(_cursorIndexOfClusterStatusString)) {
          _result.setClusterStatusString(null);
        } else {
          _result.setClusterStatusString(_cursor.getString(_cursorIndexOfClusterStatusString));
        }
        // currentProgressAudio is read as a primitive int with no null check.
        _result.setCurrentProgressAudio(_cursor.getInt(_cursorIndexOfCurrentProgressAudio));
        // These may be null, as decided by the all-null checks above. Callers must handle a
        // message without content or without media.
        _result.setMessageContentObject(_tmpMessageContentObject);
        _result.setMedia(_tmpMedia);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every message that carries a usable media link, with its content object and media
   * attached. The result is never null: no matching rows gives an empty list. The query has no
   * ORDER BY, so callers must not rely on row order. It has no DISTINCT either, so each table row
   * yields exactly one message.
   */
  @Override
  public List<ChatRoomMessage> getMessagesWithMedia() {
    // A row matches when media_url or media_thumbnailUrl is non-null and not blank. SQLite's TRIM
    // strips only spaces by default, so a media_url of '   ' counts as blank, but one holding only
    // a tab or newline does not. A row with an empty media_url and a set thumbnail still matches.
    final String _sql = "SELECT * FROM chatRoomMessage WHERE (media_url IS NOT NULL AND TRIM(media_url) != '') OR (media_thumbnailUrl IS NOT NULL AND TRIM(media_thumbnailUrl) != '')";
    // The SQL has no ? placeholders, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor and statement are released in the finally block below, so every exit path after
    // this line frees them, including an exception thrown while mapping a row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All column positions are resolved once, before the row loop, and reused for every row.
      // Each name passed here must match a column of chatRoomMessage exactly, including the mc_
      // and media_ prefixes. Renaming a column in the table without changing it here breaks this
      // mapping.
      final int _cursorIndexOfMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "messageIdLong");
      final int _cursorIndexOfCouponCodeString = CursorUtil.getColumnIndexOrThrow(_cursor, "couponCodeString");
      final int _cursorIndexOfPlanIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "planIdString");
      final int _cursorIndexOfOfferIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "offerIdString");
      final int _cursorIndexOfRoomIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "roomIdString");
      final int _cursorIndexOfSenderUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserName");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
      final int _cursorIndexOfMessageDeliveredString = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDeliveredString");
      final int _cursorIndexOfThreadIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "threadIdString");
      final int _cursorIndexOfTherapistRequiredResponseDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "therapistRequiredResponseDateString");
      final int _cursorIndexOfContextSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "contextSwitch");
      final int _cursorIndexOfAfterDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "afterDateString");
      final int _cursorIndexOfGroupIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdString");
      final int _cursorIndexOfUserIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userIdString");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMediaIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIdLong");
      final int _cursorIndexOfCreatedAtDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtDateString");
      final int _cursorIndexOfReplyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "replyIdString");
      final int _cursorIndexOfAvatarImageString = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarImageString");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfUserSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionType");
      final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderDisplayName");
      final int _cursorIndexOfCreatedFromDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDateString");
      final int _cursorIndexOfQuickReplyCountString = CursorUtil.getColumnIndexOrThrow(_cursor, "quickReplyCountString");
      final int _cursorIndexOfLocalMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "localMessageIdLong");
      final int _cursorIndexOfLocalCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localCreationTime");
      final int _cursorIndexOfDurationInMsString = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMsString");
      final int _cursorIndexOfUserSurveyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userSurveyIdString");
      final int _cursorIndexOfIsSwitchTherapist = CursorUtil.getColumnIndexOrThrow(_cursor, "isSwitchTherapist");
      final int _cursorIndexOfSwitchTherapistText = CursorUtil.getColumnIndexOrThrow(_cursor, "switchTherapistText");
      final int _cursorIndexOfIsStarredInt = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarredInt");
      final int _cursorIndexOfStarredDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "starredDateString");
      final int _cursorIndexOfClusterStatusString = CursorUtil.getColumnIndexOrThrow(_cursor, "clusterStatusString");
      final int _cursorIndexOfCurrentProgressAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgressAudio");
      // From here through mc_subMessageType, the columns are the ones checked together below to
      // decide whether the message gets a MessageContentObject.
      final int _cursorIndexOfCustomerMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageTitle");
      final int _cursorIndexOfMessageContentString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_messageContentString");
      final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_button");
      final int _cursorIndexOfTherapistMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistMessageContent");
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchType");
      final int _cursorIndexOfSwitchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_switchType");
      final int _cursorIndexOfFunnelVariation = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_funnelVariation");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchId");
      // The variable name says InternalVideoCallId, but the column it reads is mc_videoCallId. The
      // value goes to setInternalVideoCallId.
      final int _cursorIndexOfInternalVideoCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCallId");
      final int _cursorIndexOfTokenExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_tokenExpiresAt");
      final int _cursorIndexOfRoomIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_roomIdLong");
      final int _cursorIndexOfBookingIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_bookingIdString");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_startTime");
      final int _cursorIndexOfCreditMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_creditMinutes");
      final int _cursorIndexOfVideoCreditType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCreditType");
      final int _cursorIndexOfTherapistFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistFirstName");
      final int _cursorIndexOfPrimaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_primaryButtonText");
      final int _cursorIndexOfSecondaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_secondaryButtonText");
      final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_caseId");
      final int _cursorIndexOfModality = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_modality");
      final int _cursorIndexOfTherapistId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistId");
      final int _cursorIndexOfPseudonym = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_pseudonym");
      // This is mc_userType, the content object's user type. It is a separate column from userType
      // above, which belongs to the message itself.
      final int _cursorIndexOfUserType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_userType");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_state");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_header");
      final int _cursorIndexOfCustomerMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageContent");
      final int _cursorIndexOfDisableButtonForClient = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_disableButtonForClient");
      final int _cursorIndexOfWebviewURL = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_webviewURL");
      final int _cursorIndexOfSubMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_subMessageType");
      // From here to the end of the list, the media_ columns are checked together below to decide
      // whether the message gets a Media.
      final int _cursorIndexOfIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "media_idLong");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "media_duration");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "media_title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "media_status");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnailUrl");
      final int _cursorIndexOfFileSizeInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "media_fileSizeInBytes");
      // Sized to the row count up front so the list does not grow while rows are added.
      final List<ChatRoomMessage> _result = new ArrayList<ChatRoomMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatRoomMessage _item;
        final MessageContentObject _tmpMessageContentObject;
        // The content object is left null only when all 29 mc_ columns are NULL. If even one is
        // set, for example only mc_header, an object is built and every other field in it stays
        // null.
        final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfCustomerMessageTitle) && _cursor.isNull(_cursorIndexOfMessageContentString) && _cursor.isNull(_cursorIndexOfButton) && _cursor.isNull(_cursorIndexOfTherapistMessageContent) && _cursor.isNull(_cursorIndexOfMatchType) && _cursor.isNull(_cursorIndexOfSwitchType) && _cursor.isNull(_cursorIndexOfFunnelVariation) && _cursor.isNull(_cursorIndexOfMatchId) && _cursor.isNull(_cursorIndexOfInternalVideoCallId) && _cursor.isNull(_cursorIndexOfTokenExpiresAt) && _cursor.isNull(_cursorIndexOfRoomIdLong) && _cursor.isNull(_cursorIndexOfBookingIdString) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfCreditMinutes) && _cursor.isNull(_cursorIndexOfVideoCreditType) && _cursor.isNull(_cursorIndexOfTherapistFirstName) && _cursor.isNull(_cursorIndexOfPrimaryButtonText) && _cursor.isNull(_cursorIndexOfSecondaryButtonText) && _cursor.isNull(_cursorIndexOfCaseId) && _cursor.isNull(_cursorIndexOfModality) && _cursor.isNull(_cursorIndexOfTherapistId) && _cursor.isNull(_cursorIndexOfPseudonym) && _cursor.isNull(_cursorIndexOfUserType_1) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfHeader) && _cursor.isNull(_cursorIndexOfCustomerMessageContent) && _cursor.isNull(_cursorIndexOfDisableButtonForClient) && _cursor.isNull(_cursorIndexOfWebviewURL) && _cursor.isNull(_cursorIndexOfSubMessageType);
        if (_tmpIsNull) {
          _tmpMessageContentObject = null;
        } else {
          _tmpMessageContentObject = new MessageContentObject();
          final String _tmpCustomerMessageTitle;
          if (_cursor.isNull(_cursorIndexOfCustomerMessageTitle)) {
            _tmpCustomerMessageTitle = null;
          } else {
            _tmpCustomerMessageTitle = _cursor.getString(_cursorIndexOfCustomerMessageTitle);
          }
          _tmpMessageContentObject.setCustomerMessageTitle(_tmpCustomerMessageTitle);
          final String _tmpMessageContentString;
          if (_cursor.isNull(_cursorIndexOfMessageContentString)) {
            _tmpMessageContentString = null;
          } else {
            _tmpMessageContentString = _cursor.getString(_cursorIndexOfMessageContentString);
          }
          _tmpMessageContentObject.setMessageContentString(_tmpMessageContentString);
          final String _tmpButton;
          if (_cursor.isNull(_cursorIndexOfButton)) {
            _tmpButton = null;
          } else {
            _tmpButton = _cursor.getString(_cursorIndexOfButton);
          }
          _tmpMessageContentObject.setButton(_tmpButton);
          final String _tmpTherapistMessageContent;
          if (_cursor.isNull(_cursorIndexOfTherapistMessageContent)) {
            _tmpTherapistMessageContent = null;
          } else {
            _tmpTherapistMessageContent = _cursor.getString(_cursorIndexOfTherapistMessageContent);
          }
          _tmpMessageContentObject.setTherapistMessageContent(_tmpTherapistMessageContent);
          final String _tmpMatchType;
          if (_cursor.isNull(_cursorIndexOfMatchType)) {
            _tmpMatchType = null;
          } else {
            _tmpMatchType = _cursor.getString(_cursorIndexOfMatchType);
          }
          _tmpMessageContentObject.setMatchType(_tmpMatchType);
          final String _tmpSwitchType;
          if (_cursor.isNull(_cursorIndexOfSwitchType)) {
            _tmpSwitchType = null;
          } else {
            _tmpSwitchType = _cursor.getString(_cursorIndexOfSwitchType);
          }
          _tmpMessageContentObject.setSwitchType(_tmpSwitchType);
          final String _tmpFunnelVariation;
          if (_cursor.isNull(_cursorIndexOfFunnelVariation)) {
            _tmpFunnelVariation = null;
          } else {
            _tmpFunnelVariation = _cursor.getString(_cursorIndexOfFunnelVariation);
          }
          _tmpMessageContentObject.setFunnelVariation(_tmpFunnelVariation);
          // The nullable mc_ numeric columns are read into boxed Long or Integer, so NULL reaches
          // the setter as null rather than 0.
          final Long _tmpMatchId;
          if (_cursor.isNull(_cursorIndexOfMatchId)) {
            _tmpMatchId = null;
          } else {
            _tmpMatchId = _cursor.getLong(_cursorIndexOfMatchId);
          }
          _tmpMessageContentObject.setMatchId(_tmpMatchId);
          final Integer _tmpInternalVideoCallId;
          if (_cursor.isNull(_cursorIndexOfInternalVideoCallId)) {
            _tmpInternalVideoCallId = null;
          } else {
            _tmpInternalVideoCallId = _cursor.getInt(_cursorIndexOfInternalVideoCallId);
          }
          _tmpMessageContentObject.setInternalVideoCallId(_tmpInternalVideoCallId);
          final String _tmpTokenExpiresAt;
          if (_cursor.isNull(_cursorIndexOfTokenExpiresAt)) {
            _tmpTokenExpiresAt = null;
          } else {
            _tmpTokenExpiresAt = _cursor.getString(_cursorIndexOfTokenExpiresAt);
          }
          _tmpMessageContentObject.setTokenExpiresAt(_tmpTokenExpiresAt);
          final Long _tmpRoomIdLong;
          if (_cursor.isNull(_cursorIndexOfRoomIdLong)) {
            _tmpRoomIdLong = null;
          } else {
            _tmpRoomIdLong = _cursor.getLong(_cursorIndexOfRoomIdLong);
          }
          _tmpMessageContentObject.setRoomIdLong(_tmpRoomIdLong);
          final String _tmpBookingIdString;
          if (_cursor.isNull(_cursorIndexOfBookingIdString)) {
            _tmpBookingIdString = null;
          } else {
            _tmpBookingIdString = _cursor.getString(_cursorIndexOfBookingIdString);
          }
          _tmpMessageContentObject.setBookingIdString(_tmpBookingIdString);
          final String _tmpStartTime;
          if (_cursor.isNull(_cursorIndexOfStartTime)) {
            _tmpStartTime = null;
          } else {
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
          }
          _tmpMessageContentObject.setStartTime(_tmpStartTime);
          final Integer _tmpCreditMinutes;
          if (_cursor.isNull(_cursorIndexOfCreditMinutes)) {
            _tmpCreditMinutes = null;
          } else {
            _tmpCreditMinutes = _cursor.getInt(_cursorIndexOfCreditMinutes);
          }
          _tmpMessageContentObject.setCreditMinutes(_tmpCreditMinutes);
          final String _tmpVideoCreditType;
          if (_cursor.isNull(_cursorIndexOfVideoCreditType)) {
            _tmpVideoCreditType = null;
          } else {
            _tmpVideoCreditType = _cursor.getString(_cursorIndexOfVideoCreditType);
          }
          _tmpMessageContentObject.setVideoCreditType(_tmpVideoCreditType);
          final String _tmpTherapistFirstName;
          if (_cursor.isNull(_cursorIndexOfTherapistFirstName)) {
            _tmpTherapistFirstName = null;
          } else {
            _tmpTherapistFirstName = _cursor.getString(_cursorIndexOfTherapistFirstName);
          }
          _tmpMessageContentObject.setTherapistFirstName(_tmpTherapistFirstName);
          final String _tmpPrimaryButtonText;
          if (_cursor.isNull(_cursorIndexOfPrimaryButtonText)) {
            _tmpPrimaryButtonText = null;
          } else {
            _tmpPrimaryButtonText = _cursor.getString(_cursorIndexOfPrimaryButtonText);
          }
          _tmpMessageContentObject.setPrimaryButtonText(_tmpPrimaryButtonText);
          final String _tmpSecondaryButtonText;
          if (_cursor.isNull(_cursorIndexOfSecondaryButtonText)) {
            _tmpSecondaryButtonText = null;
          } else {
            _tmpSecondaryButtonText = _cursor.getString(_cursorIndexOfSecondaryButtonText);
          }
          _tmpMessageContentObject.setSecondaryButtonText(_tmpSecondaryButtonText);
          final Long _tmpCaseId;
          if (_cursor.isNull(_cursorIndexOfCaseId)) {
            _tmpCaseId = null;
          } else {
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
          }
          _tmpMessageContentObject.setCaseId(_tmpCaseId);
          final String _tmpModality;
          if (_cursor.isNull(_cursorIndexOfModality)) {
            _tmpModality = null;
          } else {
            _tmpModality = _cursor.getString(_cursorIndexOfModality);
          }
          _tmpMessageContentObject.setModality(_tmpModality);
          final Long _tmpTherapistId;
          if (_cursor.isNull(_cursorIndexOfTherapistId)) {
            _tmpTherapistId = null;
          } else {
            _tmpTherapistId = _cursor.getLong(_cursorIndexOfTherapistId);
          }
          _tmpMessageContentObject.setTherapistId(_tmpTherapistId);
          final String _tmpPseudonym;
          if (_cursor.isNull(_cursorIndexOfPseudonym)) {
            _tmpPseudonym = null;
          } else {
            _tmpPseudonym = _cursor.getString(_cursorIndexOfPseudonym);
          }
          _tmpMessageContentObject.setPseudonym(_tmpPseudonym);
          final String _tmpUserType;
          if (_cursor.isNull(_cursorIndexOfUserType_1)) {
            _tmpUserType = null;
          } else {
            _tmpUserType = _cursor.getString(_cursorIndexOfUserType_1);
          }
          _tmpMessageContentObject.setUserType(_tmpUserType);
          final String _tmpState;
          if (_cursor.isNull(_cursorIndexOfState)) {
            _tmpState = null;
          } else {
            _tmpState = _cursor.getString(_cursorIndexOfState);
          }
          _tmpMessageContentObject.setState(_tmpState);
          final String _tmpHeader;
          if (_cursor.isNull(_cursorIndexOfHeader)) {
            _tmpHeader = null;
          } else {
            _tmpHeader = _cursor.getString(_cursorIndexOfHeader);
          }
          _tmpMessageContentObject.setHeader(_tmpHeader);
          final String _tmpCustomerMessageContent;
          if (_cursor.isNull(_cursorIndexOfCustomerMessageContent)) {
            _tmpCustomerMessageContent = null;
          } else {
            _tmpCustomerMessageContent = _cursor.getString(_cursorIndexOfCustomerMessageContent);
          }
          _tmpMessageContentObject.setCustomerMessageContent(_tmpCustomerMessageContent);
          // Stored as an integer but exposed as a three-state Boolean: NULL stays null, 0 becomes
          // false, and any other value becomes true, for example 2 gives true.
          final Boolean _tmpDisableButtonForClient;
          final Integer _tmpDisableButtonForClientInt;
          if (_cursor.isNull(_cursorIndexOfDisableButtonForClient)) {
            _tmpDisableButtonForClientInt = null;
          } else {
            _tmpDisableButtonForClientInt = _cursor.getInt(_cursorIndexOfDisableButtonForClient);
          }
          if (_tmpDisableButtonForClientInt == null) {
            _tmpDisableButtonForClient = null;
          } else {
            _tmpDisableButtonForClient = _tmpDisableButtonForClientInt != 0;
          }
          _tmpMessageContentObject.setDisableButtonForClient(_tmpDisableButtonForClient);
          final String _tmpWebviewURL;
          if (_cursor.isNull(_cursorIndexOfWebviewURL)) {
            _tmpWebviewURL = null;
          } else {
            _tmpWebviewURL = _cursor.getString(_cursorIndexOfWebviewURL);
          }
          _tmpMessageContentObject.setWebviewURL(_tmpWebviewURL);
          final String _tmpSubMessageType;
          if (_cursor.isNull(_cursorIndexOfSubMessageType)) {
            _tmpSubMessageType = null;
          } else {
            _tmpSubMessageType = _cursor.getString(_cursorIndexOfSubMessageType);
          }
          _tmpMessageContentObject.setSubMessageType(_tmpSubMessageType);
        }
        final Media _tmpMedia;
        // Media is left null only when all eight media_ columns are NULL. Under this method's
        // WHERE clause, media_url or media_thumbnailUrl is always non-null, so every message
        // returned here gets a Media.
        final boolean _tmpIsNull_1 = _cursor.isNull(_cursorIndexOfIdLong) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfFileSizeInBytes);
        if (_tmpIsNull_1) {
          _tmpMedia = null;
        } else {
          _tmpMedia = new Media();
          final long _tmpIdLong;
          // Read without a null check, unlike the nullable media fields. If media_idLong is NULL
          // while another media_ column is set, the id comes from whatever getLong gives for NULL.
          _tmpIdLong = _cursor.getLong(_cursorIndexOfIdLong);
          _tmpMedia.setIdLong(_tmpIdLong);
          final float _tmpDuration;
          // Same as the id: media_duration has no null check and goes into a primitive float.
          _tmpDuration = _cursor.getFloat(_cursorIndexOfDuration);
          _tmpMedia.setDuration(_tmpDuration);
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          _tmpMedia.setUrl(_tmpUrl);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          _tmpMedia.setTitle(_tmpTitle);
          final int _tmpType;
          // media_type also has no null check and is kept as a raw int. No mapping to a named type
          // happens here.
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _tmpMedia.setType(_tmpType);
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          _tmpMedia.setStatus(_tmpStatus);
          final String _tmpThumbnailUrl;
          if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
          }
          _tmpMedia.setThumbnailUrl(_tmpThumbnailUrl);
          // File size stays a boxed Long, so an unknown size remains null instead of 0.
          final Long _tmpFileSizeInBytes;
          if (_cursor.isNull(_cursorIndexOfFileSizeInBytes)) {
            _tmpFileSizeInBytes = null;
          } else {
            _tmpFileSizeInBytes = _cursor.getLong(_cursorIndexOfFileSizeInBytes);
          }
          _tmpMedia.setFileSizeInBytes(_tmpFileSizeInBytes);
        }
        // The message is created only after both embedded objects have been built. They are
        // attached at the end of the row, once all plain columns are set.
        _item = new ChatRoomMessage();
        final long _tmpMessageIdLong;
        // The message id and local message id are read as primitives with no NULL check. Only the
        // remaining text fields keep NULL as null.
        _tmpMessageIdLong = _cursor.getLong(_cursorIndexOfMessageIdLong);
        _item.setMessageIdLong(_tmpMessageIdLong);
        final String _tmpCouponCodeString;
        if (_cursor.isNull(_cursorIndexOfCouponCodeString)) {
          _tmpCouponCodeString = null;
        } else {
          _tmpCouponCodeString = _cursor.getString(_cursorIndexOfCouponCodeString);
        }
        _item.setCouponCodeString(_tmpCouponCodeString);
        final String _tmpPlanIdString;
        if (_cursor.isNull(_cursorIndexOfPlanIdString)) {
          _tmpPlanIdString = null;
        } else {
          _tmpPlanIdString = _cursor.getString(_cursorIndexOfPlanIdString);
        }
        _item.setPlanIdString(_tmpPlanIdString);
        final String _tmpOfferIdString;
        if (_cursor.isNull(_cursorIndexOfOfferIdString)) {
          _tmpOfferIdString = null;
        } else {
          _tmpOfferIdString = _cursor.getString(_cursorIndexOfOfferIdString);
        }
        _item.setOfferIdString(_tmpOfferIdString);
        final String _tmpRoomIdString;
        if (_cursor.isNull(_cursorIndexOfRoomIdString)) {
          _tmpRoomIdString = null;
        } else {
          _tmpRoomIdString = _cursor.getString(_cursorIndexOfRoomIdString);
        }
        _item.setRoomIdString(_tmpRoomIdString);
        final String _tmpSenderUserName;
        if (_cursor.isNull(_cursorIndexOfSenderUserName)) {
          _tmpSenderUserName = null;
        } else {
          _tmpSenderUserName = _cursor.getString(_cursorIndexOfSenderUserName);
        }
        _item.setSenderUserName(_tmpSenderUserName);
        final String _tmpReplyTo;
        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
          _tmpReplyTo = null;
        } else {
          _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo);
        }
        _item.setReplyTo(_tmpReplyTo);
        final String _tmpMessageDeliveredString;
        if (_cursor.isNull(_cursorIndexOfMessageDeliveredString)) {
          _tmpMessageDeliveredString = null;
        } else {
          _tmpMessageDeliveredString = _cursor.getString(_cursorIndexOfMessageDeliveredString);
        }
        _item.setMessageDeliveredString(_tmpMessageDeliveredString);
        final String _tmpThreadIdString;
        if (_cursor.isNull(_cursorIndexOfThreadIdString)) {
          _tmpThreadIdString = null;
        } else {
          _tmpThreadIdString = _cursor.getString(_cursorIndexOfThreadIdString);
        }
        _item.setThreadIdString(_tmpThreadIdString);
        final String _tmpTherapistRequiredResponseDateString;
        if (_cursor.isNull(_cursorIndexOfTherapistRequiredResponseDateString)) {
          _tmpTherapistRequiredResponseDateString = null;
        } else {
          _tmpTherapistRequiredResponseDateString = _cursor.getString(_cursorIndexOfTherapistRequiredResponseDateString);
        }
        _item.setTherapistRequiredResponseDateString(_tmpTherapistRequiredResponseDateString);
        final String _tmpContextSwitch;
        if (_cursor.isNull(_cursorIndexOfContextSwitch)) {
          _tmpContextSwitch = null;
        } else {
          _tmpContextSwitch = _cursor.getString(_cursorIndexOfContextSwitch);
        }
        _item.setContextSwitch(_tmpContextSwitch);
        final String _tmpAfterDateString;
        if (_cursor.isNull(_cursorIndexOfAfterDateString)) {
          _tmpAfterDateString = null;
        } else {
          _tmpAfterDateString = _cursor.getString(_cursorIndexOfAfterDateString);
        }
        _item.setAfterDateString(_tmpAfterDateString);
        final String _tmpGroupIdString;
        if (_cursor.isNull(_cursorIndexOfGroupIdString)) {
          _tmpGroupIdString = null;
        } else {
          _tmpGroupIdString = _cursor.getString(_cursorIndexOfGroupIdString);
        }
        _item.setGroupIdString(_tmpGroupIdString);
        final String _tmpUserIdString;
        if (_cursor.isNull(_cursorIndexOfUserIdString)) {
          _tmpUserIdString = null;
        } else {
          _tmpUserIdString = _cursor.getString(_cursorIndexOfUserIdString);
        }
        _item.setUserIdString(_tmpUserIdString);
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        // mediaIdLong is a separate column from media_idLong in the embedded group, and the two
        // are read independently. Nothing here makes them agree.
        final Long _tmpMediaIdLong;
        if (_cursor.isNull(_cursorIndexOfMediaIdLong)) {
          _tmpMediaIdLong = null;
        } else {
          _tmpMediaIdLong = _cursor.getLong(_cursorIndexOfMediaIdLong);
        }
        _item.setMediaIdLong(_tmpMediaIdLong);
        final String _tmpCreatedAtDateString;
        if (_cursor.isNull(_cursorIndexOfCreatedAtDateString)) {
          _tmpCreatedAtDateString = null;
        } else {
          _tmpCreatedAtDateString = _cursor.getString(_cursorIndexOfCreatedAtDateString);
        }
        _item.setCreatedAtDateString(_tmpCreatedAtDateString);
        final String _tmpReplyIdString;
        if (_cursor.isNull(_cursorIndexOfReplyIdString)) {
          _tmpReplyIdString = null;
        } else {
          _tmpReplyIdString = _cursor.getString(_cursorIndexOfReplyIdString);
        }
        _item.setReplyIdString(_tmpReplyIdString);
        final String _tmpAvatarImageString;
        if (_cursor.isNull(_cursorIndexOfAvatarImageString)) {
          _tmpAvatarImageString = null;
        } else {
          _tmpAvatarImageString = _cursor.getString(_cursorIndexOfAvatarImageString);
        }
        _item.setAvatarImageString(_tmpAvatarImageString);
        // Named _1 only to avoid a clash with the content object's user type above. This one is
        // the top-level userType column.
        final String _tmpUserType_1;
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _tmpUserType_1 = null;
        } else {
          _tmpUserType_1 = _cursor.getString(_cursorIndexOfUserType);
        }
        _item.setUserType(_tmpUserType_1);
        final String _tmpUserSubscriptionType;
        if (_cursor.isNull(_cursorIndexOfUserSubscriptionType)) {
          _tmpUserSubscriptionType = null;
        } else {
          _tmpUserSubscriptionType = _cursor.getString(_cursorIndexOfUserSubscriptionType);
        }
        _item.setUserSubscriptionType(_tmpUserSubscriptionType);
        final String _tmpSenderDisplayName;
        if (_cursor.isNull(_cursorIndexOfSenderDisplayName)) {
          _tmpSenderDisplayName = null;
        } else {
          _tmpSenderDisplayName = _cursor.getString(_cursorIndexOfSenderDisplayName);
        }
        _item.setSenderDisplayName(_tmpSenderDisplayName);
        final String _tmpCreatedFromDateString;
        if (_cursor.isNull(_cursorIndexOfCreatedFromDateString)) {
          _tmpCreatedFromDateString = null;
        } else {
          _tmpCreatedFromDateString = _cursor.getString(_cursorIndexOfCreatedFromDateString);
        }
        _item.setCreatedFromDateString(_tmpCreatedFromDateString);
        final String _tmpQuickReplyCountString;
        if (_cursor.isNull(_cursorIndexOfQuickReplyCountString)) {
          _tmpQuickReplyCountString = null;
        } else {
          _tmpQuickReplyCountString = _cursor.getString(_cursorIndexOfQuickReplyCountString);
        }
        _item.setQuickReplyCountString(_tmpQuickReplyCountString);
        final long _tmpLocalMessageIdLong;
        _tmpLocalMessageIdLong = _cursor.getLong(_cursorIndexOfLocalMessageIdLong);
        _item.setLocalMessageIdLong(_tmpLocalMessageIdLong);
        final String _tmpLocalCreationTime;
        if (_cursor.isNull(_cursorIndexOfLocalCreationTime)) {
          _tmpLocalCreationTime = null;
        } else {
          _tmpLocalCreationTime = _cursor.getString(_cursorIndexOfLocalCreationTime);
        }
        _item.setLocalCreationTime(_tmpLocalCreationTime);
        final String _tmpDurationInMsString;
        if (_cursor.isNull(_cursorIndexOfDurationInMsString)) {
          _tmpDurationInMsString = null;
        } else {
          _tmpDurationInMsString = _cursor.getString(_cursorIndexOfDurationInMsString);
        }
        _item.setDurationInMsString(_tmpDurationInMsString);
        final String _tmpUserSurveyIdString;
        if (_cursor.isNull(_cursorIndexOfUserSurveyIdString)) {
          _tmpUserSurveyIdString = null;
        } else {
          _tmpUserSurveyIdString = _cursor.getString(_cursorIndexOfUserSurveyIdString);
        }
        _item.setUserSurveyIdString(_tmpUserSurveyIdString);
        final boolean _tmpIsSwitchTherapist;
        final int _tmpIsSwitchTherapistInt;
        // There is no NULL check here: a NULL isSwitchTherapist is taken as whatever getInt gives
        // for NULL and then tested. Any nonzero value means true.
        _tmpIsSwitchTherapistInt = _cursor.getInt(_cursorIndexOfIsSwitchTherapist);
        _tmpIsSwitchTherapist = _tmpIsSwitchTherapistInt != 0;
        _item.setSwitchTherapist(_tmpIsSwitchTherapist);
        final String _tmpSwitchTherapistText;
        if (_cursor.isNull(_cursorIndexOfSwitchTherapistText)) {
          _tmpSwitchTherapistText = null;
        } else {
          _tmpSwitchTherapistText = _cursor.getString(_cursorIndexOfSwitchTherapistText);
        }
        _item.setSwitchTherapistText(_tmpSwitchTherapistText);
        // Unlike the other flags, this one is passed on as a nullable Integer, not converted to a
        // boolean, so NULL, 0 and other values all reach the setter unchanged.
        final Integer _tmpIsStarredInt;
        if (_cursor.isNull(_cursorIndexOfIsStarredInt)) {
          _tmpIsStarredInt = null;
        } else {
          _tmpIsStarredInt = _cursor.getInt(_cursorIndexOfIsStarredInt);
        }
        _item.setIsStarredInt(_tmpIsStarredInt);
        final String _tmpStarredDateString;
        if (_cursor.isNull(_cursorIndexOfStarredDateString)) {
          _tmpStarredDateString = null;
        } else {
          _tmpStarredDateString = _cursor.getString(_cursorIndexOfStarredDateString);
        }
        _item.setStarredDateString(_tmpStarredDateString);
        final String _tmpClusterStatusString;
        if (_cursor.isNull(_cursorIndexOfClusterStatusString)) {
          _tmpClusterStatusString = null;
        } else {
          _tmpClusterStatusString = _cursor.getString(_cursorIndexOfClusterStatusString);
        }
        _item.setClusterStatusString(_tmpClusterStatusString);
        final int _tmpCurrentProgressAudio;
        // Read as a primitive int with no NULL check.
        _tmpCurrentProgressAudio = _cursor.getInt(_cursorIndexOfCurrentProgressAudio);
        _item.setCurrentProgressAudio(_tmpCurrentProgressAudio);
        _item.setMessageContentObject(_tmpMessageContentObject);
        _item.setMedia(_tmpMedia);
        _result.add(_item);
      }
      // Only reached after every row has been mapped. An exception part way through returns
      // nothing, and the finally block still runs.
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Both run whether the method returns
      // normally or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatRoomMessage getSynchronous(final long messageId) {
    // The single placeholder is numbered from 1, matching the 1 passed as the argument count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chatRoomMessage WHERE messageIdLong = ? LIMIT 1", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "messageIdLong");
      final int _cursorIndexOfCouponCode = CursorUtil.getColumnIndexOrThrow(_cursor, "couponCodeString");
      final int _cursorIndexOfPlanOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "planIdString");
      final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerIdString");
      final int _cursorIndexOfRoomIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "roomIdString");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserName");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
      final int _cursorIndexOfMessageDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDeliveredString");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadIdString");
      final int _cursorIndexOfTherapistRequiredResponseDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "therapistRequiredResponseDateString");
      final int _cursorIndexOfContextSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "contextSwitch");
      final int _cursorIndexOfAfterDate = CursorUtil.getColumnIndexOrThrow(_cursor, "afterDateString");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdString");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userIdString");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMediaIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaIdLong");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtDateString");
      final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyIdString");
      final int _cursorIndexOfAvatarImage = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarImageString");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfUserSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionType");
      final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderDisplayName");
      final int _cursorIndexOfCreatedFromDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDateString");
      final int _cursorIndexOfQuickReplyCountString = CursorUtil.getColumnIndexOrThrow(_cursor, "quickReplyCountString");
      final int _cursorIndexOfLocalMessageIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "localMessageIdLong");
      final int _cursorIndexOfLocalCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localCreationTime");
      final int _cursorIndexOfDurationInMsString = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMsString");
      final int _cursorIndexOfUserSurveyIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "userSurveyIdString");
      final int _cursorIndexOfIsSwitchTherapist = CursorUtil.getColumnIndexOrThrow(_cursor, "isSwitchTherapist");
      final int _cursorIndexOfSwitchTherapistText = CursorUtil.getColumnIndexOrThrow(_cursor, "switchTherapistText");
      final int _cursorIndexOfIsStarredInt = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarredInt");
      final int _cursorIndexOfStarredDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "starredDateString");
      final int _cursorIndexOfClusterStatusString = CursorUtil.getColumnIndexOrThrow(_cursor, "clusterStatusString");
      final int _cursorIndexOfCurrentProgressAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgressAudio");
      // The mc_ prefix keeps the content object's columns apart from the message's own. For
      // example, mc_userType and userType are separate columns read into separate objects.
      final int _cursorIndexOfCustomerMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageTitle");
      final int _cursorIndexOfMessageContentString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_messageContentString");
      final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_button");
      final int _cursorIndexOfTherapistMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistMessageContent");
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchType");
      final int _cursorIndexOfSwitchType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_switchType");
      final int _cursorIndexOfFunnelVariation = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_funnelVariation");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_matchId");
      final int _cursorIndexOfInternalVideoCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCallId");
      final int _cursorIndexOfTokenExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_tokenExpiresAt");
      // mc_roomIdLong is read as a long into the content object, while the message's roomIdString
      // column (read above) is read as text. These are two different fields.
      final int _cursorIndexOfRoomIdLong_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_roomIdLong");
      final int _cursorIndexOfBookingIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_bookingIdString");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_startTime");
      final int _cursorIndexOfCreditMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_creditMinutes");
      final int _cursorIndexOfVideoCreditType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_videoCreditType");
      final int _cursorIndexOfTherapistFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistFirstName");
      final int _cursorIndexOfPrimaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_primaryButtonText");
      final int _cursorIndexOfSecondaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_secondaryButtonText");
      final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_caseId");
      final int _cursorIndexOfModality = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_modality");
      final int _cursorIndexOfTherapistId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_therapistId");
      final int _cursorIndexOfPseudonym = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_pseudonym");
      final int _cursorIndexOfUserType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_userType");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_state");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_header");
      final int _cursorIndexOfCustomerMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_customerMessageContent");
      final int _cursorIndexOfDisableButtonForClient = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_disableButtonForClient");
      final int _cursorIndexOfWebviewURL = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_webviewURL");
      final int _cursorIndexOfSubMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_subMessageType");
      // The media_ prefix does the same for the Media group, keeping media_idLong apart from the
      // message's mediaIdLong.
      final int _cursorIndexOfIdLong = CursorUtil.getColumnIndexOrThrow(_cursor, "media_idLong");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "media_duration");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "media_title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "media_status");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnailUrl");
      final int _cursorIndexOfFileSizeInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "media_fileSizeInBytes");
      final ChatRoomMessage _result;
      // With LIMIT 1, at most one row comes back. An id with no matching row falls through to the
      // null result instead of throwing.
      if (_cursor.moveToFirst()) {
        final MessageContentObject _tmpMessageContentObject;
        // The content object is left null only when every mc_ column is NULL, so a stored object
        // whose fields are all null reads back as null, not as an empty MessageContentObject. A
        // single non-null column, such as an mc_state, is enough to build the object.
        if (_cursor.isNull(_cursorIndexOfCustomerMessageTitle)&&_cursor.isNull(_cursorIndexOfMessageContentString)&&_cursor.isNull(_cursorIndexOfButton)&&_cursor.isNull(_cursorIndexOfTherapistMessageContent)&&_cursor.isNull(_cursorIndexOfMatchType)&&_cursor.isNull(_cursorIndexOfSwitchType)&&_cursor.isNull(_cursorIndexOfFunnelVariation)&&_cursor.isNull(_cursorIndexOfMatchId)&&_cursor.isNull(_cursorIndexOfInternalVideoCallId)&&_cursor.isNull(_cursorIndexOfTokenExpiresAt)&&_cursor.isNull(_cursorIndexOfRoomIdLong_1)&&_cursor.isNull(_cursorIndexOfBookingIdString)&&_cursor.isNull(_cursorIndexOfStartTime)&&_cursor.isNull(_cursorIndexOfCreditMinutes)&&_cursor.isNull(_cursorIndexOfVideoCreditType)&&_cursor.isNull(_cursorIndexOfTherapistFirstName)&&_cursor.isNull(_cursorIndexOfPrimaryButtonText)&&_cursor.isNull(_cursorIndexOfSecondaryButtonText)&&_cursor.isNull(_cursorIndexOfCaseId)&&_cursor.isNull(_cursorIndexOfModality)&&_cursor.isNull(_cursorIndexOfTherapistId)&&_cursor.isNull(_cursorIndexOfPseudonym)&&_cursor.isNull(_cursorIndexOfUserType_1)&&_cursor.isNull(_cursorIndexOfState)&&_cursor.isNull(_cursorIndexOfHeader)&&_cursor.isNull(_cursorIndexOfCustomerMessageContent)&&_cursor.isNull(_cursorIndexOfDisableButtonForClient)&&_cursor.isNull(_cursorIndexOfWebviewURL)&&_cursor.isNull(_cursorIndexOfSubMessageType)) {
          _tmpMessageContentObject = null;
        } else {
          _tmpMessageContentObject = new MessageContentObject();
          _tmpMessageContentObject.setCustomerMessageTitle(_cursor.isNull(_cursorIndexOfCustomerMessageTitle) ? null : _cursor.getString(_cursorIndexOfCustomerMessageTitle));
          _tmpMessageContentObject.setMessageContentString(_cursor.isNull(_cursorIndexOfMessageContentString) ? null : _cursor.getString(_cursorIndexOfMessageContentString));
          _tmpMessageContentObject.setButton(_cursor.isNull(_cursorIndexOfButton) ? null : _cursor.getString(_cursorIndexOfButton));
          _tmpMessageContentObject.setTherapistMessageContent(_cursor.isNull(_cursorIndexOfTherapistMessageContent) ? null : _cursor.getString(_cursorIndexOfTherapistMessageContent));
          _tmpMessageContentObject.setMatchType(_cursor.isNull(_cursorIndexOfMatchType) ? null : _cursor.getString(_cursorIndexOfMatchType));
          _tmpMessageContentObject.setSwitchType(_cursor.isNull(_cursorIndexOfSwitchType) ? null : _cursor.getString(_cursorIndexOfSwitchType));
          _tmpMessageContentObject.setFunnelVariation(_cursor.isNull(_cursorIndexOfFunnelVariation) ? null : _cursor.getString(_cursorIndexOfFunnelVariation));
          _tmpMessageContentObject.setMatchId(_cursor.isNull(_cursorIndexOfMatchId) ? null : _cursor.getLong(_cursorIndexOfMatchId));
          _tmpMessageContentObject.setInternalVideoCallId(_cursor.isNull(_cursorIndexOfInternalVideoCallId) ? null : _cursor.getInt(_cursorIndexOfInternalVideoCallId));
          _tmpMessageContentObject.setTokenExpiresAt(_cursor.isNull(_cursorIndexOfTokenExpiresAt) ? null : _cursor.getString(_cursorIndexOfTokenExpiresAt));
          _tmpMessageContentObject.setRoomIdLong(_cursor.isNull(_cursorIndexOfRoomIdLong_1) ? null : _cursor.getLong(_cursorIndexOfRoomIdLong_1));
          _tmpMessageContentObject.setBookingIdString(_cursor.isNull(_cursorIndexOfBookingIdString) ? null : _cursor.getString(_cursorIndexOfBookingIdString));
          _tmpMessageContentObject.setStartTime(_cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getString(_cursorIndexOfStartTime));
          _tmpMessageContentObject.setCreditMinutes(_cursor.isNull(_cursorIndexOfCreditMinutes) ? null : _cursor.getInt(_cursorIndexOfCreditMinutes));
          _tmpMessageContentObject.setVideoCreditType(_cursor.isNull(_cursorIndexOfVideoCreditType) ? null : _cursor.getString(_cursorIndexOfVideoCreditType));
          _tmpMessageContentObject.setTherapistFirstName(_cursor.isNull(_cursorIndexOfTherapistFirstName) ? null : _cursor.getString(_cursorIndexOfTherapistFirstName));
          _tmpMessageContentObject.setPrimaryButtonText(_cursor.isNull(_cursorIndexOfPrimaryButtonText) ? null : _cursor.getString(_cursorIndexOfPrimaryButtonText));
          _tmpMessageContentObject.setSecondaryButtonText(_cursor.isNull(_cursorIndexOfSecondaryButtonText) ? null : _cursor.getString(_cursorIndexOfSecondaryButtonText));
          _tmpMessageContentObject.setCaseId(_cursor.isNull(_cursorIndexOfCaseId) ? null : _cursor.getLong(_cursorIndexOfCaseId));
          _tmpMessageContentObject.setModality(_cursor.isNull(_cursorIndexOfModality) ? null : _cursor.getString(_cursorIndexOfModality));
          _tmpMessageContentObject.setTherapistId(_cursor.isNull(_cursorIndexOfTherapistId) ? null : _cursor.getLong(_cursorIndexOfTherapistId));
          _tmpMessageContentObject.setPseudonym(_cursor.isNull(_cursorIndexOfPseudonym) ? null : _cursor.getString(_cursorIndexOfPseudonym));
          _tmpMessageContentObject.setUserType(_cursor.isNull(_cursorIndexOfUserType_1) ? null : _cursor.getString(_cursorIndexOfUserType_1));
          _tmpMessageContentObject.setState(_cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState));
          _tmpMessageContentObject.setHeader(_cursor.isNull(_cursorIndexOfHeader) ? null : _cursor.getString(_cursorIndexOfHeader));
          _tmpMessageContentObject.setCustomerMessageContent(_cursor.isNull(_cursorIndexOfCustomerMessageContent) ? null : _cursor.getString(_cursorIndexOfCustomerMessageContent));
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfDisableButtonForClient)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfDisableButtonForClient);
          }
          // Keeps three states: NULL stays null, 0 becomes false, and any other stored number (1,
          // or even 2) becomes true.
          _tmpMessageContentObject.setDisableButtonForClient(_tmp == null ? null : _tmp != 0);
          _tmpMessageContentObject.setWebviewURL(_cursor.isNull(_cursorIndexOfWebviewURL) ? null : _cursor.getString(_cursorIndexOfWebviewURL));
          _tmpMessageContentObject.setSubMessageType(_cursor.isNull(_cursorIndexOfSubMessageType) ? null : _cursor.getString(_cursorIndexOfSubMessageType));
        }
        final Media _tmpMedia;
        // The same all-NULL rule applies to the media_ columns. If only some are NULL, a Media is
        // still built, with the missing text and size fields left null.
        if (_cursor.isNull(_cursorIndexOfIdLong)&&_cursor.isNull(_cursorIndexOfDuration)&&_cursor.isNull(_cursorIndexOfUrl)&&_cursor.isNull(_cursorIndexOfTitle)&&_cursor.isNull(_cursorIndexOfType)&&_cursor.isNull(_cursorIndexOfStatus)&&_cursor.isNull(_cursorIndexOfThumbnailUrl)&&_cursor.isNull(_cursorIndexOfFileSizeInBytes)) {
          _tmpMedia = null;
        } else {
          _tmpMedia = new Media();
          // Unlike url, title, status, thumbnailUrl and fileSizeInBytes, idLong, duration and type
          // are read without a NULL check. A row with a partly filled media group therefore still
          // gets plain numeric values for these three.
          _tmpMedia.setIdLong(_cursor.getLong(_cursorIndexOfIdLong));
          _tmpMedia.setDuration(_cursor.getFloat(_cursorIndexOfDuration));
          _tmpMedia.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
          _tmpMedia.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
          _tmpMedia.setType(_cursor.getInt(_cursorIndexOfType));
          _tmpMedia.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus));
          _tmpMedia.setThumbnailUrl(_cursor.isNull(_cursorIndexOfThumbnailUrl) ? null : _cursor.getString(_cursorIndexOfThumbnailUrl));
          _tmpMedia.setFileSizeInBytes(_cursor.isNull(_cursorIndexOfFileSizeInBytes) ? null : _cursor.getLong(_cursorIndexOfFileSizeInBytes));
        }
        _result = new ChatRoomMessage();
        // messageIdLong and localMessageIdLong are read with getLong and no NULL check, unlike
        // most other message columns.
        _result.setMessageIdLong(_cursor.getLong(_cursorIndexOfMessageIdLong));
        _result.setCouponCodeString(_cursor.isNull(_cursorIndexOfCouponCode) ? null : _cursor.getString(_cursorIndexOfCouponCode));
        _result.setPlanIdString(_cursor.isNull(_cursorIndexOfPlanOfferId) ? null : _cursor.getString(_cursorIndexOfPlanOfferId));
        _result.setOfferIdString(_cursor.isNull(_cursorIndexOfOfferId) ? null : _cursor.getString(_cursorIndexOfOfferId));
        _result.setRoomIdString(_cursor.isNull(_cursorIndexOfRoomIdLong) ? null : _cursor.getString(_cursorIndexOfRoomIdLong));
        _result.setSenderUserName(_cursor.isNull(_cursorIndexOfSenderName) ? null : _cursor.getString(_cursorIndexOfSenderName));
        _result.setReplyTo(_cursor.isNull(_cursorIndexOfReplyTo) ? null : _cursor.getString(_cursorIndexOfReplyTo));
        _result.setMessageDeliveredString(_cursor.isNull(_cursorIndexOfMessageDelivered) ? null : _cursor.getString(_cursorIndexOfMessageDelivered));
        _result.setThreadIdString(_cursor.isNull(_cursorIndexOfThreadId) ? null : _cursor.getString(_cursorIndexOfThreadId));
        _result.setTherapistRequiredResponseDateString(_cursor.isNull(_cursorIndexOfTherapistRequiredResponseDateString) ? null : _cursor.getString(_cursorIndexOfTherapistRequiredResponseDateString));
        _result.setContextSwitch(_cursor.isNull(_cursorIndexOfContextSwitch) ? null : _cursor.getString(_cursorIndexOfContextSwitch));
        _result.setAfterDateString(_cursor.isNull(_cursorIndexOfAfterDate) ? null : _cursor.getString(_cursorIndexOfAfterDate));
        _result.setGroupIdString(_cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId));
        _result.setUserIdString(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _result.setMessageType(_cursor.isNull(_cursorIndexOfMessageType) ? null : _cursor.getString(_cursorIndexOfMessageType));
        _result.setMediaIdLong(_cursor.isNull(_cursorIndexOfMediaIdLong) ? null : _cursor.getLong(_cursorIndexOfMediaIdLong));
        _result.setCreatedAtDateString(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt));
        _result.setReplyIdString(_cursor.isNull(_cursorIndexOfReplyId) ? null : _cursor.getString(_cursorIndexOfReplyId));
        _result.setAvatarImageString(_cursor.isNull(_cursorIndexOfAvatarImage) ? null : _cursor.getString(_cursorIndexOfAvatarImage));
        _result.setUserType(_cursor.isNull(_cursorIndexOfUserType) ? null : _cursor.getString(_cursorIndexOfUserType));
        _result.setUserSubscriptionType(_cursor.isNull(_cursorIndexOfUserSubscriptionType) ? null : _cursor.getString(_cursorIndexOfUserSubscriptionType));
        _result.setSenderDisplayName(_cursor.isNull(_cursorIndexOfSenderDisplayName) ? null : _cursor.getString(_cursorIndexOfSenderDisplayName));
        _result.setCreatedFromDateString(_cursor.isNull(_cursorIndexOfCreatedFromDateString) ? null : _cursor.getString(_cursorIndexOfCreatedFromDateString));
        _result.setQuickReplyCountString(_cursor.isNull(_cursorIndexOfQuickReplyCountString) ? null : _cursor.getString(_cursorIndexOfQuickReplyCountString));
        _result.setLocalMessageIdLong(_cursor.getLong(_cursorIndexOfLocalMessageIdLong));
        _result.setLocalCreationTime(_cursor.isNull(_cursorIndexOfLocalCreationTime) ? null : _cursor.getString(_cursorIndexOfLocalCreationTime));
        _result.setDurationInMsString(_cursor.isNull(_cursorIndexOfDurationInMsString) ? null : _cursor.getString(_cursorIndexOfDurationInMsString));
        _result.setUserSurveyIdString(_cursor.isNull(_cursorIndexOfUserSurveyIdString) ? null : _cursor.getString(_cursorIndexOfUserSurveyIdString));
        final int _tmp_1;
        // isSwitchTherapist has no NULL check and maps straight to a boolean, where any nonzero
        // value means true.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSwitchTherapist);
        _result.setSwitchTherapist(_tmp_1 != 0);
        _result.setSwitchTherapistText(_cursor.isNull(_cursorIndexOfSwitchTherapistText) ? null : _cursor.getString(_cursorIndexOfSwitchTherapistText));
        // isStarredInt stays an Integer, so NULL is kept apart from 0. The two star statements
        // below write this column and starredDateString.
        _result.setIsStarredInt(_cursor.isNull(_cursorIndexOfIsStarredInt) ? null : _cursor.getInt(_cursorIndexOfIsStarredInt));
        _result.setStarredDateString(_cursor.isNull(_cursorIndexOfStarredDateString) ? null : _cursor.getString(_cursorIndexOfStarredDateString));
        _result.setClusterStatusString(_cursor.isNull(_cursorIndexOfClusterStatusString) ? null : _cursor.getString(_cursorIndexOfClusterStatusString));
        _result.setCurrentProgressAudio(_cursor.getInt(_cursorIndexOfCurrentProgressAudio));
        _result.setMessageContentObject(_tmpMessageContentObject);
        _result.setMedia(_tmpMedia);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final ChatRoomMessage message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single message is written inside the same transaction bracket as the other writes.
      // setTransactionSuccessful() is skipped if insert throws.
      __insertionAdapterOfChatRoomMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void safelyUpdateChatRoomMessageWithThisLocalMessageId(ChatRoomMessage message,
                                                                boolean shouldUpdate) {
    __db.beginTransaction();
    try {
      // The parent's logic runs between beginTransaction() and endTransaction() like the generated
      // writes. If it throws, setTransactionSuccessful() is never reached and endTransaction() still
      // runs.
      super.safelyUpdateChatRoomMessageWithThisLocalMessageId(message, shouldUpdate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateIsStarredInt(final long messageId, final int value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsStarredInt.acquire();
    // Bind positions must follow the placeholder order of the statement held in
    // __preparedStmtOfUpdateIsStarredInt: value goes first and messageId second. Swapping them would
    // write the id into the flag.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, value);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, messageId);
    __db.beginTransaction();
    try {
      // If execution throws, setTransactionSuccessful() is skipped, but endTransaction() and the release of the statement still run in
      // finally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsStarredInt.release(_stmt);
    }
  }

  @Override
  public void starMessageOnDate(final long messageId, final String date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfStarMessageOnDate.acquire();
    int _argIndex = 1;
    // A null date is bound as SQL NULL rather than as text, so starring with no date clears
    // starredDateString for that message.
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    _argIndex = 2;
    // messageId fills the second placeholder, after the date.
    _stmt.bindLong(_argIndex, messageId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfStarMessageOnDate.release(_stmt);
    }
  }

  @Override
  public void unstarAllMessages() {
    __db.assertNotSuspendingTransaction();
    // This statement has no arguments, so nothing is bound before it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearStarred.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearStarred.release(_stmt);
    }
  }

  @Override
  public void updateMediaUrlByMediaIdString(final long mediaId, final String mediaUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaUrl.acquire();
    int _argIndex = 1;
    // A null url is bound as SQL NULL, so the stored media url for that id is cleared rather than
    // set to text.
    if (mediaUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mediaUrl);
    }
    _argIndex = 2;
    // The media id is bound to the second placeholder, after the url.
    _stmt.bindLong(_argIndex, mediaId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMediaUrl.release(_stmt);
    }
  }

  @Override
  public void insert(final List<ChatRoomMessage> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes to insert in one call within a single transaction, not one transaction
      // per message. setTransactionSuccessful() is reached only if insert returns for the whole list.
      __insertionAdapterOfChatRoomMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
