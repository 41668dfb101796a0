package com.solretor.talkspaceapp.common.pojo;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import app.db.coroutines.u_2;
import app.db.coroutines.w_2;

import w4.b_2;
import w4.c_2;

/**
 * Maps rows of the chatRoomMessage table into ChatRoomMessage objects. Columns without a prefix
 * fill the message, mc_ columns fill MessageContentObject, and media_ columns fill Media.
 */
public final class ChatRoomMessageDao_Impl extends ChatRoomMessageDao {
  public final u_2 __db;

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
    final w_2 _statement = w_2.w(_sql, 1);
    // SQLite numbers bind parameters from 1, and this query has exactly one placeholder. A second
    // ? in the SQL would need its own index and bind.
    int _argIndex = 1;
    // A null groupId takes a separate bind path from a real string, so the method accepts null
    // without throwing here.
    if (groupId == null) {
      _statement.b0(_argIndex);
    } else {
      _statement.J(_argIndex, groupId);
    }
    __db.b();
    final Cursor _cursor = c_2.a(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the row loop, and the loop then reads
      // by position only. Renaming a column in the table means renaming it in this lookup as well.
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
      // Columns prefixed mc_ make up the embedded MessageContentObject. Their names differ from
      // the setter names in places, e.g. mc_videoCallId feeds setInternalVideoCallId.
      final int _cursorIndexOfCustomerMessageTitle = b_2.a(_cursor, "mc_customerMessageTitle");
      final int _cursorIndexOfMessageContentString = b_2.a(_cursor, "mc_messageContentString");
      final int _cursorIndexOfButton = b_2.a(_cursor, "mc_button");
      final int _cursorIndexOfTherapistMessageContent = b_2.a(_cursor, "mc_therapistMessageContent");
      final int _cursorIndexOfMatchType = b_2.a(_cursor, "mc_matchType");
      final int _cursorIndexOfSwitchType = b_2.a(_cursor, "mc_switchType");
      final int _cursorIndexOfFunnelVariation = b_2.a(_cursor, "mc_funnelVariation");
      final int _cursorIndexOfMatchId = b_2.a(_cursor, "mc_matchId");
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
      // mc_userType belongs to MessageContentObject, while the plain userType column belongs to
      // ChatRoomMessage itself. The _1 suffixes here and at the top-level read keep the two apart.
      // Swapping them would put each value on the wrong object.
      final int _cursorIndexOfUserType_1 = b_2.a(_cursor, "mc_userType");
      final int _cursorIndexOfState = b_2.a(_cursor, "mc_state");
      final int _cursorIndexOfHeader = b_2.a(_cursor, "mc_header");
      final int _cursorIndexOfCustomerMessageContent = b_2.a(_cursor, "mc_customerMessageContent");
      final int _cursorIndexOfDisableButtonForClient = b_2.a(_cursor, "mc_disableButtonForClient");
      final int _cursorIndexOfWebviewURL = b_2.a(_cursor, "mc_webviewURL");
      final int _cursorIndexOfSubMessageType = b_2.a(_cursor, "mc_subMessageType");
      // Columns prefixed media_ make up the embedded Media object, separate from the top-level
      // mediaIdLong column.
      final int _cursorIndexOfIdLong = b_2.a(_cursor, "media_idLong");
      final int _cursorIndexOfDuration = b_2.a(_cursor, "media_duration");
      final int _cursorIndexOfUrl = b_2.a(_cursor, "media_url");
      final int _cursorIndexOfTitle = b_2.a(_cursor, "media_title");
      final int _cursorIndexOfType = b_2.a(_cursor, "media_type");
      final int _cursorIndexOfStatus = b_2.a(_cursor, "media_status");
      final int _cursorIndexOfThumbnailUrl = b_2.a(_cursor, "media_thumbnailUrl");
      final int _cursorIndexOfFileSizeInBytes = b_2.a(_cursor, "media_fileSizeInBytes");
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

}
