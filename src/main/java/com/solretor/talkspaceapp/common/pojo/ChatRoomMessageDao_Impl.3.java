package com.solretor.talkspaceapp.common.pojo;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import app.messaging.Database;
import app.db.coroutines.RoomSqlQuery;

import dbutil.CursorColumns;
import dbutil.CursorQuery;

/**
 * Maps rows of the chatRoomMessage table onto ChatRoomMessage objects. Each column is read by its
 * stored name, and columns carrying the mc_ or media_ prefix are gathered into the embedded
 * MessageContentObject and Media.
 */
public final class ChatRoomMessageDao_Impl extends ChatRoomMessageDao {
  /**
   * Every query in this class runs against this database handle.
   */
  public final Database __db;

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
    final RoomSqlQuery _statement = RoomSqlQuery.acquire(_sql, 0);
    // This check runs before the cursor is opened, so nothing is queried when it does not pass.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = CursorQuery.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once, before any row is read, so the loop reads by
      // position. A column name here that differs from the table makes the lookup fail before the
      // first row is built.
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
      final int _cursorIndexOfIsSwitchTherapist = CursorColumns.getColumnIndexOrThrow(_cursor, "isSwitchTherapist");
      final int _cursorIndexOfSwitchTherapistText = CursorColumns.getColumnIndexOrThrow(_cursor, "switchTherapistText");
      final int _cursorIndexOfIsStarredInt = CursorColumns.getColumnIndexOrThrow(_cursor, "isStarredInt");
      final int _cursorIndexOfStarredDateString = CursorColumns.getColumnIndexOrThrow(_cursor, "starredDateString");
      final int _cursorIndexOfClusterStatusString = CursorColumns.getColumnIndexOrThrow(_cursor, "clusterStatusString");
      final int _cursorIndexOfCurrentProgressAudio = CursorColumns.getColumnIndexOrThrow(_cursor, "currentProgressAudio");
      // Columns with the mc_ prefix belong to the embedded MessageContentObject. Their names drop
      // the prefix when mapped to setters.
      final int _cursorIndexOfMessageContentObjectCustomerMessageTitle = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_customerMessageTitle");
      final int _cursorIndexOfMessageContentObjectMessageContentString = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_messageContentString");
      final int _cursorIndexOfMessageContentObjectButton = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_button");
      final int _cursorIndexOfMessageContentObjectTherapistMessageContent = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_therapistMessageContent");
      final int _cursorIndexOfMessageContentObjectMatchType = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_matchType");
      final int _cursorIndexOfMessageContentObjectSwitchType = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_switchType");
      final int _cursorIndexOfMessageContentObjectFunnelVariation = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_funnelVariation");
      final int _cursorIndexOfMessageContentObjectMatchId = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_matchId");
      // The column is mc_videoCallId, but it feeds setInternalVideoCallId. Renaming either side
      // means changing this lookup too.
      final int _cursorIndexOfMessageContentObjectInternalVideoCallId = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_videoCallId");
      final int _cursorIndexOfMessageContentObjectTokenExpiresAt = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_tokenExpiresAt");
      final int _cursorIndexOfMessageContentObjectRoomIdLong = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_roomIdLong");
      final int _cursorIndexOfMessageContentObjectBookingIdString = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_bookingIdString");
      final int _cursorIndexOfMessageContentObjectStartTime = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_startTime");
      final int _cursorIndexOfMessageContentObjectCreditMinutes = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_creditMinutes");
      final int _cursorIndexOfMessageContentObjectVideoCreditType = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_videoCreditType");
      final int _cursorIndexOfMessageContentObjectTherapistFirstName = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_therapistFirstName");
      final int _cursorIndexOfMessageContentObjectPrimaryButtonText = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_primaryButtonText");
      final int _cursorIndexOfMessageContentObjectSecondaryButtonText = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_secondaryButtonText");
      final int _cursorIndexOfMessageContentObjectCaseId = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_caseId");
      final int _cursorIndexOfMessageContentObjectModality = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_modality");
      final int _cursorIndexOfMessageContentObjectTherapistId = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_therapistId");
      final int _cursorIndexOfMessageContentObjectPseudonym = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_pseudonym");
      final int _cursorIndexOfMessageContentObjectUserType = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_userType");
      final int _cursorIndexOfMessageContentObjectState = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_state");
      final int _cursorIndexOfMessageContentObjectHeader = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_header");
      final int _cursorIndexOfMessageContentObjectCustomerMessageContent = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_customerMessageContent");
      final int _cursorIndexOfMessageContentObjectDisableButtonForClient = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_disableButtonForClient");
      final int _cursorIndexOfMessageContentObjectWebviewURL = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_webviewURL");
      final int _cursorIndexOfMessageContentObjectSubMessageType = CursorColumns.getColumnIndexOrThrow(_cursor, "mc_subMessageType");
      // The table holds two media id columns. mediaIdLong belongs to the message itself and goes
      // to setMediaIdLong. media_idLong belongs to the embedded Media and goes to Media.setIdLong,
      // which is why this index carries the _1 suffix.
      final int _cursorIndexOfMediaIdLong_1 = CursorColumns.getColumnIndexOrThrow(_cursor, "media_idLong");
      final int _cursorIndexOfMediaDuration = CursorColumns.getColumnIndexOrThrow(_cursor, "media_duration");
      final int _cursorIndexOfMediaUrl = CursorColumns.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfMediaTitle = CursorColumns.getColumnIndexOrThrow(_cursor, "media_title");
      final int _cursorIndexOfMediaType = CursorColumns.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfMediaStatus = CursorColumns.getColumnIndexOrThrow(_cursor, "media_status");
      final int _cursorIndexOfMediaThumbnailUrl = CursorColumns.getColumnIndexOrThrow(_cursor, "media_thumbnailUrl");
      final int _cursorIndexOfMediaFileSizeInBytes = CursorColumns.getColumnIndexOrThrow(_cursor, "media_fileSizeInBytes");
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
}
