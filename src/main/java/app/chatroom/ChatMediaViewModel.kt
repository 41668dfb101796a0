package app.chatroom

import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.MediaUri
import app.chat.model.SendFileRequest
import app.chat.model.SendMessageRequest
import app.chat2.ChatRoomDao
import app.chat2.DashboardRoom
import app.chat2.PartnerInvite
import app.data.ChatMessageRepository
import app.data.ChatRoomDataSource
import app.experiment.ExperimentData
import app.messaging.MessageListState
import app.messaging.MessageListUpdate
import app.network2.Envelope
import app.network2.NetworkClients
import app.room.subscription.RoomSubscription
import app.util.executeSafely
import app.util.postValue
import booking.PsychiatricEvaluationStatusResponse
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.authentication.SolretorUtilsService
import com.solretor.talkspaceapp.chat.model.ActiveLiveChatResponse
import com.solretor.talkspaceapp.common.message.MessageService
import com.solretor.talkspaceapp.common.message.UploadMessageService
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.common.room.RoomService
import com.solretor.talkspaceapp.dashboard.main.models.ChatRoomItem
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.scheduler.SchedulerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import response.MediaPreUploadResponse

/**
 * The open chat room's data: the room, its messages (local table first, then the server after the
 * last known id), sending, and the room's side information (subscription, live chat, prompts,
 * experiment). The loaders in this package are its pieces and post into the LiveData below.
 */
class ChatMediaViewModel : ViewModel() {

    val roomService: RoomService = NetworkClients.getClientApi().create(RoomService::class.java)
    val roomServiceNodeApis: RoomService get() = roomService
    val utilsService: SolretorUtilsService = NetworkClients.getClientApi().create(SolretorUtilsService::class.java)
    val schedulerService: SchedulerService = NetworkClients.getClientApi().create(SchedulerService::class.java)
    val messageService: MessageService = NetworkClients.getRestApi().create(MessageService::class.java)
    val messageRepository: ChatMessageRepository = ChatMessageRepository.getInstance()
    val chatRoomDao: ChatRoomDao get() = SolretorRoomDatabase.getDatabase().getRoomDao()

    val roomLiveData = MutableLiveData<DashboardRoom>()
    val room: LiveData<DashboardRoom> get() = roomLiveData

    /** Each message stored and shown while it is being sent. */
    val messageLiveData = MutableLiveData<ChatMessageItem>()
    /** The events of messages made on this device (MessageCreatedEvent), handed on to the room's EventBus subscriber. */
    val eventLiveData = object : MutableLiveData<Any>() {
        override fun postValue(value: Any?) {
            super.postValue(value)
            EventBus.getDefault().post(value)
        }
    }

    /** The room's subscription (SubscriptionLookupTask). */
    @JvmField val mediaUploadState = MutableLiveData<RoomSubscription?>()
    val mediaPreUploadState = MutableLiveData<PsychiatricEvaluationStatusResponse?>()
    val activeChatState = MutableLiveData<Any?>()
    @JvmField val chatStatusState = MutableLiveData<ExperimentData?>()
    val liveChatState = MutableLiveData<ActiveLiveChatResponse?>()
    /** The room's subscription, which the room observer reads its session banners by (case 4). */
    val activeLiveChatLiveData: LiveData<RoomSubscription?> get() = mediaUploadState
    val messagesLiveData = MutableLiveData<ArrayList<PartnerInvite>?>()

    /** The room's user prompts. */
    val participantsLiveData = MutableLiveData<List<Any>>()
    val outputLiveData: LiveData<List<Any>> get() = participantsLiveData

    /** The signed-in user's row, for the email verification state; bound by bindVerifiedObservable. */
    val emailVerificationLiveData = MediatorLiveData<ChatRoomDataSource>()

    val roomFrozen = MutableLiveData<Any?>()
    /** The agreement outcomes, for the room observer (case 2). */
    val chatRoomFreezeState: LiveData<AgreementResult?> get() = agreementResult
    val uploadStatus = MutableLiveData<Any?>()
    /** The room's active live chat, for the room observer (case 6). */
    val toolTipsListInfo: LiveData<ActiveLiveChatResponse?> get() = liveChatState
    var pendingMessages = MutableLiveData<Any?>()

    // The chat room observer's names for the LiveData above
    val partnerInvites: LiveData<ArrayList<PartnerInvite>?> get() = messagesLiveData
    val userPrompts: LiveData<List<Any>> get() = participantsLiveData
    val subscription: LiveData<RoomSubscription?> get() = mediaUploadState

    /** The outcome of an agreement message sent or received in the room; the observer clears it after reading. */
    val agreementResult = MutableLiveData<AgreementResult?>()
    /** The room's last live session, for the session banners. */
    val lastSessionInfo = MutableLiveData<sessions.SessionInfo?>()

    /** The message the user picked copy, report, more info or draft for; the observer clears the ids once handled. */
    val messageActions = MutableLiveData(chatstate.MessageActionSelection())

    /** The room's reactivation status, loaded by [getReactivation]. */
    val repository = dashboard.viewmodel.BookingDataStore()

    fun getReactivation(roomId: Long): LiveData<com.solretor.talkspaceapp.common.pojo.ClientReactivationResponse> {
        roomService.getClientReactivationStateForRoom(SolreTorApplication.instance.currentUserId, roomId)
            .enqueue(dashboard.viewmodel.ReactivationCallback(repository))
        return repository.reactivationLiveData
    }

    /** The page a couples room's client invites their partner on; SUCCESS carries its address. */
    val inviteLink = MutableLiveData<app.resource.Resource<String>>()

    fun fetchInviteLink(roomId: Int) {
        inviteLink.value = app.resource.Resource(app.resource.ResourceStatus.SUCCESS,
            "https://app.mentalcare.example/invite-partner/$roomId", null)
    }

    /** The room's message list was read; cleared so it is not delivered again. */
    fun onMessagesReceived() {
        pendingMessages.value = null
    }

    /** A message the client sent: the first one they ever sent in the room is reported once. */
    fun updateOrSendAgreement(roomId: Int, messages: List<ChatRoomMessage>, userId: String, messageId: Long) =
        sendFirstMessageAction(roomId, messages, userId, messageId)

    /** The room with its therapist as the room table holds it, or null. */
    fun getCareTeam(roomId: Int): LiveData<DashboardRoom?> {
        val careTeam = MutableLiveData<DashboardRoom?>()
        viewModelScope.launch(Dispatchers.IO) {
            careTeam.postValue(chatRoomDao.getByRoomId(roomId.toLong())?.toDashboardRoom())
        }
        return careTeam
    }

    /** Queues the download of the media message with this media id. */
    fun loadMessageById(mediaId: Long, isUpdated: Boolean) = loadMedia(mediaId, isUpdated)

    /** Drops the room's active live chat, so the room no longer treats a call as live. */
    fun clearLiveChatPermissionOverride() {
        liveChatState.value = null
    }

    /** A psychiatrist room checks the client's psychiatric evaluation, into mediaPreUploadState. */
    fun checkBackgroundScreenings(roomId: Int) {
        viewModelScope.launch(Dispatchers.IO) { PsychiatricEvaluationLoader(this@ChatMediaViewModel, roomId).load() }
    }

    /** Drops the room's stored draft message. */
    fun deleteMessageById(roomId: Int) {
        viewModelScope.launch(Dispatchers.IO) { SolretorRoomDatabase.getDatabase().getTemporaryMessageDao().loadPage(roomId) }
    }

    /** Set when joining a call failed on quota; the fragment shows the error once and clears it. */
    var showQuotaRestrictionsError = false

    /** The room fetched for the screen's current view; a new view fetches it again. */
    val requestedRoomId = java.util.concurrent.atomic.AtomicInteger(-1)

    /** The room from the room table, or from the server when the table does not hold it yet. */
    suspend fun fetchRoom(roomId: Int) {
        // The room already asked for this view is kept: a new copy would set the view up again
        if (requestedRoomId.getAndSet(roomId) == roomId) return
        val stored = chatRoomDao.getByRoomId(roomId.toLong())
        if (stored != null) {
            roomLiveData.postValue(stored.toDashboardRoom())
            return
        }
        val body = roomService.getRoomsWithTherapist(SolreTorApplication.instance.currentUserId).executeSafely()?.body()
        body?.toRoomModels()?.firstOrNull { it.roomId == roomId.toLong() }?.let { roomLiveData.postValue(it) }
    }

    /**
     * Shows the messages kept for the room at once (they replace the list), then asks the server
     * for the ones after the last known id.
     */
    suspend fun loadRoomData(roomId: Long) {
        val stored = messageRepository.messageDao.getAllMessagesForGroupIdStringSync(roomId.toString())
        if (stored.isNotEmpty()) {
            EventBus.getDefault().postSticky(MessageListState(ArrayList(stored.sorted())))
        }
        fetchMaxMessageId(roomId.toString(), true)
    }

    suspend fun fetchMaxMessageId(roomIdString: String, isInitialLoad: Boolean) =
        loadMaxMessageIdCoroutine(roomIdString, isInitialLoad)

    suspend fun loadSubscription(roomId: Int) = SubscriptionLookupTask(this, roomId).lookup()

    fun getUserPrompt(roomId: Int) = UserPromptFetchCoroutine(this, roomId)()

    suspend fun bindVerifiedObservable(userId: Int) {
        val user = SolretorRoomDatabase.getDatabase().getUserDao().getUser()
        withContext(Dispatchers.Main) {
            emailVerificationLiveData.removeSource(user)
            emailVerificationLiveData.addSource(user) { if (it == null || it.id == userId) emailVerificationLiveData.value = it }
        }
    }

    /** Keeps an unsent voice recording of the room (type = room id, size = seconds). */
    fun saveMediaUri(mediaUri: MediaUri) {
        viewModelScope.launch(Dispatchers.IO) {
            SolretorRoomDatabase.getDatabase().getTemporaryAudioMessageDao().saveMessage(mediaUri)
        }
    }

    /** Drops the room's kept voice recording once it is shown again (a kept MediaUri's type is the room id). */
    fun setMediaType(roomId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            SolretorRoomDatabase.getDatabase().getTemporaryAudioMessageDao().setCurrentPage(roomId)
        }
    }

    suspend fun sendTextMessage(user: ChatRoomDataSource, roomGroupIdString: String, text: String) =
        createLocalMessageCoroutine(user, roomGroupIdString, text)

    /**
     * Posts the message. On success the server's copy replaces the local one; otherwise the local
     * one is kept as not delivered, so its row shows the error mark.
     */
    fun postMessageToServer(message: ChatRoomMessage, messageKey: String) {
        val request = SendMessageRequest(message.localMessageIdLong.toString(), messageKey,
            message.messageContentString, message.replyTo, message.contextSwitch, message.mediaType,
            message.mediaIdLong)
        val response = messageService.postMessage(Envelope(request)).executeSafely()
        val sent = response?.body()?.let { it.result ?: it.resultWithSpace }
        val shown = if (response != null && response.isSuccessful && sent != null) {
            sent.localMessageIdLong = message.localMessageIdLong
            sent.messageDelivered = ChatRoomMessage.MessageDelivered.WAS_DELIVERED
            // the room observer reads the server's answer (a suggestion to switch therapist, the first message sent)
            agreementResult.postValue(AgreementSent(sent))
            sent
        } else {
            message.messageDelivered = ChatRoomMessage.MessageDelivered.WAS_NOT_DELIVERED
            message
        }
        messageRepository.saveMessage(shown, false)
        EventBus.getDefault().post(MessageListUpdate(listOf(shown)))
    }

    /** The room's partner invites, into messagesLiveData. */
    fun fetchPartnerInvites(roomId: Long) {
        viewModelScope.launch(Dispatchers.IO) { RoomInvitationsLoader(this@ChatMediaViewModel, roomId).load() }
    }

    fun uploadMedia(roomIdString: String, uri: Uri?, mediaType: Int) = sendMedia(roomIdString, uri, mediaType)

    /** Downloads of the room's media files, queued by media id. */
    val mediaDownloads = MediaDownloadViewModel()

    /** A finished download reaches the room's list the way a sent message does, and its row shows the file. */
    private val downloadedMedia = androidx.lifecycle.Observer<List<ChatRoomMessage>> {
        mediaDownloads.consumeUpdatedMediaMessages()
        if (it.isNotEmpty()) EventBus.getDefault().post(MessageListUpdate(it))
    }

    init {
        mediaDownloads.messageLiveData.observeForever(downloadedMedia)
    }

    override fun onCleared() {
        mediaDownloads.messageLiveData.removeObserver(downloadedMedia)
        super.onCleared()
    }

    /** Queues the download of a media message's file; a row asks for it when it shows one not yet downloaded. */
    fun loadMedia(mediaId: Long, isUpdated: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val message = messageRepository.getMessageByMediaId(mediaId) ?: return@launch
            withContext(Dispatchers.Main) { mediaDownloads.enqueue(message, isUpdated) }
        }
    }

    /** Queues the download of a media row's file that is not on the device yet. */
    fun onClickMediaFile(message: ChatRoomMessage, isUpdated: Boolean) = mediaDownloads.enqueue(message, isUpdated)

    /** Sends a picked photo (3), video (2) or PDF (4). */
    fun sendMedia(roomIdString: String, uri: Uri?, mediaType: Int) {
        if (uri == null) return
        viewModelScope.launch(Dispatchers.IO) { sendMediaMessage(roomIdString, uri, mediaType, null) }
    }

    /** Sends a recorded voice message (media type 1) of the given length in seconds. */
    fun sendAudioMessage(roomIdString: String, uri: Uri, mediaType: Int, replyTo: String?, durationSeconds: Double) {
        viewModelScope.launch(Dispatchers.IO) { sendMediaMessage(roomIdString, uri, mediaType, durationSeconds, replyTo) }
    }

    /** The local message of the file, shown at once as sending; ChatMessageDeliveryLambda uploads and posts it. */
    private fun sendMediaMessage(roomIdString: String, uri: Uri, mediaType: Int, durationSeconds: Double?, replyTo: String? = null) {
        val message = ChatRoomMessage().also {
            val nextMessageId = messageRepository.messageDao.getMaxMessageIdForRoom(roomIdString) + 1L
            it.messageIdLong = nextMessageId
            it.localMessageIdLong = nextMessageId
            it.userIdString = SolreTorApplication.instance.currentUserId.toString()
            it.groupIdString = roomIdString
            it.userType = "2"
            it.messageType = MEDIA_MESSAGE_TYPES[mediaType] ?: "40"
            it.mediaUrl = uri.toString()
            it.media?.type = mediaType
            if (durationSeconds != null) it.setDurationInMsString(durationSeconds * 1000.0)
            it.replyTo = replyTo
            it.messageDelivered = ChatRoomMessage.MessageDelivered.WAS_NOT_DELIVERED
        }
        ChatMessageDeliveryLambda(message, this, roomIdString).deliver()
    }

    /** Marks the message as not delivered and shows it so, returning null. */
    private fun failDelivery(message: ChatRoomMessage): Nothing? {
        message.messageDelivered = ChatRoomMessage.MessageDelivered.WAS_NOT_DELIVERED
        messageRepository.saveMessage(message, false)
        EventBus.getDefault().post(MessageListUpdate(listOf(message)))
        return null
    }

    companion object {
        /** App media type to the chat message type: audio 15, video 16, photo 17, file 40. */
        val MEDIA_MESSAGE_TYPES = mapOf(1 to "15", 2 to "16", 3 to "17", 4 to "40")

        /** Asks the server for the media id and the signed upload form of the message's file. */
        @JvmStatic
        fun requestMediaUpload(viewModel: ChatMediaViewModel, message: ChatRoomMessage, messageKey: String): MediaPreUploadResponse? {
            val uri = Uri.parse(message.mediaUrl ?: return viewModel.failDelivery(message))
            val resolver = SolreTorApplication.instance.contentResolver
            var fileName = uri.lastPathSegment ?: "file"
            var size = 0L
            resolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 }?.let { fileName = cursor.getString(it) ?: fileName }
                    cursor.getColumnIndex(OpenableColumns.SIZE).takeIf { it >= 0 }?.let { size = cursor.getLong(it) }
                }
            }
            val duration = message.durationInMsString?.toDoubleOrNull()?.let { (it / 1000.0).toString() }
            val request = SendFileRequest(messageKey, message.mediaType, duration, fileName, size)
            val response = viewModel.messageService.mediaPreUpload(Envelope(request)).executeSafely()
            val form = response?.body()?.let { it.result ?: it.resultWithSpace }
            if (response == null || !response.isSuccessful || form == null) return viewModel.failDelivery(message)
            message.mediaIdLong = form.mediaId
            return form
        }

        /** Posts the file with the signed form; on success the message is marked MEDIA_SENT. */
        @JvmStatic
        fun uploadMediaToS3(viewModel: ChatMediaViewModel, message: ChatRoomMessage, form: MediaPreUploadResponse): Boolean {
            val uri = Uri.parse(message.mediaUrl)
            val resolver = SolreTorApplication.instance.contentResolver
            val bytes = try {
                resolver.openInputStream(uri)?.use { it.readBytes() }
            } catch (e: Exception) {
                null
            } ?: return viewModel.failDelivery(message) != null
            fun part(value: String?) = (value ?: "").toRequestBody("text/plain".toMediaTypeOrNull())
            val type = form.contentType ?: resolver.getType(uri) ?: "application/octet-stream"
            val file = MultipartBody.Part.createFormData("file", uri.lastPathSegment ?: "file",
                bytes.toRequestBody(type.toMediaTypeOrNull()))
            val service = NetworkClients.getRetrofit(form.url).create(UploadMessageService::class.java)
            val response = service.postFileToServer(part(form.amzDate), part(form.amzCredential), part(type),
                part(form.amzAlgorithm), part(form.key), part(form.policy), part(form.amzSignature), part(form.acl),
                part(form.successActionStatus), part(form.amzExpires), file).executeSafely()
            if (response == null || !response.isSuccessful) return viewModel.failDelivery(message) != null
            message.messageDelivered = ChatRoomMessage.MessageDelivered.MEDIA_SENT
            viewModel.messageRepository.saveMessage(message, false)
            return true
        }

        @JvmStatic
        fun postMessageToServer(viewModel: ChatMediaViewModel, message: ChatRoomMessage, messageKey: String) =
            viewModel.postMessageToServer(message, messageKey)
    }
}

/** The room table's row back as the dashboard's room, field by column. */
fun ChatRoomItem.toDashboardRoom() = DashboardRoom().also {
    it.roomId = roomId
    it.prefix = therapistTitle
    it.firstName = therapistFirstName
    it.lastName = therapistLastName
    it.tags = therapistLicenses
    it.avatarUrl = therapistType
    it.clientsJson = therapistImageURL
    it.subtitle = therapistAvailability
    it.createdAt = lastMessageID
    it.roomKind = lastMessagePreviewText
    it.clientCount = lastMessageType
    it.status = lastMessageCreatedAt
    it.roomType = roomType
    it.therapistId = lastMessageUserId
    it.isActive = isRead
    it.isCouplesRoom = isCouplesRoom
    it.clientNames = roomTitle
    it.serializedPayload = clientsJsonString
    it.sessionType = lastTherapistChange
    it.notes = expirationDate
    it.sessionCount = primaryClientUserID
    it.typeId = therapistID
    it.hasNewContent = isEap
    it.roomStatusCode = roomStatus
}
