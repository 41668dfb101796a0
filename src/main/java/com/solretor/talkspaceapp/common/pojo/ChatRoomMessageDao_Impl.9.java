package com.solretor.talkspaceapp.common.pojo;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.coroutines.RoomDatabase;
import app.db.coroutines.RoomSQLiteQuery;
import app.db.coroutines.q_2;
import app.db.coroutines.y_2;

import w4.CursorUtil;
import w4.DBUtil;
import w4.StringUtil;

/**
 * Data-access implementation for chatRoomMessage rows. Each row maps to a ChatRoomMessage. Its
 * MessageContentObject comes from the mc_-prefixed columns and its Media from the media_-prefixed
 * columns.
 */
public final class ChatRoomMessageDao_Impl extends ChatRoomMessageDao {
    /**
     * Database handle used both to run the query and to get the invalidation tracker that re-runs
     * it.
     */
    public final RoomDatabase __db;

    public final q_2<ChatRoomMessage> __insertionAdapterOfChatRoomMessage;

    public final y_2 __preparedStmtOfUpdateMediaUrl;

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
}
