package dashboard.viewmodel

import androidx.lifecycle.map
import com.solretor.talkspaceapp.dashboard.main.braze.DataResult
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat2.DashboardRoom
import app.chat2.DashboardTool
import app.chat2.DralaLioTool
import app.chat2.LastMessageData
import app.chat2.LiveSessionTool
import app.chat2.PartnerInviteRequestBody
import app.auth2.ApiResponse
import app.brasalix.WelcomeVideoData
import booking.ApplyVoucherCouponResponse
import com.solretor.talkspaceapp.dashboard.main.models.ChatRoomItem
import retrofit2.Callback
import resource.ResourceObserver
import androidx.lifecycle.MediatorLiveData
import app.deeplink.AppComponent
import app.network2.NetworkClients
import app.resource.Resource
import app.resource.ResourceStatus
import app.room.ack.RoomAcks
import app.room.subscription.RoomSubscription
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.ClientReactivationResponse
import com.solretor.talkspaceapp.common.room.RoomService
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.scheduler.SchedulerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The dashboard's data, shared by the dashboard activity's screens: the signed-in client's rooms
 * with their therapists and last messages, the tools, the subscriptions, and the booking,
 * welcome-video and reactivation streams of [reactivationRepository].
 */
class DashboardViewModel(application: Application) : AndroidViewModel(application) {

    val roomService: RoomService = NetworkClients.getClientApi().create(RoomService::class.java)
    val schedulerService: SchedulerService = NetworkClients.getClientApi().create(SchedulerService::class.java)
    val reactivationRepository = BookingDataStore()
    val chatRoomPreferences = AppComponent().chatroom

    /** The room list: loaded from the server, kept in the room table, updated by socket events. */
    val roomsResource = RoomsResource()

    val toolsLiveData = MutableLiveData<ArrayList<DashboardTool>>()
    val dashboardItems: LiveData<ArrayList<DashboardTool>> get() = toolsLiveData
    var liveSessionTool = LiveSessionTool()
    var dralaLioTool = DralaLioTool()

    val subscriptions: LiveData<List<RoomSubscription>> = MutableLiveData()
    val providerUrl: LiveData<Resource<String?>> = MutableLiveData()
    val reactivationState = MutableLiveData<Any?>()

    /** Read states last received, applied again to every new room list. */
    private var acknowledgements: List<RoomAcks> = emptyList()

    init {
        toolsLiveData.value = buildTools()
        // The rooms are loaded as soon as the dashboard asks for its view model.
        refreshRooms()
    }

    private val userId: Int get() = SolreTorApplication.instance.currentUserId

    fun chatRoomsResource(): RoomsResource = roomsResource

    @get:JvmName("roomsObservableLiveData")
    val roomsObservable: LiveData<Resource<ArrayList<DashboardRoom>>> get() = roomsResource.result

    fun getRoomsObservable(): LiveData<Resource<ArrayList<DashboardRoom>>> = roomsResource.result

    /** Asks the server for the rooms again; the result replaces the list. */
    fun refreshRooms() {
        val source = roomsResource.createSource()
        roomsResource.result.addSource(source, ResourceObserver(roomsResource, source, 0))
    }

    fun buildTools(): ArrayList<DashboardTool> = arrayListOf(liveSessionTool, dralaLioTool)

    /** Takes the signed-in user's id from the stored user when the application has none yet. */
    fun fetchUserId() {
        if (userId != 0) return
        viewModelScope.launch(Dispatchers.IO) { loadUserId() }
    }

    private suspend fun loadUserId() {
        if (userId != 0) return
        SolretorRoomDatabase.getDatabase().getUserDao().loadUser()?.let {
            SolreTorApplication.instance.currentUserId = it.id
        }
    }

    fun fetchBrasaLix() {
        reactivationRepository.brasaLixService.getBrasaLix(userId)
            .enqueue(VimeoVideosCallback(reactivationRepository) as Callback<ApiResponse<MutableList<WelcomeVideoData>>>)
    }

    fun setWelcomeVideoViewed(videoId: Int) {
        reactivationRepository.brasaLixService.setWelcomeVideoViewed(userId, videoId).enqueue(NoOpCallback())
    }

    /** The reactivation status of the client, or of one room when roomId is given. */
    fun observeReactivation(roomId: Long?): LiveData<ClientReactivationResponse> {
        val call = if (roomId == null) roomService.getClientReactivationState(userId)
        else roomService.getClientReactivationStateForRoom(userId, roomId)
        call.enqueue(ReactivationCallback(reactivationRepository))
        return reactivationRepository.reactivationLiveData
    }

    fun refreshSubscriptions() {
        viewModelScope.launch(Dispatchers.IO) {
            roomService.getSubscriptionsForUser(userId).executeSafely()?.getValidBodyWithCallback()?.let {
                (subscriptions as MutableLiveData).postValue(it)
            }
        }
    }

    /** Joins the signed-in client to the room of a partner invitation, then reloads the rooms. */
    fun processPartnerInvitation(invitationKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            roomService.processPartnerInvitation(PartnerInviteRequestBody(invitationKey)).executeSafely()
            launch(Dispatchers.Main) { refreshRooms() }
        }
    }

    fun applyDiscountCode(roomId: Long, code: String): LiveData<DataResult<Unit>> {
        roomService.applyVoucherCouponForRoom(roomId, code).enqueue(OverrideCallback(reactivationRepository))
        return reactivationRepository.bookingOverrideLiveData.map { resource ->
            if (resource.status == ResourceStatus.SUCCESS) DataResult.Success(Unit) else DataResult.Error(resource.message)
        }
    }

    /**
     * No service of the app names a meet-your-provider page, so the load ends with none to open and the callers
     * move on to their next step.
     */
    fun loadMeetYourProviderUrl(): LiveData<Resource<String?>> =
        providerUrl.also { (it as MutableLiveData).value = Resource(ResourceStatus.SUCCESS, null, null) }

    /** Keeps the read states and marks each listed room read or unread by them. */
    fun setNewAcknowledgements(acks: List<RoomAcks>) {
        acknowledgements = acks
        val rooms = roomsResource.liveData.value?.data ?: return
        val updated = ArrayList(rooms.map { DashboardRoom(it).apply { applyAcks(this) } })
        roomsResource.postValue(Resource(ResourceStatus.SUCCESS, updated, null))
    }

    /**
     * A room is read when its last message is the client's own or the client has read up to it.
     */
    fun applyAcks(room: DashboardRoom) {
        val ack = acknowledgements.firstOrNull { it.roomId == room.roomId.toString() } ?: return
        room.isActive = room.therapistId == userId.toLong() || ack.maxUserAckReadId >= room.createdAt
    }

    /** Reloads the last message of every room, e.g. after the socket has registered the rooms. */
    fun refreshLastMessages2() {
        viewModelScope.launch(Dispatchers.IO) {
            val messages = roomService.getLastMessageFromAllRooms(userId).executeSafely()?.body()?.data ?: return@launch
            val rooms = roomsResource.liveData.value?.data ?: return@launch
            val updated = ArrayList(rooms.map { DashboardRoom(it) })
            for (room in updated) {
                messages.firstOrNull { it.roomId == room.roomId }?.let { updateChatRoomFromMessage(room, it) }
            }
            roomsResource.postValue(Resource(ResourceStatus.SUCCESS, updated, null))
        }
    }

    /** Shows a room's last message in its row. */
    fun updateChatRoomFromMessage(room: DashboardRoom, messageData: LastMessageData) {
        room.lastMessageID = messageData.messageId.toLong()
        room.lastMessagePreviewText = messageData.previewText ?: messageData.message ?: ""
        room.lastMessageType = messageData.messageType
        room.lastMessageCreatedAt = messageData.createdAt
        room.lastMessageUserId = messageData.userId
        room.isActive = messageData.userId == userId.toLong()
        applyAcks(room)
    }

    /**
     * The room list as a Resource: [createSource] loads the rooms from the server and their last
     * messages, stores them in the room table and answers with them; [result] shows them.
     */
    inner class RoomsResource {
        val result = MediatorLiveData<Resource<ArrayList<DashboardRoom>>>()
        val liveData: LiveData<Resource<ArrayList<DashboardRoom>>> get() = result

        init {
            result.value = Resource.loading(null)
        }

        fun postValue(value: Resource<ArrayList<DashboardRoom>>) = result.postValue(value)

        fun createSource(): LiveData<Resource<ArrayList<DashboardRoom>>> {
            val source = MutableLiveData<Resource<ArrayList<DashboardRoom>>>()
            viewModelScope.launch(Dispatchers.IO) { source.postValue(loadRooms()) }
            return source
        }

        private suspend fun loadRooms(): Resource<ArrayList<DashboardRoom>> {
            loadUserId()
            val response = roomService.getRoomsWithTherapist(userId).executeSafely()
            val body = response?.body()
            if (response == null || !response.isSuccessful || body?.partialRooms == null) {
                return Resource.error("Error loading the rooms", result.value?.data)
            }
            val rooms = ArrayList(body.toRoomModels())
            if (rooms.isEmpty()) return Resource.error("No rooms", rooms)
            val lastMessages = roomService.getLastMessageFromAllRooms(userId).executeSafely()?.body()?.data
            for (room in rooms) {
                lastMessages?.firstOrNull { it.roomId == room.roomId }?.let { updateChatRoomFromMessage(room, it) }
            }
            val dao = SolretorRoomDatabase.getDatabase().getRoomDao()
            dao.insertAll(rooms.map { it.toItem() })
            dao.deleteNotIn(rooms.map { it.roomId })
            return Resource.success(rooms)
        }
    }

    /** The row as stored in the room table, column by column. */
    private fun DashboardRoom.toItem() = ChatRoomItem().also {
        it.roomId = roomId
        it.therapistTitle = prefix
        it.therapistFirstName = firstName
        it.therapistLastName = lastName
        it.therapistLicenses = tags
        it.therapistType = avatarUrl
        it.therapistImageURL = clientsJson
        it.therapistAvailability = subtitle
        it.lastMessageID = createdAt
        it.lastMessagePreviewText = roomKind
        it.lastMessageType = clientCount
        it.lastMessageCreatedAt = status
        it.roomType = roomType
        it.lastMessageUserId = therapistId
        it.isRead = isActive
        it.isCouplesRoom = isCouplesRoom
        it.roomTitle = clientNames
        it.clientsJsonString = serializedPayload
        it.lastTherapistChange = sessionType
        it.expirationDate = notes
        it.primaryClientUserID = sessionCount
        it.therapistID = typeId
        it.isEap = hasNewContent
        it.roomStatus = roomStatusCode
    }
}
