package com.solretor.talkspaceapp.common.pojo;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import app.db.coroutines.RoomDatabase;
import app.db.coroutines.RoomSQLiteQuery;

import w4.CursorUtil;
import w4.DBUtil;

/**
 * Maps rows of the chatRoomMessage table into ChatRoomMessage objects. Each object is filled field
 * by field through setters, together with its embedded MessageContentObject and Media parts.
 */
public final class ChatRoomMessageDao_Impl extends ChatRoomMessageDao {
  public final RoomDatabase __db;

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
}
