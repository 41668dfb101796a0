package app.chatroom

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import acknowledgements.ResponseTimeInfo
import app.camera.ChatRoomSessionState
import app.chat.TemporaryMessageRepository
import app.chat.TemporaryMessageRoomDb
import app.datetime.AcksRepository
import app.datetime.MessageAckDao
import app.datetime.ReadReceiptsViewModel
import app.deeplink.ChatroomPrefGroup
import app.deeplink.StringPref
import app.resource.AppExecutors
import app.room.subscription.RoomSubscription
import com.solretor.talkspaceapp.common.pojo.ClientReactivationResponse
import dashboard.viewmodel.BookingDataStore
import dashboard.viewmodel.DashboardViewModel
import java.io.File

// The names the room observer reads the chat room's view models and stores by.

/** The room's kept unsent text; null when there is none. */
fun TemporaryMessageRepository.getDraft(roomId: Int): LiveData<TemporaryMessageRoomDb> = observeMessages(roomId)

val ReadReceiptsViewModel.acknowledgementRepository: AcksRepository get() = acksRepository
val AcksRepository.acknowledgementDao: MessageAckDao get() = acksDao
fun MessageAckDao.getResponseTimeInfo(roomId: String): LiveData<ResponseTimeInfo> = observeByRoomId(roomId)

/** Whether read receipts are on, as the settings store holds it. */
fun ReadReceiptsViewModel.shouldShowAcks(): LiveData<Boolean> = MutableLiveData(readReceiptsFlag.getOrDefault())

val DashboardViewModel.executors: AppExecutors get() = AppExecutors()

val BookingDataStore.reactivationResponse: MutableLiveData<ClientReactivationResponse> get() = reactivationLiveData

/** The media the user chose on the camera screens, for the room to send. */
val ChatRoomSessionState.selectedUri: LiveData<Uri?> get() = mediaUri
var ChatRoomSessionState.pendingUri: File?
    get() = file
    set(value) { file = value }

/** A plan without live video credits: messaging only. */
fun RoomSubscription.isMessagingOnly(): Boolean = getVideoCredits().isEmpty()

/** The rooms whose full-screen live-session reminder was shown, comma separated. */
class ViewedRoomIds(private val pref: StringPref) {
    fun get(): String = pref.getOrDefault()
    fun set(value: String) = pref.set(value)
}

val ChatroomPrefGroup.viewedLvsRoomIds: ViewedRoomIds get() = ViewedRoomIds(viewedLvsRooms)

/** The user's email verification state ("verified" once confirmed). */
fun account.UserVerification.status(): String? = emailVerificationStatus
