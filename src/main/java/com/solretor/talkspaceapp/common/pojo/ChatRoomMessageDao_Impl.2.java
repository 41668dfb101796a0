package com.solretor.talkspaceapp.common.pojo;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.coroutines.q_2;
import app.db.coroutines.u_2;
import app.db.coroutines.w_2;
import app.db.coroutines.y_2;

import w4.b_2;
import w4.c_2;

import x4.e_2;

import stars.StarredMessage;

/**
 * Implementation of ChatRoomMessageDao over the chatRoomMessage table. Each method keeps the same
 * call order on __db; the shared delete statements are handed back in a finally block so one
 * failed run cannot keep them held.
 */
public final class ChatRoomMessageDao_Impl extends ChatRoomMessageDao {
    public final u_2 __db;
    /**
     * Insertion adapter typed to ChatRoomMessage; it is final and set once per instance.
     */
    public final q_2<ChatRoomMessage> __insertionAdapterOfChatRoomMessage;
    /**
     * Statement for delete(long); it is reused across calls, which is why delete hands it back
     * through its c and a members.
     */
    public final y_2 __deleteMessageStatement;
    /**
     * Statement for deleteByLocalMessageId(long), shared and handed back in the same way as
     * __deleteMessageStatement.
     */
    public final y_2 __deleteByLocalMessageIdStatement;
    public final y_2 __otherSharedStatement;

    /**
     * Runs the inherited starred-message logic inside the same __db bracket as the delete methods.
     * The super call must stay after j() and before n(), so that all of its work sits inside that
     * bracket.
     */
    @Override
    public void adoptStarredMessagesFromServerByStarsResponseList(final List<StarredMessage> starredMessageList) {
        __db.a();
        __db.j();
        try {
            // Any exception here skips n() but still reaches k() in the finally block.
            ChatRoomMessageDao_Impl.super.adoptStarredMessagesFromServerByStarsResponseList(starredMessageList);
            // Reached only when the super call returns normally. On a throw, k() runs without a
            // preceding n().
            __db.n();
        } finally {
            // Runs on both the success path and the exception path, so every j() above is always
            // matched by one k().
            __db.k();
        }
    }

    /**
     * Deletes by the server-side message id. The value is bound to the statement's single
     * parameter before the __db bracket opens.
     */
    @Override
    public void delete(final long messageIdLong) {
        __db.b();
        // The statement is taken before the try, so the hand-back in finally only covers failures
        // from the bind onward.
        final e_2 _stmt = __deleteMessageStatement.a();
        // SQL parameters are 1-based. The statement's one placeholder is index 1, not 0.
        int _argIndex = 1;
        _stmt.Q(_argIndex, messageIdLong);
        __db.a();
        __db.j();
        try {
            // n() below is reached only when the statement runs without throwing.
            _stmt.j();
            __db.n();
        } finally {
            __db.k();
            // Hand the shared statement back so it can be reused
            if (_stmt == __deleteMessageStatement.c) {
                __deleteMessageStatement.a.set(false);
            }
        }
    }

    /**
     * Same steps as delete(long), but keyed on the locally assigned message id and run through its
     * own shared statement.
     */
    @Override
    public void deleteByLocalMessageId(final long localMessageIdLong) {
        __db.b();
        final e_2 _stmt = __deleteByLocalMessageIdStatement.a();
        // Single placeholder, 1-based.
        int _argIndex = 1;
        _stmt.Q(_argIndex, localMessageIdLong);
        __db.a();
        __db.j();
        try {
            _stmt.j();
            __db.n();
        } finally {
            __db.k();
            // Hand the shared statement back so it can be reused
            if (_stmt == __deleteByLocalMessageIdStatement.c) {
                __deleteByLocalMessageIdStatement.a.set(false);
            }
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
        final w_2 _sql = w_2.w("SELECT * FROM chatRoomMessage WHERE messageIdLong = ? LIMIT 1", 1);
        int _argIndex = 1;
        // Bound once, here. Every run of the callable reuses this same _sql with the same id, so
        // the id for one LiveData never changes.
        _sql.Q(_argIndex, messageIdLong);
        // The only table name given is chatRoomMessage, the table this query reads.
        return __db.e.b(new String[]{"chatRoomMessage"}, false, new Callable<ChatRoomMessage>() {
            @Override
            public ChatRoomMessage call() throws Exception {
                // The cursor is opened fresh on each run of call() and closed in the finally block
                // below.
                final Cursor _cursor = c_2.a(ChatRoomMessageDao_Impl.getDatabase(ChatRoomMessageDao_Impl.this), _sql, false, null);
                try {
                    // Column positions are looked up by name, so each _cursorIndexOf variable
                    // follows the column name rather than its place in SELECT *.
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
                    // Columns with the mc_ prefix belong to the embedded MessageContentObject. The
                    // media_ columns further down belong to the embedded Media.
                    final int _cursorIndexOfCustomerMessageTitle = b_2.a(_cursor, "mc_customerMessageTitle");
                    final int _cursorIndexOfMessageContentString = b_2.a(_cursor, "mc_messageContentString");
                    final int _cursorIndexOfButton = b_2.a(_cursor, "mc_button");
                    final int _cursorIndexOfTherapistMessageContent = b_2.a(_cursor, "mc_therapistMessageContent");
                    final int _cursorIndexOfMatchType = b_2.a(_cursor, "mc_matchType");
                    final int _cursorIndexOfSwitchType = b_2.a(_cursor, "mc_switchType");
                    final int _cursorIndexOfFunnelVariation = b_2.a(_cursor, "mc_funnelVariation");
                    final int _cursorIndexOfMatchId = b_2.a(_cursor, "mc_matchId");
                    // The column mc_videoCallId is stored on the object as internalVideoCallId.
                    // The column name and the field name differ.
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
                    // mc_userType is a separate column from userType. The _1 suffix keeps the two
                    // indices apart. This one feeds MessageContentObject.setUserType and the other
                    // feeds ChatRoomMessage.setUserType.
                    final int _cursorIndexOfUserType_1 = b_2.a(_cursor, "mc_userType");
                    final int _cursorIndexOfState = b_2.a(_cursor, "mc_state");
                    final int _cursorIndexOfHeader = b_2.a(_cursor, "mc_header");
                    final int _cursorIndexOfCustomerMessageContent = b_2.a(_cursor, "mc_customerMessageContent");
                    final int _cursorIndexOfDisableButtonForClient = b_2.a(_cursor, "mc_disableButtonForClient");
                    final int _cursorIndexOfWebviewURL = b_2.a(_cursor, "mc_webviewURL");
                    final int _cursorIndexOfSubMessageType = b_2.a(_cursor, "mc_subMessageType");
                    final int _cursorIndexOfIdLong = b_2.a(_cursor, "media_idLong");
                    final int _cursorIndexOfDuration = b_2.a(_cursor, "media_duration");
                    final int _cursorIndexOfUrl = b_2.a(_cursor, "media_url");
                    final int _cursorIndexOfTitle = b_2.a(_cursor, "media_title");
                    final int _cursorIndexOfType = b_2.a(_cursor, "media_type");
                    final int _cursorIndexOfStatus = b_2.a(_cursor, "media_status");
                    final int _cursorIndexOfThumbnailUrl = b_2.a(_cursor, "media_thumbnailUrl");
                    final int _cursorIndexOfFileSizeInBytes = b_2.a(_cursor, "media_fileSizeInBytes");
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
}
