package com.solretor.talkspaceapp.common.pojo

import android.annotation.SuppressLint
import app.compose.host.AppUtils
import app.network.NetworkUtils
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.utils.MessageContentFactory

/**
 * Gson model of one chat message. Messages order by creation time, and ties fall back to the
 * server ID.
 */
class ChatRoomMessage : Comparable<ChatRoomMessage> {
   /**
    * The message ID according to the server
    */
   @SerializedName("message_id")
   var messageIdLong = 0L
   /**
    * A value of 1 means starred. Null, 0 or any other value reads as not starred.
    */
   @SerializedName("is_starred")
   var isStarredInt: Int? = null


    /**
    * The message content as an object
    */
   @SerializedName("message")
   @JsonAdapter(MessageContentFactory::class)
   var messageContentObject = MessageContentObject()

   /**
    * The coupon code, if this is a coupon message.
    */
   @SerializedName("couponCode")
   var couponCodeString: String? = null

   /**
    * The plan ID, if this is a plan message.
    */
   @SerializedName("plan_id")
   var planIdString: String? = null

   /**
    * The offer ID, if this is an offer message.
    */
   @SerializedName("offer_id")
   var offerIdString: String? = null
   @SerializedName("room_id")
   var roomIdLong: Long = 0L
   @SerializedName("sender")
   var senderUserName: String? = null
   @SerializedName("replay_to")
   var replyTo: String? = null

   /**
    * The delivery state of this message as a [MessageDelivered] name (DEFAULT initially)
    */
   var messageDeliveredString: String = ""

   @SerializedName("tid")
   var threadIdString: String? = null

   /**
    * The time by which the therapist must respond to this message
    */
   @SerializedName("therapist_due_date")
   var therapistRequiredResponseDateString: String? = null

   /**
    * Private so callers go through setSwitchTherapist/isSwitchTherapist. Gson still fills it from
    * "switchTherapist".
    */
   @SerializedName("switchTherapist")
   private var isSwitchTherapist = false

   @SerializedName("contextSwitch")
   var contextSwitch: String? = null

   @SerializedName("afterDate")
   var afterDateString: String? = null

   /**
    * The group ID according to the server
    */
   @SerializedName("gid")
   var roomIdString: String? = null

   @SerializedName("group_id")
   var groupIdString: String = ""

   /**
    * The user ID which sent this message
    */
   @SerializedName("user_id")
   var userIdString: String = ""

   /**
    * The message type
    */
   @SerializedName("message_type")
   var messageType: String = ""
   var media: Media? = null

   @SerializedName("mediaId")
   var mediaIdLong: Long? = null

   /**
    * The creation date of the message in text
    */
   @SerializedName("created_at")
   var createdAtDateString: String = ""
   @SerializedName("reply_id")
   var replyIdString: String? = null

   /**
    * The date in which the message was starred by the user in text
    */
   @SerializedName("starred_date")
   var starredDateString: String? = null

   /**
    * The path to the avatar image as a text
    */
   @SerializedName("avatar_image")
   var avatarImageString: String? = null

   /**
    * The type of the user
    */
   @SerializedName("user_type")
   var userType: String? = null

   /**
    * The subscription type of the user
    */
   @SerializedName("user_subscription_type")
   var userSubscriptionType: String? = null

   /**
    * The display name of the sender
    */
   @SerializedName("display_name")
   var senderDisplayName: String = ""

   @SerializedName("created_from")
   var createdFromDateString: String? = null

   @SerializedName("quick_reply_count")
   var quickReplyCountString: String? = null

   /**
    * The message local ID, used for messages which were sent locally.
    */
   @SerializedName("local_message_id")
   var localMessageIdLong = -1L

   /**
    * The creation date of the message
    */
   var localCreationTime: String? = null

   /**
    * The audio message duration in milliseconds as a string
    */
   @SerializedName("duration")
   var durationInMsString: String? = "0"

   /**
    * The ID of the added survey
    */
   @SerializedName("userRoomSurveyId")
   var userSurveyIdString: String? = null

   /**
    * The switch therapist text
    */
   @SerializedName("switchTherapistText")
   var switchTherapistText: String? = null

   /**
    * The current playback progress of an audio message
    */
   var currentProgressAudio = 0

   /**
    * Holds a ClusterStatus name, not the enum, and is read back with valueOf. Any other text makes
    * getClusterStatus throw.
    */
   var clusterStatusString = ClusterStatus.Undetermined.toString()

   constructor() {
      messageDeliveredString = MessageDelivered.DEFAULT.toString()
      groupIdString          = UNKNOWN_GROUP_ID
      userIdString           = "-1"
      messageType            = "0"
      createdAtDateString    = ""
      senderDisplayName      = ""
      localMessageIdLong     = -1
      durationInMsString     = "0"
      clusterStatusString    = ClusterStatus.Undetermined.toString()
      // Must come after groupIdString is set. UNKNOWN_GROUP_ID has to stay numeric, because
      // toLong() throws NumberFormatException otherwise. With "-1" the room ID becomes -1.
      roomIdLong             = groupIdString.toLong()
      messageDeliveredString = MessageDelivered.DEFAULT.toString()
   }

   constructor(chatRoomMessageRomania: ChatRoomMessageRomania) : this() {
       messageIdLong = chatRoomMessageRomania.messageId
       messageType = chatRoomMessageRomania.messageType.toString()
       // Turns "T" into a space and drops a trailing ".000Z". Any other fractional part or zone
       // suffix stays in the string.
       createdAtDateString = chatRoomMessageRomania.createdAt.replace("T", " ").replace(".000Z", "")
       messageContentObject = MessageContentObject(chatRoomMessageRomania.message)
       roomIdLong = chatRoomMessageRomania.roomId
       mediaIdLong = chatRoomMessageRomania.mediaId
       userIdString = chatRoomMessageRomania.userId.toString()
       // starredAt is read without a null check, and it gets the same "T" and ".000Z" rewrite as
       // createdAt.
       starredDateString = chatRoomMessageRomania.starredAt.replace("T", " ").replace(".000Z", "")
       avatarImageString = chatRoomMessageRomania.avatarImage
       userType = chatRoomMessageRomania.userType
       senderDisplayName = chatRoomMessageRomania.displayName
       val mediaName = chatRoomMessageRomania.mediaName
       // A Media object is built only when the source has a media name. Otherwise media stays null
       // and mediaUrl and mediaType report none.
       if (mediaName != null) {
           media = Media().apply {
               url = chatRoomMessageRomania.signedMediaUrl
               title = mediaName
               fileSizeInBytes = chatRoomMessageRomania.mediaSize
           }
       }
       // Maps the boolean onto the 1/0 form that getIsStarred and toggleIsStarred expect.
       isStarredInt = if (chatRoomMessageRomania.isStarred) 1 else 0
   }

   /**
    * Creates a message for the given thread, which is also used as the group ID.
    *
    * @param threadIdString   the thread id
    * @param contextSwitch the context switch
    * @param afterDateString  the after date string
    */
   constructor(
      threadIdString: String,
      contextSwitch: String?,
      afterDateString: String?
   ) : this() {
      this.threadIdString = threadIdString
      this.contextSwitch = contextSwitch
      this.afterDateString = afterDateString
      // The thread ID doubles as the group ID. The no-arg constructor already set roomIdLong to
      // -1, and it is not derived again here.
      this.groupIdString = threadIdString
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      }
      if (other == null || javaClass != other.javaClass) {
         return false
      }

      // A nonzero local ID must match the other message's local ID. A zero local ID requires the
      // other's to be zero as well.
      val that = other as ChatRoomMessage?

      if (if (localMessageIdLong != 0L) localMessageIdLong != that?.localMessageIdLong else that?.localMessageIdLong != 0L) {
         return false
      }

      // Matching local IDs settle equality on their own, so server ID, media ID and creation date
      // are not compared. The default -1 is no local ID: those messages are told apart below.
      if (localMessageIdLong > 0L && localMessageIdLong == that?.localMessageIdLong) {
         return true
      }

      if (that != null) {
         if (messageIdLong != that.messageIdLong) {
            return false
         }
      }

      // Media IDs are compared only when at least one side has a nonzero one. Null and 0 both
      // count as absent.
      val haveMediaId =
         (mediaIdLong ?: 0) != 0L || (that?.mediaIdLong ?: 0) !=
                 0L
      //noinspection CallToNumberEquals
      if (haveMediaId && mediaIdLong != that?.mediaIdLong) {
         return false
      }

      return createdAtDateString == that?.createdAtDateString
   }

   fun setSwitchTherapist(switchTherapist: Boolean) {
      isSwitchTherapist = switchTherapist
   }

   /**
    * Toggle the message `is starred` state.
    */
   fun toggleIsStarred() {
      // Null and any value other than 1 become 1, and only 1 becomes 0.
      isStarredInt = if (isStarredInt != null && isStarredInt == 1) 0 else 1
   }

   fun getClusterStatus(): ClusterStatus {
      // Throws IllegalArgumentException if clusterStatusString is not an exact ClusterStatus name.
      return ClusterStatus.valueOf(clusterStatusString)
   }

   fun setClusterStatus(clusterStatus: ClusterStatus) {
      clusterStatusString = clusterStatus.toString()
   }

   /**
    * Compares the text form of the current user ID. The default "-1" therefore only matches a
    * current ID of -1.
    */
   val isSenderTheLocalUser: Boolean
      get() = userIdString == SolreTorApplication.instance.currentUserId.toString()

   val isSenderTherapist: Boolean
      get() = userType == "3"

   fun isSwitchTherapist(): Boolean {
      return isSwitchTherapist
   }

   /**
    * Return the media url.
    *
    * @return the media url.
    */
   var mediaUrl: String?
      get() = if (media != null) media!!.url else null
      set(url) {
         // Keeps an existing Media object, so its other fields survive a URL change.
         val newMedia = this.media ?: Media()
         newMedia.url = url
         this.media = newMedia
      }

   /**
    * Stores the Double's text form, so 1500.0 becomes "1500.0" and not "1500".
    */
   fun setDurationInMsString(durationInMs: Double) {
      durationInMsString = durationInMs.toString()
   }

   /**
    * Returns 0 when there is no media object.
    */
   val mediaType: Int
      get() = if (media != null) media!!.type.toInt() else 0

   /**
    * True only for a non-empty, non-"null", non-URL location whose media is not "pending" and
    * whose type is not -1. With no media the URL is null, so the result is false.
    */
   val isMediaDownloaded: Boolean
      get() = media?.status != "pending" && !(media != null && media!!.type.toInt() == -1) &&
              media?.url.let { url -> url != null && url.isNotEmpty() && url != "null" && !AppUtils.isUrl(url) }

   fun getIsStarred(): Boolean {
      return isStarredInt != null && isStarredInt == 1
   }

   @SuppressLint("unused")
   fun setIsStarredInt(isStarred: Int?) {
      isStarredInt = isStarred
   }

   /**
    * Falls back to a single space rather than an empty string when the content has no text.
    */
   val messageContentString: String
      get() = messageContentObject.messageContentString ?: " "

   /**
    * A non-numeric type maps to -1 and so never counts as media.
    */
   fun isMediaMessage(): Boolean {
      val messageTypeInt = getMessageTypeInt()
      return messageTypeInt == 40 ||
              messageTypeInt == 15 ||
              messageTypeInt == 16 ||
              messageTypeInt == 17
   }

   val messageIdString: String
      get() = messageIdLong.toString()

   val localMessageIdString: String
      get() = localMessageIdLong.toString()

   /**
    * The getter throws IllegalArgumentException if messageDeliveredString is not a
    * MessageDelivered name.
    */
   var messageDelivered: MessageDelivered
      get() = MessageDelivered.valueOf(messageDeliveredString)
      set(messageDelivered) {
         messageDeliveredString = messageDelivered.toString()
      }

   fun isDelivered(): Boolean = messageDeliveredString == MessageDelivered.WAS_DELIVERED.toString()

   val isNotSent: Boolean
      get() = messageDeliveredString == MessageDelivered.WAS_NOT_SENT.toString()

   /**
    * A non-numeric or empty messageType yields UNKNOWN_MESSAGE_TYPE_INT (-1) instead of throwing.
    */
   fun getMessageTypeInt(): Int = try {
      messageType.toInt()
   } catch (e: NumberFormatException) {
      UNKNOWN_MESSAGE_TYPE_INT
   }

   enum class MessageDelivered {
      WAS_DELIVERED,
      WAS_NOT_DELIVERED,
      DEFAULT,
      MEDIA_SENT,
      WAS_NOT_SENT
   }

   enum class ClusterStatus {
      Undetermined,
      NotClusterable,
      NotClustered,
      ClusterStart,
      ClusterMiddle,
      ClusterEnd,
      NotClusteredFinal,
      ClusterStartFinal,
      ClusterMiddleFinal,
      ClusterEndFinal
   }

   /**
    * Equal messages always share their local ID (see equals), so the hash is built from it alone.
    */
   override fun hashCode(): Int {
      return localMessageIdLong.hashCode()
   }

   override fun toString(): String {
      return "ChatRoomMessage{" +
              "messageId='" + messageIdLong + '\'' +
              ", isStarredInt=" + isStarredInt +
              ", messageContent=" + messageContentObject +
              ", couponCode='" + couponCodeString + '\'' +
              ", planId='" + planIdString + '\'' +
              ", offerId='" + offerIdString + '\'' +
              ", roomId='" + roomIdString + '\'' +
              ", sender='" + senderUserName + '\'' +
              ", replyTo='" + replyTo + '\'' +
              ", messageDelivered=" + messageDeliveredString +
              ", threadId='" + threadIdString + '\'' +
              ", responseDate='" + therapistRequiredResponseDateString + '\'' +
              ", contextSwitch='" + contextSwitch + '\'' +
              ", afterDate='" + afterDateString + '\'' +
              ", groupId='" + groupIdString + '\'' +
              ", userId='" + userIdString + '\'' +
              ", messageType='" + messageType + '\'' +
              ", mediaId='" + mediaIdLong + '\'' +
              ", createdAt='" + createdAtDateString + '\'' +
              ", replyId='" + replyIdString + '\'' +
              ", avatarImage='" + avatarImageString + '\'' +
              ", userType='" + userType + '\'' +
              ", userSubscriptionType='" + userSubscriptionType + '\'' +
              ", displayName='" + senderDisplayName + '\'' +
              ", createdFrom='" + createdFromDateString + '\'' +
              ", quickReplyCount='" + quickReplyCountString + '\'' +
              ", localMessageId='" + localMessageIdLong + '\'' +
              ", localCreationTime='" + localCreationTime + '\'' +
              ", duration='" + durationInMsString + '\'' +
              ", userSurveyId='" + userSurveyIdString + '\'' +
              ", switchTherapist=" + isSwitchTherapist +
              ", switchTherapistText='" + switchTherapistText + '\'' +
              ", clusterStatus=" + clusterStatusString +
              "', currentProgressAudio=" + currentProgressAudio +
              "', " + media +
              '}'
   }

   companion object {
      const val UNKNOWN_GROUP_ID = "-1"
      const val UNKNOWN_MESSAGE_TYPE_INT = -1
   }

   override fun compareTo(other: ChatRoomMessage): Int {
      if (createdAtDateString == other.createdAtDateString) {
         // Equal date strings are tie-broken by comparing server IDs as text, so "10" sorts before
         // "9".
         return messageIdString.compareTo(other.messageIdString)
      }

      val thisDate = NetworkUtils.parseDate(createdAtDateString)
      val otherDate = NetworkUtils.parseDate(other.createdAtDateString)

      // Dates that fail to parse sort before parseable ones. Two unparseable dates compare as 0
      // even when their strings differ.
      return if (thisDate == null) {
         if (otherDate == null) 0 else -1
      } else if (otherDate == null) {
         1
      } else {
         thisDate.compareTo(otherDate)
      }
   }
}
