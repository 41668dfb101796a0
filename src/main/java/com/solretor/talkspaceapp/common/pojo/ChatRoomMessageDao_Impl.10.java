package com.solretor.talkspaceapp.common.pojo;

import android.database.Cursor;
import app.db.coroutines.RoomDatabase;
import app.db.coroutines.RoomSqlQuery;

import roomutil.CursorColumns;
import roomutil.CursorQuery;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatRoomMessageDao_Impl extends ChatRoomMessageDao {
  public final RoomDatabase __db;

  @Override
  public ChatRoomMessage getMessageByMediaIdLong(final long mediaId) {
    // SQL equality never matches NULL, so rows whose mediaIdLong is null are never returned,
    // whatever value is bound.
    final String _sql = "SELECT * FROM chatRoomMessage WHERE mediaIdLong = ?";
    // The second argument is the number of ? placeholders in _sql. Adding a placeholder means
    // raising it and binding the extra argument.
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 1);
    // Bind positions start at 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mediaId);
    // Checked before the blocking query runs, so a call from inside a suspending transaction is
    // caught here instead of at the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = CursorQuery.query(__db, _statement, false, null);
    try {
      // Every column index is resolved by name once, before any row is read. If any listed column
      // is absent from the result, getColumnIndexOrThrow throws, so a table missing one column
      // fails the whole lookup even when that field would be null.
      final int _cursorIndexOfMessageIdLong = CursorColumns.getColumnIndexOrThrow(_cursor, "messageIdLong");
      final int _cursorIndexOfCouponCodeString = CursorColumns.getColumnIndexOrThrow(_cursor, "couponCodeString");
      final int _cursorIndexOfPlanIdString = CursorColumns.getColumnIndexOrThrow(_cursor, "planIdString");
      final int _cursorIndexOfOfferIdString = CursorColumns.getColumnIndexOrThrow(_cursor, "offerIdString");
      final int _cursorIndexOfRoomIdString = CursorColumns.getColumnIndexOrThrow(_cursor, "roomIdString");
      final int _cursorIndexOfSenderUserName = CursorColumns.getColumnIndexOrThrow(_cursor, "senderUserName");
      final int _cursorIndexOfReplyTo = CursorColumns.getColumnIndexOrThrow(_cursor, "replyTo");
      final int _cursorIndexOfMessageDeliveredString = CursorColumns.getColumnIndexOrThrow(_cursor, "messageDeliveredString");
      final int _cursorIndexOfThreadIdString = CursorColumns.getColumnIndexOrThrow(_cursor, "threadIdString");
      final int _cursorIndexOfTherapistRequiredResponseDateString = CursorColumns.getColumnIndexOrThrow(_cursor, "therapistRequiredResponseDateString");
      final int _cursorIndexOfContextSwitch = CursorColumns.getColumnIndexOrThrow(_cursor, "contextSwitch");
      final int _cursorIndexOfAfterDateString = CursorColumns.getColumnIndexOrThrow(_cursor, "afterDateString");
      final int _cursorIndexOfGroupIdString = CursorColumns.getColumnIndexOrThrow(_cursor, "groupIdString");
      final int _cursorIndexOfUserIdString = CursorColumns.getColumnIndexOrThrow(_cursor, "userIdString");
      final int _cursorIndexOfMessageType = CursorColumns.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMediaIdLong = CursorColumns.getColumnIndexOrThrow(_cursor, "mediaIdLong");
      final int _cursorIndexOfCreatedAtDateString = CursorColumns.getColumnIndexOrThrow(_cursor, "createdAtDateString");
      final int _cursorIndexOfReplyIdString = CursorColumns.getColumnIndexOrThrow(_cursor, "replyIdString");
      final int _cursorIndexOfAvatarImageString = CursorColumns.getColumnIndexOrThrow(_cursor, "avatarImageString");
      final int _cursorIndexOfUserType = CursorColumns.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfUserSubscriptionType = CursorColumns.getColumnIndexOrThrow(_cursor, "userSubscriptionType");
      final int _cursorIndexOfSenderDisplayName = CursorColumns.getColumnIndexOrThrow(_cursor, "senderDisplayName");
      final int _cursorIndexOfCreatedFromDateString = CursorColumns.getColumnIndexOrThrow(_cursor, "createdFromDateString");
      final int _cursorIndexOfQuickReplyCountString = CursorColumns.getColumnIndexOrThrow(_cursor, "quickReplyCountString");
      final int _cursorIndexOfLocalMessageIdLong = CursorColumns.getColumnIndexOrThrow(_cursor, "localMessageIdLong");
      final int _cursorIndexOfLocalCreationTime = CursorColumns.getColumnIndexOrThrow(_cursor, "localCreationTime");
      final int _cursorIndexOfDurationInMsString = CursorColumns.getColumnIndexOrThrow(_cursor, "durationInMsString");
      final int _cursorIndexOfUserSurveyIdString = CursorColumns.getColumnIndexOrThrow(_cursor, "userSurveyIdString");
      final int _cursorIndexOfSwitchTherapist = CursorColumns.getColumnIndexOrThrow(_cursor, "isSwitchTherapist");
      final int _cursorIndexOfSwitchTherapistText = CursorColumns.getColumnIndexOrThrow(_cursor, "switchTherapistText");
      final int _cursorIndexOfIsStarredInt = CursorColumns.getColumnIndexOrThrow(_cursor, "isStarredInt");
      final int _cursorIndexOfStarredDateString = CursorColumns.getColumnIndexOrThrow(_cursor, "starredDateString");
      final int _cursorIndexOfClusterStatusString = CursorColumns.getColumnIndexOrThrow(_cursor, "clusterStatusString");
      final int _cursorIndexOfCurrentProgressAudio = CursorColumns.getColumnIndexOrThrow(_cursor, "currentProgressAudio");
      // The mc_ prefix marks columns of the embedded MessageContentObject. Their field names drop
      // the prefix, so mc_matchId fills setMatchId.
      final int _cursorIndexOfCustomerMessageTitle = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_customerMessageTitle");
      final int _cursorIndexOfMessageContentString = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_messageContentString");
      final int _cursorIndexOfButton = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_button");
      final int _cursorIndexOfTherapistMessageContent = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_therapistMessageContent");
      final int _cursorIndexOfMatchType = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_matchType");
      final int _cursorIndexOfSwitchType = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_switchType");
      final int _cursorIndexOfFunnelVariation = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_funnelVariation");
      final int _cursorIndexOfMatchId = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_matchId");
      final int _cursorIndexOfInternalVideoCallId = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_videoCallId");
      final int _cursorIndexOfTokenExpiresAt = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_tokenExpiresAt");
      final int _cursorIndexOfRoomIdLong = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_roomIdLong");
      final int _cursorIndexOfBookingIdString = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_bookingIdString");
      final int _cursorIndexOfStartTime = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_startTime");
      final int _cursorIndexOfCreditMinutes = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_creditMinutes");
      final int _cursorIndexOfVideoCreditType = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_videoCreditType");
      final int _cursorIndexOfTherapistFirstName = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_therapistFirstName");
      final int _cursorIndexOfPrimaryButtonText = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_primaryButtonText");
      final int _cursorIndexOfSecondaryButtonText = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_secondaryButtonText");
      final int _cursorIndexOfCaseId = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_caseId");
      final int _cursorIndexOfModality = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_modality");
      final int _cursorIndexOfTherapistId = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_therapistId");
      final int _cursorIndexOfPseudonym = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_pseudonym");
      // mc_userType is a separate column from the top-level userType. The _2 suffix keeps the two
      // indices apart; the first fills ChatRoomMessage and this one fills MessageContentObject.
      final int _cursorIndexOfUserType_2 = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_userType");
      final int _cursorIndexOfState = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_state");
      final int _cursorIndexOfHeader = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_header");
      final int _cursorIndexOfCustomerMessageContent = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_customerMessageContent");
      final int _cursorIndexOfDisableButtonForClient = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_disableButtonForClient");
      final int _cursorIndexOfWebviewURL = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_webviewURL");
      final int _cursorIndexOfSubMessageType = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_subMessageType");
      // The media_ prefix marks columns of the embedded Media. For example, media_idLong fills
      // Media.setIdLong, not the top-level mediaIdLong.
      final int _cursorIndexOfIdLong = CursorColumns.getColumnIndexOrThrow(_cursor, "media_idLong");
      final int _cursorIndexOfDuration = CursorColumns.getColumnIndexOrThrow(_cursor, "media_duration");
      final int _cursorIndexOfUrl = CursorColumns.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfTitle = CursorColumns.getColumnIndexOrThrow(_cursor, "media_title");
      final int _cursorIndexOfType = CursorColumns.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfStatus = CursorColumns.getColumnIndexOrThrow(_cursor, "media_status");
      final int _cursorIndexOfThumbnailUrl = CursorColumns.getColumnIndexOrThrow(_cursor, "media_thumbnailUrl");
      final int _cursorIndexOfFileSizeInBytes = CursorColumns.getColumnIndexOrThrow(_cursor, "media_fileSizeInBytes");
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
}
