package com.solretor.talkspaceapp.common.pojo;

import android.database.Cursor;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO for chatRoomMessage rows backed by the given RoomDatabase. Every write method follows
 * the same pattern: bind the arguments, call a() and j(), run the work in a try, call n() only
 * after the work returns normally, and call k() in finally.
 */
public final class ChatRoomMessageDao_Impl extends ChatRoomMessageDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ChatRoomMessage> chatRoomMessageInsertionAdapter;

  /**
   * Shared statements are reused across calls. Each call binds its arguments, then hands the
   * statement back through release in finally, so a failed call does not keep it.
   */
  public final SharedSQLiteStatement updateMediaUrlStatement;

  public final SharedSQLiteStatement updateIsStarredIntStatement;

  public final SharedSQLiteStatement clearStarredStatement;

  public final SharedSQLiteStatement starMessageOnDateStatement;

  @Override
  public ChatRoomMessage getSynchronous(final long messageId) {
    // The single placeholder is numbered from 1, matching the 1 passed as the argument count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chatRoomMessage WHERE messageIdLong = ? LIMIT 1", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
    database.b();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMessageIdLong = CursorUtil.a(_cursor, "messageIdLong");
      final int _cursorIndexOfCouponCode = CursorUtil.a(_cursor, "couponCodeString");
      final int _cursorIndexOfPlanOfferId = CursorUtil.a(_cursor, "planIdString");
      final int _cursorIndexOfOfferId = CursorUtil.a(_cursor, "offerIdString");
      final int _cursorIndexOfRoomIdLong = CursorUtil.a(_cursor, "roomIdString");
      final int _cursorIndexOfSenderName = CursorUtil.a(_cursor, "senderUserName");
      final int _cursorIndexOfReplyTo = CursorUtil.a(_cursor, "replyTo");
      final int _cursorIndexOfMessageDelivered = CursorUtil.a(_cursor, "messageDeliveredString");
      final int _cursorIndexOfThreadId = CursorUtil.a(_cursor, "threadIdString");
      final int _cursorIndexOfTherapistRequiredResponseDateString = CursorUtil.a(_cursor, "therapistRequiredResponseDateString");
      final int _cursorIndexOfContextSwitch = CursorUtil.a(_cursor, "contextSwitch");
      final int _cursorIndexOfAfterDate = CursorUtil.a(_cursor, "afterDateString");
      final int _cursorIndexOfGroupId = CursorUtil.a(_cursor, "groupIdString");
      final int _cursorIndexOfUserId = CursorUtil.a(_cursor, "userIdString");
      final int _cursorIndexOfMessageType = CursorUtil.a(_cursor, "messageType");
      final int _cursorIndexOfMediaIdLong = CursorUtil.a(_cursor, "mediaIdLong");
      final int _cursorIndexOfCreatedAt = CursorUtil.a(_cursor, "createdAtDateString");
      final int _cursorIndexOfReplyId = CursorUtil.a(_cursor, "replyIdString");
      final int _cursorIndexOfAvatarImage = CursorUtil.a(_cursor, "avatarImageString");
      final int _cursorIndexOfUserType = CursorUtil.a(_cursor, "userType");
      final int _cursorIndexOfUserSubscriptionType = CursorUtil.a(_cursor, "userSubscriptionType");
      final int _cursorIndexOfSenderDisplayName = CursorUtil.a(_cursor, "senderDisplayName");
      final int _cursorIndexOfCreatedFromDateString = CursorUtil.a(_cursor, "createdFromDateString");
      final int _cursorIndexOfQuickReplyCountString = CursorUtil.a(_cursor, "quickReplyCountString");
      final int _cursorIndexOfLocalMessageIdLong = CursorUtil.a(_cursor, "localMessageIdLong");
      final int _cursorIndexOfLocalCreationTime = CursorUtil.a(_cursor, "localCreationTime");
      final int _cursorIndexOfDurationInMsString = CursorUtil.a(_cursor, "durationInMsString");
      final int _cursorIndexOfUserSurveyIdString = CursorUtil.a(_cursor, "userSurveyIdString");
      final int _cursorIndexOfIsSwitchTherapist = CursorUtil.a(_cursor, "isSwitchTherapist");
      final int _cursorIndexOfSwitchTherapistText = CursorUtil.a(_cursor, "switchTherapistText");
      final int _cursorIndexOfIsStarredInt = CursorUtil.a(_cursor, "isStarredInt");
      final int _cursorIndexOfStarredDateString = CursorUtil.a(_cursor, "starredDateString");
      final int _cursorIndexOfClusterStatusString = CursorUtil.a(_cursor, "clusterStatusString");
      final int _cursorIndexOfCurrentProgressAudio = CursorUtil.a(_cursor, "currentProgressAudio");
      // The mc_ prefix keeps the content object's columns apart from the message's own. For
      // example, mc_userType and userType are separate columns read into separate objects.
      final int _cursorIndexOfCustomerMessageTitle = CursorUtil.a(_cursor, "mc_customerMessageTitle");
      final int _cursorIndexOfMessageContentString = CursorUtil.a(_cursor, "mc_messageContentString");
      final int _cursorIndexOfButton = CursorUtil.a(_cursor, "mc_button");
      final int _cursorIndexOfTherapistMessageContent = CursorUtil.a(_cursor, "mc_therapistMessageContent");
      final int _cursorIndexOfMatchType = CursorUtil.a(_cursor, "mc_matchType");
      final int _cursorIndexOfSwitchType = CursorUtil.a(_cursor, "mc_switchType");
      final int _cursorIndexOfFunnelVariation = CursorUtil.a(_cursor, "mc_funnelVariation");
      final int _cursorIndexOfMatchId = CursorUtil.a(_cursor, "mc_matchId");
      final int _cursorIndexOfInternalVideoCallId = CursorUtil.a(_cursor, "mc_videoCallId");
      final int _cursorIndexOfTokenExpiresAt = CursorUtil.a(_cursor, "mc_tokenExpiresAt");
      // mc_roomIdLong is read as a long into the content object, while the message's roomIdString
      // column (read above) is read as text. These are two different fields.
      final int _cursorIndexOfRoomIdLong_1 = CursorUtil.a(_cursor, "mc_roomIdLong");
      final int _cursorIndexOfBookingIdString = CursorUtil.a(_cursor, "mc_bookingIdString");
      final int _cursorIndexOfStartTime = CursorUtil.a(_cursor, "mc_startTime");
      final int _cursorIndexOfCreditMinutes = CursorUtil.a(_cursor, "mc_creditMinutes");
      final int _cursorIndexOfVideoCreditType = CursorUtil.a(_cursor, "mc_videoCreditType");
      final int _cursorIndexOfTherapistFirstName = CursorUtil.a(_cursor, "mc_therapistFirstName");
      final int _cursorIndexOfPrimaryButtonText = CursorUtil.a(_cursor, "mc_primaryButtonText");
      final int _cursorIndexOfSecondaryButtonText = CursorUtil.a(_cursor, "mc_secondaryButtonText");
      final int _cursorIndexOfCaseId = CursorUtil.a(_cursor, "mc_caseId");
      final int _cursorIndexOfModality = CursorUtil.a(_cursor, "mc_modality");
      final int _cursorIndexOfTherapistId = CursorUtil.a(_cursor, "mc_therapistId");
      final int _cursorIndexOfPseudonym = CursorUtil.a(_cursor, "mc_pseudonym");
      final int _cursorIndexOfUserType_1 = CursorUtil.a(_cursor, "mc_userType");
      final int _cursorIndexOfState = CursorUtil.a(_cursor, "mc_state");
      final int _cursorIndexOfHeader = CursorUtil.a(_cursor, "mc_header");
      final int _cursorIndexOfCustomerMessageContent = CursorUtil.a(_cursor, "mc_customerMessageContent");
      final int _cursorIndexOfDisableButtonForClient = CursorUtil.a(_cursor, "mc_disableButtonForClient");
      final int _cursorIndexOfWebviewURL = CursorUtil.a(_cursor, "mc_webviewURL");
      final int _cursorIndexOfSubMessageType = CursorUtil.a(_cursor, "mc_subMessageType");
      // The media_ prefix does the same for the Media group, keeping media_idLong apart from the
      // message's mediaIdLong.
      final int _cursorIndexOfIdLong = CursorUtil.a(_cursor, "media_idLong");
      final int _cursorIndexOfDuration = CursorUtil.a(_cursor, "media_duration");
      final int _cursorIndexOfUrl = CursorUtil.a(_cursor, "media_url");
      final int _cursorIndexOfTitle = CursorUtil.a(_cursor, "media_title");
      final int _cursorIndexOfType = CursorUtil.a(_cursor, "media_type");
      final int _cursorIndexOfStatus = CursorUtil.a(_cursor, "media_status");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.a(_cursor, "media_thumbnailUrl");
      final int _cursorIndexOfFileSizeInBytes = CursorUtil.a(_cursor, "media_fileSizeInBytes");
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
    database.b();
    database.a();
    database.j();
    try {
      // The single message is written inside the same j()/n()/k() bracket as the other writes. n()
      // is skipped if g throws.
      chatRoomMessageInsertionAdapter.g(message);
      database.n();
    } finally {
      database.k();
    }
  }

  @Override
  public void safelyUpdateChatRoomMessageWithThisLocalMessageId(ChatRoomMessage message,
                                                                boolean shouldUpdate) {
    database.a();
    database.j();
    try {
      // The parent's logic runs between j() and k() like the generated writes. If it throws, n()
      // is never reached and k() still runs.
      super.safelyUpdateChatRoomMessageWithThisLocalMessageId(message, shouldUpdate);
      database.n();
    } finally {
      database.k();
    }
  }

  @Override
  public void updateIsStarredInt(final long messageId, final int value) {
    database.b();
    final SupportSQLiteStatement _stmt = updateIsStarredIntStatement.a();
    // Bind positions must follow the placeholder order of the statement held in
    // updateIsStarredIntStatement: value goes first and messageId second. Swapping them would
    // write the id into the flag.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, value);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, messageId);
    database.a();
    database.j();
    try {
      // If execution throws, n() is skipped, but k() and the release of the statement still run in
      // finally.
      _stmt.j();
      database.n();
    } finally {
      database.k();
      updateIsStarredIntStatement.release(_stmt);
    }
  }

  @Override
  public void starMessageOnDate(final long messageId, final String date) {
    database.b();
    final SupportSQLiteStatement _stmt = starMessageOnDateStatement.a();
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
    database.a();
    database.j();
    try {
      _stmt.j();
      database.n();
    } finally {
      database.k();
      starMessageOnDateStatement.release(_stmt);
    }
  }

  @Override
  public void unstarAllMessages() {
    database.b();
    // This statement has no arguments, so nothing is bound before it runs.
    final SupportSQLiteStatement _stmt = clearStarredStatement.a();
    database.a();
    database.j();
    try {
      _stmt.j();
      database.n();
    } finally {
      database.k();
      clearStarredStatement.release(_stmt);
    }
  }

  @Override
  public void updateMediaUrlByMediaIdString(final long mediaId, final String mediaUrl) {
    database.b();
    final SupportSQLiteStatement _stmt = updateMediaUrlStatement.a();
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
    database.a();
    database.j();
    try {
      _stmt.j();
      database.n();
    } finally {
      database.k();
      updateMediaUrlStatement.release(_stmt);
    }
  }

  @Override
  public void insert(final List<ChatRoomMessage> messages) {
    database.b();
    database.a();
    database.j();
    try {
      // The whole list goes to f in one call within a single j()/n()/k() bracket, not one bracket
      // per message. n() is reached only if f returns for the whole list.
      chatRoomMessageInsertionAdapter.f(messages);
      database.n();
    } finally {
      database.k();
    }
  }
}
