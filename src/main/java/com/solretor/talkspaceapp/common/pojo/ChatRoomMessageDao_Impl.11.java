package com.solretor.talkspaceapp.common.pojo;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.db.coroutines.u_2;
import app.db.coroutines.w_2;

import w4.b_2;
import w4.c_2;

/**
 * Reads chatRoomMessage rows into ChatRoomMessage objects. Columns prefixed mc_ fill an embedded
 * MessageContentObject, and columns prefixed media_ fill an embedded Media; all other columns map
 * onto the message itself.
 */
public final class ChatRoomMessageDao_Impl extends ChatRoomMessageDao {
  public final u_2 database;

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
    final w_2 _statement = w_2.w(_sql, 0);
    database.b();
    // The cursor and statement are released in the finally block below, so every exit path after
    // this line frees them, including an exception thrown while mapping a row.
    final Cursor _cursor = c_2.a(database, _statement, false, null);
    try {
      // All column positions are resolved once, before the row loop, and reused for every row.
      // Each name passed here must match a column of chatRoomMessage exactly, including the mc_
      // and media_ prefixes. Renaming a column in the table without changing it here breaks this
      // mapping.
      final int _cursorIndexOfMessageIdLong = b_2.a(_cursor, "messageIdLong");
      final int _cursorIndexOfCouponCodeString = b_2.a(_cursor, "couponCodeString");
      final int _cursorIndexOfPlanIdString = b_2.a(_cursor, "planIdString");
      final int _cursorIndexOfOfferIdString = b_2.a(_cursor, "offerIdString");
      final int _cursorIndexOfRoomIdString = b_2.a(_cursor, "roomIdString");
      final int _cursorIndexOfSenderUserName = b_2.a(_cursor, "senderUserName");
      final int _cursorIndexOfReplyTo = b_2.a(_cursor, "replyTo");
      final int _cursorIndexOfMessageDeliveredString = b_2.a(_cursor, "messageDeliveredString");
      final int _cursorIndexOfThreadIdString = b_2.a(_cursor, "threadIdString");
      final int _cursorIndexOfTherapistRequiredResponseDateString = b_2.a(_cursor, "therapistRequiredResponseDateString");
      final int _cursorIndexOfContextSwitch = b_2.a(_cursor, "contextSwitch");
      final int _cursorIndexOfAfterDateString = b_2.a(_cursor, "afterDateString");
      final int _cursorIndexOfGroupIdString = b_2.a(_cursor, "groupIdString");
      final int _cursorIndexOfUserIdString = b_2.a(_cursor, "userIdString");
      final int _cursorIndexOfMessageType = b_2.a(_cursor, "messageType");
      final int _cursorIndexOfMediaIdLong = b_2.a(_cursor, "mediaIdLong");
      final int _cursorIndexOfCreatedAtDateString = b_2.a(_cursor, "createdAtDateString");
      final int _cursorIndexOfReplyIdString = b_2.a(_cursor, "replyIdString");
      final int _cursorIndexOfAvatarImageString = b_2.a(_cursor, "avatarImageString");
      final int _cursorIndexOfUserType = b_2.a(_cursor, "userType");
      final int _cursorIndexOfUserSubscriptionType = b_2.a(_cursor, "userSubscriptionType");
      final int _cursorIndexOfSenderDisplayName = b_2.a(_cursor, "senderDisplayName");
      final int _cursorIndexOfCreatedFromDateString = b_2.a(_cursor, "createdFromDateString");
      final int _cursorIndexOfQuickReplyCountString = b_2.a(_cursor, "quickReplyCountString");
      final int _cursorIndexOfLocalMessageIdLong = b_2.a(_cursor, "localMessageIdLong");
      final int _cursorIndexOfLocalCreationTime = b_2.a(_cursor, "localCreationTime");
      final int _cursorIndexOfDurationInMsString = b_2.a(_cursor, "durationInMsString");
      final int _cursorIndexOfUserSurveyIdString = b_2.a(_cursor, "userSurveyIdString");
      final int _cursorIndexOfIsSwitchTherapist = b_2.a(_cursor, "isSwitchTherapist");
      final int _cursorIndexOfSwitchTherapistText = b_2.a(_cursor, "switchTherapistText");
      final int _cursorIndexOfIsStarredInt = b_2.a(_cursor, "isStarredInt");
      final int _cursorIndexOfStarredDateString = b_2.a(_cursor, "starredDateString");
      final int _cursorIndexOfClusterStatusString = b_2.a(_cursor, "clusterStatusString");
      final int _cursorIndexOfCurrentProgressAudio = b_2.a(_cursor, "currentProgressAudio");
      // From here through mc_subMessageType, the columns are the ones checked together below to
      // decide whether the message gets a MessageContentObject.
      final int _cursorIndexOfCustomerMessageTitle = b_2.a(_cursor, "mc_customerMessageTitle");
      final int _cursorIndexOfMessageContentString = b_2.a(_cursor, "mc_messageContentString");
      final int _cursorIndexOfButton = b_2.a(_cursor, "mc_button");
      final int _cursorIndexOfTherapistMessageContent = b_2.a(_cursor, "mc_therapistMessageContent");
      final int _cursorIndexOfMatchType = b_2.a(_cursor, "mc_matchType");
      final int _cursorIndexOfSwitchType = b_2.a(_cursor, "mc_switchType");
      final int _cursorIndexOfFunnelVariation = b_2.a(_cursor, "mc_funnelVariation");
      final int _cursorIndexOfMatchId = b_2.a(_cursor, "mc_matchId");
      // The variable name says InternalVideoCallId, but the column it reads is mc_videoCallId. The
      // value goes to setInternalVideoCallId.
      final int _cursorIndexOfInternalVideoCallId = b_2.a(_cursor, "mc_videoCallId");
      final int _cursorIndexOfTokenExpiresAt = b_2.a(_cursor, "mc_tokenExpiresAt");
      final int _cursorIndexOfRoomIdLong = b_2.a(_cursor, "mc_roomIdLong");
      final int _cursorIndexOfBookingIdString = b_2.a(_cursor, "mc_bookingIdString");
      final int _cursorIndexOfStartTime = b_2.a(_cursor, "mc_startTime");
      final int _cursorIndexOfCreditMinutes = b_2.a(_cursor, "mc_creditMinutes");
      final int _cursorIndexOfVideoCreditType = b_2.a(_cursor, "mc_videoCreditType");
      final int _cursorIndexOfTherapistFirstName = b_2.a(_cursor, "mc_therapistFirstName");
      final int _cursorIndexOfPrimaryButtonText = b_2.a(_cursor, "mc_primaryButtonText");
      final int _cursorIndexOfSecondaryButtonText = b_2.a(_cursor, "mc_secondaryButtonText");
      final int _cursorIndexOfCaseId = b_2.a(_cursor, "mc_caseId");
      final int _cursorIndexOfModality = b_2.a(_cursor, "mc_modality");
      final int _cursorIndexOfTherapistId = b_2.a(_cursor, "mc_therapistId");
      final int _cursorIndexOfPseudonym = b_2.a(_cursor, "mc_pseudonym");
      // This is mc_userType, the content object's user type. It is a separate column from userType
      // above, which belongs to the message itself.
      final int _cursorIndexOfUserType_1 = b_2.a(_cursor, "mc_userType");
      final int _cursorIndexOfState = b_2.a(_cursor, "mc_state");
      final int _cursorIndexOfHeader = b_2.a(_cursor, "mc_header");
      final int _cursorIndexOfCustomerMessageContent = b_2.a(_cursor, "mc_customerMessageContent");
      final int _cursorIndexOfDisableButtonForClient = b_2.a(_cursor, "mc_disableButtonForClient");
      final int _cursorIndexOfWebviewURL = b_2.a(_cursor, "mc_webviewURL");
      final int _cursorIndexOfSubMessageType = b_2.a(_cursor, "mc_subMessageType");
      // From here to the end of the list, the media_ columns are checked together below to decide
      // whether the message gets a Media.
      final int _cursorIndexOfIdLong = b_2.a(_cursor, "media_idLong");
      final int _cursorIndexOfDuration = b_2.a(_cursor, "media_duration");
      final int _cursorIndexOfUrl = b_2.a(_cursor, "media_url");
      final int _cursorIndexOfTitle = b_2.a(_cursor, "media_title");
      final int _cursorIndexOfType = b_2.a(_cursor, "media_type");
      final int _cursorIndexOfStatus = b_2.a(_cursor, "media_status");
      final int _cursorIndexOfThumbnailUrl = b_2.a(_cursor, "media_thumbnailUrl");
      final int _cursorIndexOfFileSizeInBytes = b_2.a(_cursor, "media_fileSizeInBytes");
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
}
