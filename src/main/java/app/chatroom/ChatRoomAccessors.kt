package app.chatroom

import android.view.View
import android.widget.TextView
import app.auth2.ApiResponse
import app.bottomsheet.ErrorBottomSheet
import app.data.ChatMessageRepository
import app.chat.banner.BannerViewHolder
import app.ui.animation.BannerManager
import bannermodels.Banner
import app.chat2.DashboardRoom
import app.room.subscription.RoomSubscription
import app.chat2.SchedulingFlowChartInfo
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import app.data.ChatRoomDataSource
import app.deeplink.ChatroomPrefGroup
import app.deeplink.StringSetPref
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.common.pojo.Media
import app.util.getString3
import app.util.getValidBody
import com.airbnb.lottie.LottieAnimationView
import retrofit2.Response
import com.solretor.talkspaceapp.sockets.SocketManager
import io.socket.client.Socket

// Accessor forms the chat-room classes use on the message and media models and the chat-room prefs.
fun ChatRoomMessage.getMediaIdLong(): Long? = mediaIdLong
fun ChatRoomMessage.getGroupIdString(): String = groupIdString
fun ChatRoomMessage.getMessageIdLong(): Long = messageIdLong
val ChatRoomMessage.messageTypeInt: Int get() = getMessageTypeInt()

fun Media.getIdLong(): Long = idLong
fun Media.setIdLong(value: Long) { idLong = value }
fun Media.getUrl(): String? = url
fun Media.setUrl(value: String?) { url = value }
fun Media.getStatus(): String? = status
fun Media.getType(): Int = type
fun Media.setType(value: Int) { type = value }

/** The stored message with this id, or null */
fun ChatMessageRepository.getMessage(messageId: Long): ChatRoomMessage? = messageDao.getSynchronous(messageId)

/** The preference holding each room's last fetched message id */
val ChatroomPrefGroup.preferences: StringSetPref get() = lastMessageId
fun ChatroomPrefGroup.writeMaxMessageId(pref: StringSetPref, roomId: Long, value: Long) = putEntry(pref, roomId, value)

// The views of the error sheet under the names its subclasses use
fun ErrorBottomSheet.statusTextView(): TextView = bottomSheetCloseButton
fun ErrorBottomSheet.errorTextView(): TextView = errorText
fun ErrorBottomSheet.animationView(): LottieAnimationView = bottomSheetStarIcon
fun ErrorBottomSheet.contentLayout(): View = errorContainer

fun Int.asString(): String = getString3()

/** The data of a successful response, or null */
fun <T> Response<ApiResponse<T>>.unwrapBody(): T? = body()?.data

/** Gives the view a square size of sizePx */
fun View.updateLayoutConstraints(sizePx: Int) {
    layoutParams = layoutParams.apply {
        width = sizePx
        height = sizePx
    }
}

/** The socket is registered and ready for room events */
val SocketManager.isConnected: Boolean get() = ready
val SocketManager.mSocket: Socket get() = socket!!

fun <T> Response<T>.validBody(): T? = getValidBody()

/** The user's chat name */
val ChatRoomDataSource.pseudonym: String? get() = nickname

/** The debug flow-chart preset room management reads */
var RoomManagementViewModel.Companion.cachedFlowChartInfo: SchedulingFlowChartInfo?
    get() = cachedData
    set(value) { cachedData = value }

fun ChatRoomMessage.setCreatedAtDateString(value: String) { createdAtDateString = value }
fun ChatRoomMessage.getMessageDelivered(): ChatRoomMessage.MessageDelivered = messageDelivered
fun app.messaging.ChatMessageHolder.getData(): ChatRoomMessage = message

val ChatRoomMessage.isMediaMessage: Boolean get() = isMediaMessage()

/** A room's message group is the room itself */
val DashboardRoom.groupId: Long get() = roomId

val RoomSubscription.id: Int get() = getId()

/** The name shown on the user's own messages: the chat nickname */
val ChatRoomDataSource.displayName: String get() = nickname ?: ""

val ChatRoomMessage.isSwitchTherapist: Boolean get() = isSwitchTherapist()

fun BannerViewHolder<*>.type(): BannerManager.BannerType = bannerType

/** Shows or hides the live-session reminder banner of the room */
fun BannerManager.setSessionBanner(isNeeded: Boolean, reminder: Banner.SessionReminder?) =
    addLvsContextualBanner(isNeeded, reminder?.let {
        BannerViewHolder.LvsContextualReminderData(
            BannerViewHolder.LvsContextualReminderData.LvsReminderType.valueOf(it.kind.name), it.roomId
        )
    })

/** Shows or hides the intro live-session reminder banner of the room */
fun BannerManager.setLvsReminder(isNeeded: Boolean, reminder: Banner.LvsReminder) =
    addIntroLvsBanner(isNeeded, BannerViewHolder.IntroLvsReminderData(reminder.providerName, reminder.roomId, reminder.config))

/** The flow chart's room type under the name the debug presets set */
var SchedulingFlowChartInfo.roomType: Int
    get() = lvsRoomType
    set(value) { lvsRoomType = value }

/** Shows the partner-invite banner; the banner opens the room's invite page itself */
fun BannerManager.showPartnerInvite(inviteLink: String, roomId: Int) = addPartnerInviteBanner(true)

/** Joins the room's socket channel; listener hears about the socket's state */
fun SocketManager.subscribeToRoom(roomId: String, listener: SocketManager.SocketListener) = enterRoom(roomId, listener)
