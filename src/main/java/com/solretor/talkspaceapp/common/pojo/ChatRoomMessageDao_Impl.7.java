package com.solretor.talkspaceapp.common.pojo;

import android.database.Cursor;
import dbcore.LocalDatabase;
import app.db.coroutines.RoomSqlQuery;

import dbutil.CursorColumns;
import dbutil.CursorQuery;

/**
 * Reads one chatRoomMessage row into a ChatRoomMessage. Columns prefixed mc_ fill an embedded
 * MessageContentObject and columns prefixed media_ fill an embedded Media; all other columns map
 * onto the message itself.
 */
public final class ChatRoomMessageDao_Impl extends ChatRoomMessageDao {
  public final LocalDatabase __db;

  @Override
  public ChatRoomMessage getByLocalMessageId(final long localMessageIdLong) {
    // LIMIT 1 caps the result at one row, so a duplicate localMessageIdLong still yields a single
    // message, whichever row SQLite returns first. The 1 is the number of bind arguments.
    final RoomSqlQuery _statement = RoomSqlQuery.acquire("SELECT * FROM chatRoomMessage WHERE localMessageIdLong = ? LIMIT 1", 1);
    // SQL bind arguments are numbered from 1, so this binds the single placeholder in the query.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localMessageIdLong);
    __db.acquireReadLock();
    final Cursor _cursor = CursorQuery.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name once, before reading the row. The mapping therefore
      // doesn't depend on the column order that SELECT * returns, but each name here must match
      // the stored column name exactly.
      final int _cursorIndexOfMessageIdLong = CursorColumns.getColumnIndex(_cursor, "messageIdLong");
      final int _cursorIndexOfCouponCodeString = CursorColumns.getColumnIndex(_cursor, "couponCodeString");
      final int _cursorIndexOfPlanIdString = CursorColumns.getColumnIndex(_cursor, "planIdString");
      final int _cursorIndexOfOfferIdString = CursorColumns.getColumnIndex(_cursor, "offerIdString");
      final int _cursorIndexOfRoomIdString = CursorColumns.getColumnIndex(_cursor, "roomIdString");
      final int _cursorIndexOfSenderUserName = CursorColumns.getColumnIndex(_cursor, "senderUserName");
      final int _cursorIndexOfReplyTo = CursorColumns.getColumnIndex(_cursor, "replyTo");
      final int _cursorIndexOfMessageDeliveredString = CursorColumns.getColumnIndex(_cursor, "messageDeliveredString");
      final int _cursorIndexOfThreadIdString = CursorColumns.getColumnIndex(_cursor, "threadIdString");
      final int _cursorIndexOfTherapistRequiredResponseDateString = CursorColumns.getColumnIndex(_cursor, "therapistRequiredResponseDateString");
      final int _cursorIndexOfContextSwitch = CursorColumns.getColumnIndex(_cursor, "contextSwitch");
      final int _cursorIndexOfAfterDateString = CursorColumns.getColumnIndex(_cursor, "afterDateString");
      final int _cursorIndexOfGroupIdString = CursorColumns.getColumnIndex(_cursor, "groupIdString");
      final int _cursorIndexOfUserIdString = CursorColumns.getColumnIndex(_cursor, "userIdString");
      final int _cursorIndexOfMessageType = CursorColumns.getColumnIndex(_cursor, "messageType");
      final int _cursorIndexOfMediaIdLong = CursorColumns.getColumnIndex(_cursor, "mediaIdLong");
      final int _cursorIndexOfCreatedAtDateString = CursorColumns.getColumnIndex(_cursor, "createdAtDateString");
      final int _cursorIndexOfReplyIdString = CursorColumns.getColumnIndex(_cursor, "replyIdString");
      final int _cursorIndexOfAvatarImageString = CursorColumns.getColumnIndex(_cursor, "avatarImageString");
      final int _cursorIndexOfUserType = CursorColumns.getColumnIndex(_cursor, "userType");
      final int _cursorIndexOfUserSubscriptionType = CursorColumns.getColumnIndex(_cursor, "userSubscriptionType");
      final int _cursorIndexOfSenderDisplayName = CursorColumns.getColumnIndex(_cursor, "senderDisplayName");
      final int _cursorIndexOfCreatedFromDateString = CursorColumns.getColumnIndex(_cursor, "createdFromDateString");
      final int _cursorIndexOfQuickReplyCountString = CursorColumns.getColumnIndex(_cursor, "quickReplyCountString");
      final int _cursorIndexOfLocalMessageIdLong = CursorColumns.getColumnIndex(_cursor, "localMessageIdLong");
      final int _cursorIndexOfLocalCreationTime = CursorColumns.getColumnIndex(_cursor, "localCreationTime");
      final int _cursorIndexOfDurationInMsString = CursorColumns.getColumnIndex(_cursor, "durationInMsString");
      final int _cursorIndexOfUserSurveyIdString = CursorColumns.getColumnIndex(_cursor, "userSurveyIdString");
      final int _cursorIndexOfSwitchTherapist = CursorColumns.getColumnIndex(_cursor, "isSwitchTherapist");
      final int _cursorIndexOfSwitchTherapistText = CursorColumns.getColumnIndex(_cursor, "switchTherapistText");
      final int _cursorIndexOfIsStarredInt = CursorColumns.getColumnIndex(_cursor, "isStarredInt");
      final int _cursorIndexOfStarredDateString = CursorColumns.getColumnIndex(_cursor, "starredDateString");
      final int _cursorIndexOfClusterStatusString = CursorColumns.getColumnIndex(_cursor, "clusterStatusString");
      final int _cursorIndexOfCurrentProgressAudio = CursorColumns.getColumnIndex(_cursor, "currentProgressAudio");
      // Indices from here through mc_subMessageType belong to the embedded content object and are
      // only used inside its null check and setters.
      final int _cursorIndexOfCustomerMessageTitle = CursorColumns.getColumnIndex(_cursor, "mc_customerMessageTitle");
      final int _cursorIndexOfMessageContentString = CursorColumns.getColumnIndex(_cursor, "mc_messageContentString");
      final int _cursorIndexOfButton = CursorColumns.getColumnIndex(_cursor, "mc_button");
      final int _cursorIndexOfTherapistMessageContent = CursorColumns.getColumnIndex(_cursor, "mc_therapistMessageContent");
      final int _cursorIndexOfMatchType = CursorColumns.getColumnIndex(_cursor, "mc_matchType");
      final int _cursorIndexOfSwitchType = CursorColumns.getColumnIndex(_cursor, "mc_switchType");
      final int _cursorIndexOfFunnelVariation = CursorColumns.getColumnIndex(_cursor, "mc_funnelVariation");
      final int _cursorIndexOfMatchId = CursorColumns.getColumnIndex(_cursor, "mc_matchId");
      final int _cursorIndexOfInternalVideoCallId = CursorColumns.getColumnIndex(_cursor, "mc_videoCallId");
      final int _cursorIndexOfTokenExpiresAt = CursorColumns.getColumnIndex(_cursor, "mc_tokenExpiresAt");
      final int _cursorIndexOfRoomIdLong = CursorColumns.getColumnIndex(_cursor, "mc_roomIdLong");
      final int _cursorIndexOfBookingIdString = CursorColumns.getColumnIndex(_cursor, "mc_bookingIdString");
      final int _cursorIndexOfStartTime = CursorColumns.getColumnIndex(_cursor, "mc_startTime");
      final int _cursorIndexOfCreditMinutes = CursorColumns.getColumnIndex(_cursor, "mc_creditMinutes");
      final int _cursorIndexOfVideoCreditType = CursorColumns.getColumnIndex(_cursor, "mc_videoCreditType");
      final int _cursorIndexOfTherapistFirstName = CursorColumns.getColumnIndex(_cursor, "mc_therapistFirstName");
      final int _cursorIndexOfPrimaryButtonText = CursorColumns.getColumnIndex(_cursor, "mc_primaryButtonText");
      final int _cursorIndexOfSecondaryButtonText = CursorColumns.getColumnIndex(_cursor, "mc_secondaryButtonText");
      final int _cursorIndexOfCaseId = CursorColumns.getColumnIndex(_cursor, "mc_caseId");
      final int _cursorIndexOfModality = CursorColumns.getColumnIndex(_cursor, "mc_modality");
      final int _cursorIndexOfTherapistId = CursorColumns.getColumnIndex(_cursor, "mc_therapistId");
      final int _cursorIndexOfPseudonym = CursorColumns.getColumnIndex(_cursor, "mc_pseudonym");
      // The _1 suffix keeps mc_userType apart from the top-level userType index declared above.
      // Each index feeds a different setUserType call.
      final int _cursorIndexOfUserType_1 = CursorColumns.getColumnIndex(_cursor, "mc_userType");
      final int _cursorIndexOfState = CursorColumns.getColumnIndex(_cursor, "mc_state");
      final int _cursorIndexOfHeader = CursorColumns.getColumnIndex(_cursor, "mc_header");
      final int _cursorIndexOfCustomerMessageContent = CursorColumns.getColumnIndex(_cursor, "mc_customerMessageContent");
      final int _cursorIndexOfDisableButtonForClient = CursorColumns.getColumnIndex(_cursor, "mc_disableButtonForClient");
      final int _cursorIndexOfWebviewURL = CursorColumns.getColumnIndex(_cursor, "mc_webviewURL");
      final int _cursorIndexOfSubMessageType = CursorColumns.getColumnIndex(_cursor, "mc_subMessageType");
      // Indices from here to the end of the list belong to the embedded Media object.
      final int _cursorIndexOfIdLong = CursorColumns.getColumnIndex(_cursor, "media_idLong");
      final int _cursorIndexOfDuration = CursorColumns.getColumnIndex(_cursor, "media_duration");
      final int _cursorIndexOfUrl = CursorColumns.getColumnIndex(_cursor, "media_url");
      final int _cursorIndexOfTitle = CursorColumns.getColumnIndex(_cursor, "media_title");
      final int _cursorIndexOfType = CursorColumns.getColumnIndex(_cursor, "media_type");
      final int _cursorIndexOfStatus = CursorColumns.getColumnIndex(_cursor, "media_status");
      final int _cursorIndexOfThumbnailUrl = CursorColumns.getColumnIndex(_cursor, "media_thumbnailUrl");
      final int _cursorIndexOfFileSizeInBytes = CursorColumns.getColumnIndex(_cursor, "media_fileSizeInBytes");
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
}
