package com.solretor.talkspaceapp.common.pojo;
import java.util.Collections;
import java.util.List;

import app.db.coroutines.q_2;
import app.db.coroutines.u_2;
import app.db.coroutines.y_2;

import x4.e_2;

/**
 * Concrete ChatRoomMessageDao whose statements are all built once, in the constructor, against the
 * single __db passed in.
 */
@SuppressWarnings("all")
public final class ChatRoomMessageDao_Impl extends ChatRoomMessageDao {
  public final u_2 __db;

  public final q_2<ChatRoomMessage> __insertionAdapterOfChatRoomMessage;

  public final y_2 __preparedStmtOfDeleteByMessageId;

  public final y_2 __preparedStmtOfDeleteByLocalMessageId;

  public final y_2 __preparedStmtOfUpdateMediaUrl;

  public final y_2 __preparedStmtOfUpdateIsStarredInt;

  public final y_2 __preparedStmtOfClearStarred;

  public final y_2 __preparedStmtOfStarMessageOnDate;

  public ChatRoomMessageDao_Impl(final u_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatRoomMessage = new q_2<ChatRoomMessage>(__db) {
      @Override
      public String c() {
        // INSERT OR REPLACE makes a row that collides with an existing key or unique constraint
        // replace that row instead of failing. The column list and the placeholders must stay
        // equal in number, 71 each. Each column's position here is the index the binder below
        // uses. Inserting a column in the middle shifts every later index.
        return "INSERT OR REPLACE INTO `chatRoomMessage` (`messageIdLong`,`couponCodeString`,`planIdString`,`offerIdString`,`roomIdString`,`senderUserName`,`replyTo`,`messageDeliveredString`,`threadIdString`,`therapistRequiredResponseDateString`,`contextSwitch`,`afterDateString`,`groupIdString`,`userIdString`,`messageType`,`mediaIdLong`,`createdAtDateString`,`replyIdString`,`avatarImageString`,`userType`,`userSubscriptionType`,`senderDisplayName`,`createdFromDateString`,`quickReplyCountString`,`localMessageIdLong`,`localCreationTime`,`durationInMsString`,`userSurveyIdString`,`isSwitchTherapist`,`switchTherapistText`,`isStarredInt`,`starredDateString`,`clusterStatusString`,`currentProgressAudio`,`mc_customerMessageTitle`,`mc_messageContentString`,`mc_button`,`mc_therapistMessageContent`,`mc_matchType`,`mc_switchType`,`mc_funnelVariation`,`mc_matchId`,`mc_videoCallId`,`mc_tokenExpiresAt`,`mc_roomIdLong`,`mc_bookingIdString`,`mc_startTime`,`mc_creditMinutes`,`mc_videoCreditType`,`mc_therapistFirstName`,`mc_primaryButtonText`,`mc_secondaryButtonText`,`mc_caseId`,`mc_modality`,`mc_therapistId`,`mc_pseudonym`,`mc_userType`,`mc_state`,`mc_header`,`mc_customerMessageContent`,`mc_disableButtonForClient`,`mc_webviewURL`,`mc_subMessageType`,`media_idLong`,`media_duration`,`media_url`,`media_title`,`media_type`,`media_status`,`media_thumbnailUrl`,`media_fileSizeInBytes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds every column of the entity to the insert statement, null where a value is absent.
      @Override
      public void e(final e_2 statement,
          final ChatRoomMessage entity) {
        // messageIdLong is bound with no null check, so it always receives the entity's value.
        statement.Q(1, entity.getMessageIdLong());
        if (entity.getCouponCodeString() == null) {
          statement.b0(2);
        } else {
          statement.J(2, entity.getCouponCodeString());
        }
        if (entity.getPlanIdString() == null) {
          statement.b0(3);
        } else {
          statement.J(3, entity.getPlanIdString());
        }
        if (entity.getOfferIdString() == null) {
          statement.b0(4);
        } else {
          statement.J(4, entity.getOfferIdString());
        }
        if (entity.getRoomIdString() == null) {
          statement.b0(5);
        } else {
          statement.J(5, entity.getRoomIdString());
        }
        if (entity.getSenderUserName() == null) {
          statement.b0(6);
        } else {
          statement.J(6, entity.getSenderUserName());
        }
        if (entity.getReplyTo() == null) {
          statement.b0(7);
        } else {
          statement.J(7, entity.getReplyTo());
        }
        if (entity.getMessageDeliveredString() == null) {
          statement.b0(8);
        } else {
          statement.J(8, entity.getMessageDeliveredString());
        }
        if (entity.getThreadIdString() == null) {
          statement.b0(9);
        } else {
          statement.J(9, entity.getThreadIdString());
        }
        if (entity.getTherapistRequiredResponseDateString() == null) {
          statement.b0(10);
        } else {
          statement.J(10, entity.getTherapistRequiredResponseDateString());
        }
        if (entity.getContextSwitch() == null) {
          statement.b0(11);
        } else {
          statement.J(11, entity.getContextSwitch());
        }
        if (entity.getAfterDateString() == null) {
          statement.b0(12);
        } else {
          statement.J(12, entity.getAfterDateString());
        }
        if (entity.getGroupIdString() == null) {
          statement.b0(13);
        } else {
          statement.J(13, entity.getGroupIdString());
        }
        if (entity.getUserIdString() == null) {
          statement.b0(14);
        } else {
          statement.J(14, entity.getUserIdString());
        }
        if (entity.getMessageType() == null) {
          statement.b0(15);
        } else {
          statement.J(15, entity.getMessageType());
        }
        if (entity.getMediaIdLong() == null) {
          statement.b0(16);
        } else {
          statement.Q(16, entity.getMediaIdLong());
        }
        if (entity.getCreatedAtDateString() == null) {
          statement.b0(17);
        } else {
          statement.J(17, entity.getCreatedAtDateString());
        }
        if (entity.getReplyIdString() == null) {
          statement.b0(18);
        } else {
          statement.J(18, entity.getReplyIdString());
        }
        if (entity.getAvatarImageString() == null) {
          statement.b0(19);
        } else {
          statement.J(19, entity.getAvatarImageString());
        }
        if (entity.getUserType() == null) {
          statement.b0(20);
        } else {
          statement.J(20, entity.getUserType());
        }
        if (entity.getUserSubscriptionType() == null) {
          statement.b0(21);
        } else {
          statement.J(21, entity.getUserSubscriptionType());
        }
        if (entity.getSenderDisplayName() == null) {
          statement.b0(22);
        } else {
          statement.J(22, entity.getSenderDisplayName());
        }
        if (entity.getCreatedFromDateString() == null) {
          statement.b0(23);
        } else {
          statement.J(23, entity.getCreatedFromDateString());
        }
        if (entity.getQuickReplyCountString() == null) {
          statement.b0(24);
        } else {
          statement.J(24, entity.getQuickReplyCountString());
        }
        // localMessageIdLong is always bound, like messageIdLong, with no null branch.
        statement.Q(25, entity.getLocalMessageIdLong());
        if (entity.getLocalCreationTime() == null) {
          statement.b0(26);
        } else {
          statement.J(26, entity.getLocalCreationTime());
        }
        if (entity.getDurationInMsString() == null) {
          statement.b0(27);
        } else {
          statement.J(27, entity.getDurationInMsString());
        }
        if (entity.getUserSurveyIdString() == null) {
          statement.b0(28);
        } else {
          statement.J(28, entity.getUserSurveyIdString());
        }
        final int _tmp;
        // The boolean is stored as 1 for true and 0 for false, never as null.
        _tmp = entity.isSwitchTherapist() ? 1 : 0;
        statement.Q(29, _tmp);
        if (entity.getSwitchTherapistText() == null) {
          statement.b0(30);
        } else {
          statement.J(30, entity.getSwitchTherapistText());
        }
        final Integer _tmp_1;
        // isStarredInt keeps three states: a null Integer stays null rather than becoming 0.
        _tmp_1 = entity.isStarredInt();
        if (_tmp_1 == null) {
          statement.b0(31);
        } else {
          statement.Q(31, _tmp_1);
        }
        if (entity.getStarredDateString() == null) {
          statement.b0(32);
        } else {
          statement.J(32, entity.getStarredDateString());
        }
        if (entity.getClusterStatusString() == null) {
          statement.b0(33);
        } else {
          statement.J(33, entity.getClusterStatusString());
        }
        // currentProgressAudio is always bound, with no null branch.
        statement.Q(34, entity.getCurrentProgressAudio());
        final MessageContentObject _tmpMessageContentObject = entity.getMessageContentObject();
        // Columns 35 to 63 (29 columns, prefixed mc_) hold the flattened MessageContentObject.
        // When the object itself is null, every one of them gets the same call used for absent
        // fields, so the group reads back as entirely absent.
        if (_tmpMessageContentObject != null) {
          if (_tmpMessageContentObject.getCustomerMessageTitle() == null) {
            statement.b0(35);
          } else {
            statement.J(35, _tmpMessageContentObject.getCustomerMessageTitle());
          }
          if (_tmpMessageContentObject.getMessageContentString() == null) {
            statement.b0(36);
          } else {
            statement.J(36, _tmpMessageContentObject.getMessageContentString());
          }
          if (_tmpMessageContentObject.getButton() == null) {
            statement.b0(37);
          } else {
            statement.J(37, _tmpMessageContentObject.getButton());
          }
          if (_tmpMessageContentObject.getTherapistMessageContent() == null) {
            statement.b0(38);
          } else {
            statement.J(38, _tmpMessageContentObject.getTherapistMessageContent());
          }
          if (_tmpMessageContentObject.getMatchType() == null) {
            statement.b0(39);
          } else {
            statement.J(39, _tmpMessageContentObject.getMatchType());
          }
          if (_tmpMessageContentObject.getSwitchType() == null) {
            statement.b0(40);
          } else {
            statement.J(40, _tmpMessageContentObject.getSwitchType());
          }
          if (_tmpMessageContentObject.getFunnelVariation() == null) {
            statement.b0(41);
          } else {
            statement.J(41, _tmpMessageContentObject.getFunnelVariation());
          }
          if (_tmpMessageContentObject.getMatchId() == null) {
            statement.b0(42);
          } else {
            statement.Q(42, _tmpMessageContentObject.getMatchId());
          }
          if (_tmpMessageContentObject.getInternalVideoCallId() == null) {
            statement.b0(43);
          } else {
            statement.Q(43, _tmpMessageContentObject.getInternalVideoCallId());
          }
          if (_tmpMessageContentObject.getTokenExpiresAt() == null) {
            statement.b0(44);
          } else {
            statement.J(44, _tmpMessageContentObject.getTokenExpiresAt());
          }
          if (_tmpMessageContentObject.getRoomIdLong() == null) {
            statement.b0(45);
          } else {
            statement.Q(45, _tmpMessageContentObject.getRoomIdLong());
          }
          if (_tmpMessageContentObject.getBookingIdString() == null) {
            statement.b0(46);
          } else {
            statement.J(46, _tmpMessageContentObject.getBookingIdString());
          }
          if (_tmpMessageContentObject.getStartTime() == null) {
            statement.b0(47);
          } else {
            statement.J(47, _tmpMessageContentObject.getStartTime());
          }
          if (_tmpMessageContentObject.getCreditMinutes() == null) {
            statement.b0(48);
          } else {
            statement.Q(48, _tmpMessageContentObject.getCreditMinutes());
          }
          if (_tmpMessageContentObject.getVideoCreditType() == null) {
            statement.b0(49);
          } else {
            statement.J(49, _tmpMessageContentObject.getVideoCreditType());
          }
          if (_tmpMessageContentObject.getTherapistFirstName() == null) {
            statement.b0(50);
          } else {
            statement.J(50, _tmpMessageContentObject.getTherapistFirstName());
          }
          if (_tmpMessageContentObject.getPrimaryButtonText() == null) {
            statement.b0(51);
          } else {
            statement.J(51, _tmpMessageContentObject.getPrimaryButtonText());
          }
          if (_tmpMessageContentObject.getSecondaryButtonText() == null) {
            statement.b0(52);
          } else {
            statement.J(52, _tmpMessageContentObject.getSecondaryButtonText());
          }
          if (_tmpMessageContentObject.getCaseId() == null) {
            statement.b0(53);
          } else {
            statement.Q(53, _tmpMessageContentObject.getCaseId());
          }
          if (_tmpMessageContentObject.getModality() == null) {
            statement.b0(54);
          } else {
            statement.J(54, _tmpMessageContentObject.getModality());
          }
          if (_tmpMessageContentObject.getTherapistId() == null) {
            statement.b0(55);
          } else {
            statement.Q(55, _tmpMessageContentObject.getTherapistId());
          }
          if (_tmpMessageContentObject.getPseudonym() == null) {
            statement.b0(56);
          } else {
            statement.J(56, _tmpMessageContentObject.getPseudonym());
          }
          if (_tmpMessageContentObject.getUserType() == null) {
            statement.b0(57);
          } else {
            statement.J(57, _tmpMessageContentObject.getUserType());
          }
          if (_tmpMessageContentObject.getState() == null) {
            statement.b0(58);
          } else {
            statement.J(58, _tmpMessageContentObject.getState());
          }
          if (_tmpMessageContentObject.getHeader() == null) {
            statement.b0(59);
          } else {
            statement.J(59, _tmpMessageContentObject.getHeader());
          }
          if (_tmpMessageContentObject.getCustomerMessageContent() == null) {
            statement.b0(60);
          } else {
            statement.J(60, _tmpMessageContentObject.getCustomerMessageContent());
          }
          final Integer _tmp_2;
          // Tri-state mapping: a null Boolean stays null, true becomes 1 and false becomes 0.
          _tmp_2 = _tmpMessageContentObject.getDisableButtonForClient() == null ? null : (_tmpMessageContentObject.getDisableButtonForClient() ? 1 : 0);
          if (_tmp_2 == null) {
            statement.b0(61);
          } else {
            statement.Q(61, _tmp_2);
          }
          if (_tmpMessageContentObject.getWebviewURL() == null) {
            statement.b0(62);
          } else {
            statement.J(62, _tmpMessageContentObject.getWebviewURL());
          }
          if (_tmpMessageContentObject.getSubMessageType() == null) {
            statement.b0(63);
          } else {
            statement.J(63, _tmpMessageContentObject.getSubMessageType());
          }
        } else {
          // This list must cover exactly 35 through 63. A column added to the mc_ group needs a
          // line here as well as in the branch above.
          statement.b0(35);
          statement.b0(36);
          statement.b0(37);
          statement.b0(38);
          statement.b0(39);
          statement.b0(40);
          statement.b0(41);
          statement.b0(42);
          statement.b0(43);
          statement.b0(44);
          statement.b0(45);
          statement.b0(46);
          statement.b0(47);
          statement.b0(48);
          statement.b0(49);
          statement.b0(50);
          statement.b0(51);
          statement.b0(52);
          statement.b0(53);
          statement.b0(54);
          statement.b0(55);
          statement.b0(56);
          statement.b0(57);
          statement.b0(58);
          statement.b0(59);
          statement.b0(60);
          statement.b0(61);
          statement.b0(62);
          statement.b0(63);
        }
        final Media _tmpMedia = entity.getMedia();
        // Columns 64 to 71 (8 columns, prefixed media_) hold the flattened Media. media_idLong at
        // 64 is a separate column from mediaIdLong at 16.
        if (_tmpMedia != null) {
          // When Media is present, idLong, duration and type are bound with no null check. The
          // other Media fields may be absent.
          statement.Q(64, _tmpMedia.getIdLong());
          statement.c(65, _tmpMedia.getDuration());
          if (_tmpMedia.getUrl() == null) {
            statement.b0(66);
          } else {
            statement.J(66, _tmpMedia.getUrl());
          }
          if (_tmpMedia.getTitle() == null) {
            statement.b0(67);
          } else {
            statement.J(67, _tmpMedia.getTitle());
          }
          statement.Q(68, _tmpMedia.getType());
          if (_tmpMedia.getStatus() == null) {
            statement.b0(69);
          } else {
            statement.J(69, _tmpMedia.getStatus());
          }
          if (_tmpMedia.getThumbnailUrl() == null) {
            statement.b0(70);
          } else {
            statement.J(70, _tmpMedia.getThumbnailUrl());
          }
          if (_tmpMedia.getFileSizeInBytes() == null) {
            statement.b0(71);
          } else {
            statement.Q(71, _tmpMedia.getFileSizeInBytes());
          }
        } else {
          // This list must cover exactly 64 through 71, matching the media_ columns in the
          // statement.
          statement.b0(64);
          statement.b0(65);
          statement.b0(66);
          statement.b0(67);
          statement.b0(68);
          statement.b0(69);
          statement.b0(70);
          statement.b0(71);
        }
      }
    };
    this.__preparedStmtOfDeleteByMessageId = new y_2(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM chatRoomMessage WHERE messageIdLong = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByLocalMessageId = new y_2(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM chatRoomMessage WHERE localMessageIdLong = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaUrl = new y_2(__db) {
      @Override
      public String c() {
        // Rows are matched on mediaIdLong, column 16. media_idLong is not consulted. Every row
        // sharing that mediaIdLong has its media_url overwritten.
        final String _query = "UPDATE chatRoomMessage SET media_url = ? WHERE mediaIdLong = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsStarredInt = new y_2(__db) {
      @Override
      public String c() {
        // In SQLite, == compares the same way as =.
        final String _query = "UPDATE chatRoomMessage SET isStarredInt = ? WHERE messageIdLong == ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearStarred = new y_2(__db) {
      @Override
      public String c() {
        // There is no WHERE clause, so every row in the table gets isStarredInt 0, including rows
        // where it was null.
        final String _query = "UPDATE chatRoomMessage SET isStarredInt = 0";
        return _query;
      }
    };
    this.__preparedStmtOfStarMessageOnDate = new y_2(__db) {
      @Override
      public String c() {
        // The date and the flag are written in one statement, so a matched row never holds one
        // without the other. A messageIdLong with no row changes nothing.
        final String _query = "UPDATE chatRoomMessage SET starredDateString = ?, isStarredInt = 1 WHERE messageIdLong = ?";
        return _query;
      }
    };
  }

  /**
   * Static accessor for the database instance this DAO was built with.
   */
  public static u_2 getDatabase(ChatRoomMessageDao_Impl impl) {
    return impl.__db;
  }

  @SuppressWarnings("unchecked")
  public static List<Class<?>> getRequiredConverters() {
    // The empty list means this DAO declares no required converters.
    return Collections.emptyList();
  }

  // Runs the base implementation inside a database transaction.
  @Override
  public void adoptStarredMessagesFromServer(final List<ChatRoomMessage> messages) {
    // Step order matters here. The two setup calls run before the try. __db.n() runs only if the
    // base method returns without throwing. __db.k() runs in every case, including when the base
    // method throws, so an exception skips n() but still reaches k().
    final u_2 database = __db;
    database.a();
    database.j();
    try {
      super.adoptStarredMessagesFromServer(messages);
      __db.n();
    } finally {
      __db.k();
    }
  }

}
