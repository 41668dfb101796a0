package com.solretor.talkspaceapp.common.pojo;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ChatRoomMessageDao_Impl extends ChatRoomMessageDao {
  /**
   * The database every query here runs against. Its invalidation tracker drives the LiveData
   * returned below.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ChatRoomMessage> __insertionAdapterOfChatRoomMessage;

  public final SharedSQLiteStatement __preparedStmtOfUpdateMediaUrl;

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
}
