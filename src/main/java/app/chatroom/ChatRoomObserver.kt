/*
 * Routes values from many LiveData sources into a chat room fragment through one observer class,
 * where the number passed at construction picks the handler for every value that instance
 * receives. When the room first arrives, handleChatRoom builds the adapter, the event-bus handler
 * and the shared message sync. It then attaches further instances of this class, with other
 * numbers, to the fragment's view models, so several later handlers are fed by observers it
 * registers itself. Handlers share state through the fragment's fields, its banner manager and its
 * adapter. Some handlers set their source LiveData to null or clear its fields after reading, so
 * that each value is acted on once.
 */
package app.chatroom

import app.chat2.PartnerInvite
import com.solretor.talkspaceapp.dashboard.currentDashboard
import account.UserVerification
import acknowledgements.ResponseTimeInfo
import analytics.AnalyticsManager
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import availability.AvailabilityResource
import bannermodels.Banner
import app.ui.animation.BannerManager as NotificationBannerManager
import chatstate.MessageActionSelection
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.chat.model.ActiveLiveChatResponse
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.common.pojo.ClientReactivationResponse
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.messageAcks.messageDetails.MessageDetailActivity
import com.solretor.talkspaceapp.sockets.SocketManager
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import com.solretor.talkspaceapp.ui.activities.WebViewOfferActivity
import com.solretor.talkspaceapp.userPrompts.NpsWebViewActivity
import com.solretor.talkspaceapp.userPrompts.TherapistCheckInWebViewActivity
import app.util.asMutableLiveData
import app.util.getViewModelFromActivity
import app.util.isFragmentAlive
import app.util.log
import app.util.navigateSafely
import app.util.parseDate
import app.util.getString3
import app.util.findFragmentActivity
import app.util.showToast
import app.messaging.MessageListHolder as NewMessagesEvent
import app.messaging.MessageListUpdate as UpdatedMessagesEvent
import deeplink.DeepLinkAction
import deeplink.DeepLinkScreen
import deeplink.OfferPayload
import app.network.NetworkUtils
import dialogs.DialogUtils
import drafts.DraftDialogs
import layout.ChatLayoutChangeListener
import messaging.ChatRoomAdapter
import messaging.Draft
import messaging.MessageEventHandler
import messaging.MessageEventQueue
import messaging.MessageSync
import messaging.RoomChannel
import org.greenrobot.eventbus.EventBus
import prompts.UserPrompt
import reminders.LvsReminderConfig
import repository.MessageRepository
import repository.MessagesOnceObserver
import repository.UserEntity
import app.resource.Resource
import app.resource.ResourceStatus
import rooms.ChatRoom
import rooms.RoomStatus
import rooms.SessionRecord
import sessions.SessionInfo
import settings.UserSettingsViewModel
import sla.SlaStatus
import sync.MessageSyncCallback
import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import messaging.text
import reminders.displayType
import reminders.isEnabled
import rooms.*
import settings.chatSettingsChanged

/**
 * Every handler casts the incoming value without checking its type. The number given at each
 * observe call must therefore match the type that the observed LiveData emits, or the cast throws.
 * Instances are created freely, and one is created for each source that handleChatRoom and
 * handleSubscription attach.
 */
class ChatRoomObserver(private val fragment: ChatRoomFragment, private val caseId: Int) : Observer<Any?>{

    override fun onChanged(value: Any?){
        // Numbers 0 to 21 each have their own branch. Any other number, including a negative one,
        // goes to handleLastSessionDate.
        when (caseId){
            0 -> handleChatRoom(value)
            1 -> handleChatMessageList(value)
            2 -> handleAgreementsList(value)
            3 -> handleVerificationStatus(value)
            4 -> handleSubscription(value)
            5 -> handleChatRoomList(value)
            6 -> handleActiveLiveChat(value)
            7 -> handleUserPrompts(value)
            8 -> handleSessionInfo(value)
            9 -> handleMessageActions(value)
            10 -> handleClientReactivation(value)
            11 -> handlePartnerInvite(value)
            // A null user is ignored, so the fragment keeps the user it had before.
            12 -> (value as UserEntity?)?.let { fragment.currentUser = it }
            13 -> handleResponseTimeInfo(value)
            14 -> handleShowAcKs(value)
            15 -> handleUriSelected(value)
            16 -> handleNavigationAction(value)
            17 -> handleRecyclerRefresh(value)
            18 -> handleLvsReminder(value)
            19 -> handleDraftText(value)
            20 -> handleShowSlaResponse(value)
            // The room's partner invites: the banner offers the invite until one is out.
            21 -> (value as ArrayList<PartnerInvite>?)?.let { invites -> fragment.notificationBannerManager.addPartnerInviteBanner(invites.none { it.revokedAt == null }) }
            else -> handleLastSessionDate(value)
        }
    }

    /**
     * Sets up the room screen when the room LiveData emits. Steps: store the room, wire the input,
     * build or reuse the adapter and event handler, point the shared MessageSync at this room,
     * handle any pending deep link, attach per-room observers, then queue the follow-up steps.
     * fragment.room must be assigned before any of these steps, because each of them reads it.
     */
    private fun handleChatRoom(value: Any?) {
        // A null room cannot be shown. The user sees a toast, a non-fatal error is recorded, and
        // the screen is closed by a back press.
        val chatRoom = value as ChatRoom?
        if (chatRoom == null) {
            Toast.makeText(fragment.hostActivity, "There has been en error retrieving the room, please try again", Toast.LENGTH_SHORT).show()
            FirebaseCrashlytics.getInstance().recordException(NullPointerException("Error retrieving single room"))
            fragment.hostActivity.onBackPressed()
            return
        }
        // An emission equal to the room already held does nothing. The setup below runs again only
        // when a room value that compares unequal arrives.
        if (fragment.roomOrNull == chatRoom) {
            return
        }
        fragment.room = chatRoom
        // The past-due banner follows the room's status on every new room value, so it is cleared
        // again when the status changes.
        fragment.notificationBannerManager.setPastDue(chatRoom.currentStatus() == RoomStatus.PAST_DUE)
        fragment.voiceMessageButton.setOnClickListener(fragment)
        fragment.extraActionButton.setOnClickListener(fragment)
        fragment.attachButton.setOnClickListener(fragment)
        fragment.inputCloseButton.setOnClickListener(fragment)
        fragment.refreshInputState()
        fragment.messageInput.addTextChangedListener(MessageInputWatcher(fragment))
        // Logs a screen_view whose screen name carries the room id. For room 42 the name is
        // "ClientEnteredRoom - 42".
        if (fragment.room != null) {
            val analyticsManager = AnalyticsManager.getInstance()
            fragment.activity
            val screenName = "ClientEnteredRoom - " + fragment.room.roomId
            val bundle = Bundle()
            bundle.putString("screen_name", screenName)
            analyticsManager.firebaseAnalytics.logEvent("screen_view", bundle)
        }
        // Whether the focus listener for full-screen writing is attached depends on a remote
        // config flag that is read at this moment.
        if (FirebaseRemoteConfig.getInstance().getBoolean("full_screen_writing")) {
            fragment.messageInput.onFocusChangeListener = MessageFocusListener(fragment)
        }
        // restoringState marks a view rebuilt from saved state. The existing adapter and handler
        // are kept, and restoredFromState records that this path was taken.
        if (fragment.restoringState) {
            // The adapter and its event handler survive; only the subscription is renewed
            fragment.restoredFromState = true
            val eventHandler = fragment.messageEventHandler
            if (!EventBus.getDefault().isRegistered(eventHandler)) {
                EventBus.getDefault().register(eventHandler)
            }
        } else {
            // With stackFromEnd set, the list fills from the bottom, so the newest messages sit
            // above the input when the list is shorter than the screen.
            val manager = LinearLayoutManager(fragment.hostActivity)
            fragment.layoutManager = manager
            manager.stackFromEnd = true
            // The adapter receives the display width and height in pixels from the default
            // display.
            val defaultDisplay = fragment.hostActivity.windowManager.defaultDisplay
            val point = Point()
            defaultDisplay.getSize(point)
            val therapistRoom = fragment.therapistRoom
            // True when no therapist room is known yet, or when its type is exactly "primary" or
            // "psychiatrist". For any other type, such as "coach", it is false.
            val isPrimaryOrPsychiatrist = therapistRoom == null || therapistRoom.therapistType == "primary" ||
                    therapistRoom.therapistType == "psychiatrist"
            val adapter = ChatRoomAdapter(
                fragment.hostActivity, fragment.room, point.x, point.y,
                fragment.reportMessageListener, fragment.messageClickListener, isPrimaryOrPsychiatrist
            )
            fragment.chatAdapter = adapter
            fragment.messagesRecyclerView.adapter = adapter
            fragment.messagesRecyclerView.layoutManager = fragment.layoutManager
            fragment.messagesRecyclerView.overScrollMode = View.OVER_SCROLL_ALWAYS
            // The read is wrapped so that a read which throws counts as no previous handler. An
            // older handler is unregistered so that it stops receiving bus events before its
            // replacement is registered.
            val previousHandler = runCatching { fragment.messageEventHandler }.getOrNull()
            if (previousHandler != null && EventBus.getDefault().isRegistered(previousHandler)) {
                EventBus.getDefault().unregister(previousHandler)
            }
            // Each fresh handler gets its own empty event queue, so no events queued before this
            // point carry over.
            val eventHandler = MessageEventHandler(fragment, MessageEventQueue())
            fragment.messageEventHandler = eventHandler
            if (!EventBus.getDefault().isRegistered(eventHandler)) {
                EventBus.getDefault().register(eventHandler)
            }
            // The fragment becomes the handler's listener only on this fresh-build path. On the
            // restore path the existing handler keeps whatever listener it already had.
            fragment.messageEventHandler.listener = fragment
            fragment.chatAdapter.registerAdapterDataObserver(MessagesDataObserver(fragment))
        }
        // The fragment subscribes to the default bus only if it has not already, because
        // registering the same subscriber twice is not allowed.
        if (!EventBus.getDefault().isRegistered(fragment)) {
            EventBus.getDefault().register(fragment)
        }
        val roomIdString = fragment.room.roomId.toString()
        val userId = SolreTorApplication.instance.currentUserId.toString()
        // MessageSync has one shared instance. Locking on its class makes create-or-retarget a
        // single step. The first call creates the instance for this room and user. Later calls
        // reuse the existing object: they set its room id, mark it as not loaded, rebuild its
        // channel name from the room and user, and reset it. The block returns the shared instance
        // in both cases.
        val messageSync = synchronized(MessageSync::class.java) {
            val current = MessageSync.instance
            if (current == null) {
                MessageSync.instance = MessageSync(roomIdString, userId)
            } else {
                current.roomId = roomIdString
                current.loaded = false
                current.channelName = RoomChannel.nameFor(roomIdString, userId)
                MessageSync.instance.reset()
            }
            MessageSync.instance
        }
        fragment.messageSync = messageSync
        val messageRepository = MessageRepository.getInstance()
        // Loads the stored messages for the synced room. observeForever ties this observer to no
        // lifecycle. The observer also receives the LiveData itself and a callback bound to
        // messageSync.
        val allMessagesForGroupIdString = messageRepository.messageDao.getAllMessagesForGroupIdString(messageSync.roomId)
        allMessagesForGroupIdString.observeForever(
            MessagesOnceObserver(messageRepository, allMessagesForGroupIdString, MessageSyncCallback(messageSync))
        )
        // Connection state is set from the network check at setup time, before any later
        // connectivity change arrives.
        fragment.updateConnectionState(NetworkUtils.isConnected(fragment.hostActivity))
        // isObservingCareTeam keeps the draft, voice draft and care team observers from being
        // added again each time a new room value arrives. The draft is fed to handleDraftText.
        if (!fragment.isObservingCareTeam) {
            fragment.draftViewModel.getDraft(fragment.room.roomId.toInt())
                .observe(fragment.viewLifecycleOwner, ChatRoomObserver(fragment, 19))
            // mediaUriRepository must be non-null here, or this line throws.
            val voiceDraft = fragment.mediaUriRepository!!.loadMessages(fragment.room.roomId.toInt())
            voiceDraft.observe(fragment.viewLifecycleOwner, ObserverDispatcher(fragment, voiceDraft))
            val careTeam = fragment.personalCareTeamViewModel.getCareTeam(fragment.room.roomId.toInt())
            careTeam.observe(fragment.viewLifecycleOwner, CareTeamObserver(fragment, careTeam))
            fragment.isObservingCareTeam = true
        }
        val currentRoom = fragment.room
        // A room still waiting for its provider disables send, attach and voice: their listeners
        // are removed, the icons turn grey, and the hint explains the wait. Otherwise the
        // listeners are attached again and the hint names the provider.
        if (currentRoom != null && currentRoom.isWaitingForProvider()) {
            fragment.sendButton.setOnClickListener(null)
            fragment.sendButton.setImageResource(R.drawable.ic_send_36px_round_grey)
            fragment.attachButton.setOnClickListener(null)
            fragment.attachButton.setImageResource(R.drawable.ic_add_circle_grey_36px)
            fragment.voiceMessageButton.setOnClickListener(null)
            fragment.voiceMessageButton.setImageResource(R.drawable.ic_voice_message_grey_36px)
            fragment.messageInput.hint = R.string.Waiting_for_provider_to_join.getString3()
        } else {
            fragment.sendButton.setOnClickListener(fragment)
            fragment.attachButton.setOnClickListener(fragment)
            fragment.voiceMessageButton.setOnClickListener(fragment)
            val latestRoom = fragment.room
            if (latestRoom == null) {
                fragment.providerName = ""
            } else {
                fragment.providerName = latestRoom.therapistFirstName
                fragment.messageInput.hint = " Message " + fragment.providerName + "..."
            }
            // The title becomes tappable only when the provider is present.
            fragment.titleContainer.setOnClickListener(ChatRoomClickListener(fragment, 2))
        }
        // The long-click handlers on the title and the avatar exist only in debuggable builds.
        if (SolreTorApplication.instance.isDebuggable) {
            fragment.titleContainer.setOnLongClickListener(ChatRoomLongClickListener(fragment, 0))
        }
        fragment.avatarView.setOnClickListener(ChatRoomClickListener(fragment, 3))
        if (SolreTorApplication.instance.isDebuggable) {
            fragment.avatarView.setOnLongClickListener(ChatRoomLongClickListener(fragment, 1))
        }
        // Hides the new-messages indicator and cancels any pending delayed hide, so a runnable
        // left from before cannot act on the indicator later.
        fragment.newMessagesIndicator.setOnClickListener(null)
        fragment.setViewVisibility(View.GONE, fragment.newMessagesIndicator)
        fragment.handler.removeCallbacks(fragment.hideIndicatorRunnable)

        // Pending deep links that target the chat room
        val chatRoomHelper = fragment.chatRoomHelper
        val chatroomScreen = DeepLinkScreen.Chatroom
        // A pending deep link for the chat room is consumed here. A null path means the link
        // targets the room itself, and its action is examined next. Every branch clears the
        // pending link, except RoomManagement, which only navigates.
        when (chatRoomHelper.deepLinkManager.pendingPathFor(chatroomScreen)) {
            null -> {
                // With no action, the pending link is simply cleared. Debug builds also show a
                // toast.
                when (chatRoomHelper.deepLinkManager.pendingActionFor(chatroomScreen)) {
                    null -> {
                        if (SolreTorApplication.instance.isDebuggable) {
                            "No action".showToast()
                        }
                        chatRoomHelper.deepLinkManager.setPendingDeepLink(null)
                    }
                    // The intro shows only in a room of type "private_room" that is visible. The
                    // link is cleared either way, so it is never retried.
                    DeepLinkAction.RoomIntro -> {
                        if ("private_room" == fragment.room.roomType && fragment.isVisible) {
                            fragment.chatRoomHelper.showRoomIntro(fragment)
                        }
                        chatRoomHelper.deepLinkManager.setPendingDeepLink(null)
                    }
                    DeepLinkAction.Offer -> {
                        // A missing offer payload clears the link without opening anything.
                        val offerPayload = chatRoomHelper.deepLinkManager.actionPayload() as OfferPayload?
                        if (offerPayload == null) {
                            chatRoomHelper.deepLinkManager.setPendingDeepLink(null)
                        } else {
                            val offerId = offerPayload.offerId()
                            val planId: Number? = offerPayload.planId()
                            val couponCode = offerPayload.couponCode()
                            val couponDiscount = offerPayload.couponDiscount()
                            // When offline, the offer is dropped rather than kept for later.
                            if (NetworkUtils.isConnected(fragment.context)) {
                                val bundle = Bundle()
                                bundle.putString("BUNDLE_OFFER_ID", offerId.toString())
                                if (planId != null) {
                                    // The plan id is stored as a whole-number string, so a planId
                                    // of 12.0 becomes "12".
                                    bundle.putString("BUNDLE_PLAN_ID", planId.toLong().toString())
                                }
                                if (!TextUtils.isEmpty(couponCode)) {
                                    bundle.putString("EXTRA_VALIDATED_COUPON_CODE", couponCode)
                                }
                                // A discount of 0 counts as no discount, and the extra is left
                                // out.
                                if (couponDiscount != 0) {
                                    bundle.putInt("EXTRA_VALIDATED_COUPON_DISCOUNT_CODE", couponDiscount)
                                }
                                // A room id string that is not an integer, such as "", clears the
                                // link without opening the offer.
                                val offerRoomId = fragment.roomIdString.toIntOrNull()
                                if (offerRoomId == null) {
                                    chatRoomHelper.deepLinkManager.setPendingDeepLink(null)
                                } else {
                                    WebViewOfferActivity.startOffer(fragment, offerRoomId, offerId.toInt(), bundle)
                                    chatRoomHelper.deepLinkManager.setPendingDeepLink(null)
                                }
                            } else {
                                chatRoomHelper.deepLinkManager.setPendingDeepLink(null)
                            }
                        }
                    }
                    else -> {
                        // Any other action is recorded to Crashlytics with the pending path and
                        // then cleared.
                        val pendingPath = chatRoomHelper.deepLinkManager.pendingDeepLink()?.path
                        FirebaseCrashlytics.getInstance()
                            .recordException(Throwable("Chatroom is not equipped to handle this action: " + pendingPath))
                        chatRoomHelper.deepLinkManager.setPendingDeepLink(null)
                    }
                }
            }
            DeepLinkScreen.RoomManagement -> fragment.navigateToRoomManagement()
            else -> {
                val pendingPath = chatRoomHelper.deepLinkManager.pendingDeepLink()?.path
                FirebaseCrashlytics.getInstance()
                    .recordException(Throwable("Chatroom is not equipped to navigate to this path: " + pendingPath))
                chatRoomHelper.deepLinkManager.setPendingDeepLink(null)
            }
        }

        // Observers of the previous SLA LiveData are removed first, so that setting up a second
        // room does not leave the first room's observer attached. The new LiveData is stored so
        // that the next setup can remove its observers in turn.
        if (fragment.slaViewModel != null && fragment.room != null) {
            fragment.slaLiveData?.removeObservers(fragment.viewLifecycleOwner)
            val slaRoomId = fragment.room.roomId.toString()
            val slaLiveData = fragment.slaViewModel!!.slaRepository.slaDao.observeByRoomId(slaRoomId)
            fragment.slaLiveData = slaLiveData
            slaLiveData.observe(fragment.viewLifecycleOwner, ChatRoomObserver(fragment, 20))
        }
        // The same swap of observers happens for the response-time info and the show-acks flag.
        if (fragment.acknowledgementViewModel != null && fragment.room != null) {
            fragment.responseTimeLiveData?.removeObservers(fragment.viewLifecycleOwner)
            val ackRoomId = fragment.room.roomId.toString()
            val responseTimeLiveData = fragment.acknowledgementViewModel.acknowledgementRepository
                .acknowledgementDao.getResponseTimeInfo(ackRoomId)
            fragment.responseTimeLiveData = responseTimeLiveData
            responseTimeLiveData.observe(fragment.viewLifecycleOwner, ChatRoomObserver(fragment, 13))
            fragment.showAcksLiveData?.removeObservers(fragment.viewLifecycleOwner)
            val showAcksLiveData = fragment.acknowledgementViewModel.shouldShowAcks()
            fragment.showAcksLiveData = showAcksLiveData
            showAcksLiveData.observe(fragment.viewLifecycleOwner, ChatRoomObserver(fragment, 14))
        }
        val availabilityViewModel = fragment.availabilityViewModel
        if (availabilityViewModel != null) {
            val executors = availabilityViewModel.executors
            // The observer ignores every value. Attaching it keeps this LiveData active for as
            // long as the view lifecycle is active. A new observer each time: a view made again on
            // return to the room has a new lifecycle.
            AvailabilityResource(availabilityViewModel, executors).asLiveData
                .observe(fragment.viewLifecycleOwner, object : Observer<Any?> { override fun onChanged(value: Any?) {} })
        }
        // Opens a socket subscription for this room id, with a listener bound to the fragment.
        SocketManager.subscribeToRoom(fragment.room.roomId.toString(), RoomSocketListener(fragment))
        fragment.roomViewModel.messageActions.observe(fragment.viewLifecycleOwner, ChatRoomObserver(fragment, 9))
        fragment.dashboardViewModel.reactivationState.observe(fragment.viewLifecycleOwner, MessageLongClickObserver(fragment))
        // The reactivation response is set to no() before any fetch. Observers therefore see a
        // negative value until a real response arrives.
        fragment.roomViewModel.repository.reactivationResponse.asMutableLiveData().value = ClientReactivationResponse.no()
        // Only the room's client user fetches reactivation state.
        if (fragment.room.clientUserId == SolreTorApplication.instance.currentUserId) {
            fragment.roomViewModel.getReactivation(fragment.room.roomId)
                .observe(fragment.viewLifecycleOwner, ChatRoomObserver(fragment, 10))
        }
        // Marks the invite link as loading before the fetch. handlePartnerInvite acts only on
        // SUCCESS, so this value shows nothing.
        fragment.roomViewModel.inviteLink.asMutableLiveData().value = Resource(ResourceStatus.LOADING, null, null)
        val roomViewModel = fragment.roomViewModel
        roomViewModel.fetchInviteLink(fragment.room.roomId.toInt())
        roomViewModel.inviteLink.observe(fragment.viewLifecycleOwner, ChatRoomObserver(fragment, 11))
        SolretorRoomDatabase.getDatabase().getUserDao().getUser()
            .observe(fragment.viewLifecycleOwner, ChatRoomObserver(fragment, 12))
        // Partner invites are fetched only when the remote flag is on and the room is an active
        // couples room.
        if (SolreTorApplication.instance.remoteConfig.getBoolean("has_partner_invite")) {
            val inviteRoom = fragment.room
            if (inviteRoom != null && inviteRoom.isCouplesRoom && inviteRoom.currentStatus() == RoomStatus.ACTIVE) {
                val participants = fragment.room.participants()
                val participantList = if (participants == null) null else ArrayList(participants)
                // The fetch runs when a partner-invite banner already exists, or when the
                // participant list is null or has at most one member. A room with two participants
                // and no banner skips it.
                if (fragment.notificationBannerManager.hasBanner(NotificationBannerManager.BannerType.PartnerInvite) ||
                    participantList == null || participantList.size <= 1
                ) {
                    fragment.chatViewModel.partnerInvites.observe(fragment.viewLifecycleOwner, ChatRoomObserver(fragment, 21))
                    fragment.chatViewModel.fetchPartnerInvites(fragment.roomId)
                }
            }
        }
        // Observers of selectedUri are removed first, so that only this instance handles picked
        // attachments.
        val attachmentViewModel = fragment.attachmentViewModel
        if (attachmentViewModel != null && fragment.room != null) {
            attachmentViewModel.selectedUri.removeObservers(fragment.viewLifecycleOwner)
            fragment.attachmentViewModel.selectedUri.observe(fragment.viewLifecycleOwner, ChatRoomObserver(fragment, 15))
        }
        // The application keeps a weak reference to the dashboard activity, so holding it does not
        // keep the activity in memory.
        val lifecycleActivity = fragment.activity
        if (lifecycleActivity is DashboardNavHostActivity) {
            SolreTorApplication.instance.dashboardNavHostActivityRef = WeakReference(lifecycleActivity)
        }
        // The settings view model is looked up once, from the dashboard activity. When there is no
        // dashboard it stays null and a non-fatal error is recorded, so the observe call below is
        // skipped.
        if (fragment.userSettingsViewModel == null) {
            val application = SolreTorApplication.instance
            val dashboardActivity = application.currentDashboard
            var userSettingsViewModel: UserSettingsViewModel? = null
            if (dashboardActivity == null) {
                FirebaseCrashlytics.getInstance().recordException(
                    RuntimeException("UserSettingsViewModel.getInstance - solretorApplication.dashboardNavHostActivity is NULL")
                )
            } else {
                UserSettingsViewModel(application)
                userSettingsViewModel = UserSettingsViewModel::class.java.getViewModelFromActivity(dashboardActivity)
            }
            fragment.userSettingsViewModel = userSettingsViewModel
        }
        // A change in chat settings triggers a full rebind of the adapter through
        // handleRecyclerRefresh.
        fragment.userSettingsViewModel?.chatSettingsChanged?.observe(fragment.viewLifecycleOwner, ChatRoomObserver(fragment, 17))
        // Queue the follow-up steps and start the first one
        val sequentialFunctions = arrayOf<() -> Unit>(ChatRoomStep(fragment, 0), ChatRoomStep(fragment, 1))
        // The helper's step list is replaced, not appended to. A second setup therefore does not
        // queue the steps twice. Only the first step is started here, and the rest wait in the
        // list.
        val helper = fragment.chatRoomHelper
        helper.sequentialFunctions.clear()
        helper.sequentialFunctions.addAll(sequentialFunctions)
        helper.sequentialFunctions.firstOrNull()?.invoke()
        // Clearing the flag makes the next distinct room value build a fresh adapter and handler.
        fragment.restoringState = false
        fragment.messagesRecyclerView.addOnLayoutChangeListener(ChatLayoutChangeListener(fragment))
    }

    /**
     * Non-null cast: a null list throws. Each message whose group id matches the room id, ignoring
     * case, is added on its own and followed by a scroll to the bottom. Messages for other rooms
     * are dropped.
     */
    private fun handleChatMessageList(value: Any?) {
        fragment.chatViewModel.onMessagesReceived()
        val messages = value as List<ChatRoomMessage>
        for (message in messages) {
            // The comparison ignores case, so "ABC" matches "abc".
            if(message.groupIdString.equals(fragment.roomIdString, ignoreCase = true)){
                val messageList = ArrayList<ChatRoomMessage>()
                messageList.add(message)
                fragment.addMessages(messageList)
                fragment.scrollToBottom()
            }
        }
    }

    private fun handleAgreementsList(value: Any?) {
        // A null value returns at once. This also covers the null that the next line posts.
        val response = value as AgreementResult? ?: return
        // The result is cleared right away, so a later observer or a rebuilt view does not handle
        // the same agreement again.
        fragment.chatViewModel.agreementResult.asMutableLiveData().value = null
        when(response) {
            is AgreementReceived -> {
                // A received agreement goes through the same path as new messages arriving from
                // the event bus.
                val messageList = ArrayList<ChatRoomMessage>()
                messageList.add(response.message)
                fragment.onNewMessages(NewMessagesEvent(messageList))
            }
            is AgreementSent -> {
                val newMessageResponse = response.message

                // Media messages skip the switch-therapist check and the agreement update. All
                // sent messages are still added to the list below.
                if (newMessageResponse != null && !newMessageResponse.isMediaMessage) {
                    newMessageResponse.messageContentString
                    newMessageResponse.localMessageIdString
                    // The switch-therapist dialog is shown before the agreement is updated and the
                    // message is added.
                    if (newMessageResponse.isSwitchTherapist) {
                        showSwitchTherapistDialog(newMessageResponse.switchTherapistText)
                    }

                    val messages = fragment.chatAdapter.messages
                    val roomId = fragment.roomId.toInt()
                    val userId = SolreTorApplication.instance.currentUserId.toString()
                    val localMessageIdLong: Long? = newMessageResponse.localMessageIdLong
                    val fragmentViewModel = fragment.chatViewModel
                    // updateOrSendAgreement runs only when the message has a local id. Without one
                    // it is skipped silently.
                    if (fragmentViewModel != null && messages != null && userId != null && localMessageIdLong != null) {
                        fragmentViewModel.updateOrSendAgreement(roomId, messages, userId, localMessageIdLong)
                    }
                }

                val messageList = ArrayList<ChatRoomMessage>()
                messageList.add(response.message)
                fragment.addMessages(messageList)
            }
            is AgreementUpdated -> {
                // Updated agreements replace their existing rows through the same path as update
                // events.
                val chatMessageList = ArrayList<ChatRoomMessage>()
                chatMessageList.add(response.message)
                fragment.onUpdateMessages(UpdatedMessagesEvent(chatMessageList))
            }
            is AgreementError -> {
                // Errors show an alert with the server-supplied title and message.
                val alertMessage = response.alert
                val activity = fragment.hostActivity
                val builder = AlertDialog.Builder(fragment.hostActivity)
                DialogUtils.showAlert(activity, alertMessage.title, alertMessage.message)
            }
            else -> {
            }
        }

    }

    /**
     * A null status leaves the banner as it is.
     */
    private fun handleVerificationStatus(value: Any?){
        val response = value as UserVerification?
        if(response != null)
            // Any status other than exactly "verified", including "Verified", shows the
            // email-unverified banner.
            fragment.notificationBannerManager.setEmailUnverified("verified" != response.status())
    }

    /**
     * The emitted value is ignored. The handler reads the current subscription from the view model
     * instead.
     */
    private fun handleSubscription(value: Any?){
        // Observers of lastSessionInfo are removed first, so a repeated emission does not stack
        // session observers.
        fragment.chatViewModel.lastSessionInfo.removeObservers(fragment.viewLifecycleOwner)
        val room = fragment.roomOrNull
        // Background screenings are checked only in psychiatrist rooms.
        if (room != null && room.therapistType == "psychiatrist") {
            fragment.chatViewModel.checkBackgroundScreenings(fragment.roomId.toInt())
        }
        val subscription = fragment.chatViewModel.subscription.value
        // A null subscription counts as messaging-only. Only plans that are not messaging-only
        // watch the last session info.
        if (subscription != null && !subscription.isMessagingOnly()) {
            fragment.chatViewModel.lastSessionInfo.observe(fragment.viewLifecycleOwner, ChatRoomObserver(fragment, 8))
        } else {
            // Drop any queued live video session reminders
            val bannerManager = fragment.notificationBannerManager
            // Reminders are collected first and removed afterwards, because removing from the
            // banner list while iterating over it would throw a ConcurrentModificationException.
            val remindersToRemove = ArrayList<app.chat.banner.BannerViewHolder<*>>()
            for (banner in bannerManager.banners) {
                if (banner.type() == NotificationBannerManager.BannerType.LvsContextualReminder) {
                    remindersToRemove.add(banner)
                }
            }
            for (banner in remindersToRemove) {
                bannerManager.banners.remove(banner)
            }
        }
    }

    /**
     * Non-null cast: a null response throws.
     */
    private fun handleClientReactivation(value: Any?){
        val clientReactivationResponse = value as ClientReactivationResponse
        if (clientReactivationResponse.shouldReactivate) {
            val expirationDate = fragment.room.expirationDate
            // The room's expiration date is copied into the response before the banner is shown. A
            // missing date becomes "".
            clientReactivationResponse.roomExpirationDate = expirationDate ?: ""
            fragment.notificationBannerManager.showReactivation(fragment, clientReactivationResponse)
        } else {
            // do not show reactivation banner
            fragment.notificationBannerManager.removeBanner(NotificationBannerManager.BannerType.Reactivation)
        }
    }

    private fun handlePartnerInvite(value: Any?){
        val stringResourceResponse = value as Resource<*>
        // Only a successful result shows the invite banner, and its data must be a String. Loading
        // and error results are ignored.
        if(stringResourceResponse.status == Status.SUCCESS){
            fragment.notificationBannerManager.showPartnerInvite(stringResourceResponse.data as String, fragment.room.roomId.toInt())
        }
    }

    /**
     * Finds this fragment's room in the list and refreshes the therapist header from it. The first
     * match ends the search, and nothing is done when there is no match.
     */
    private fun handleChatRoomList(value: Any?){
        val resource = value as Resource<*>?
        val LOG_TAG = "getChatRoomListLiveData() - "
        "getChatRoomListLiveData() - observer triggered".log()
        // A null resource is logged and ignored.
        if(resource == null){
            (LOG_TAG + "no resource").log()
            return
        }
        val chatRooms = resource.data as ArrayList<ChatRoom>?
        if(chatRooms != null){
            "Chat room therapists:".log()
            for(chatRoom in chatRooms){
                ("Therapist - " + chatRoom.displayName()).log()
                if(chatRoom.roomId == fragment.roomId){
                    //got a match.
                    fragment.messagesAdapter?.therapistId = chatRoom.therapistId.toString()

                    // Without a header view, nothing after setting the therapist id runs, so
                    // isNewlyCreated stays true.
                    if(fragment.therapistHeader == null)
                        return

                    // The first match after the screen is created binds the header from a copy of
                    // the room, with no animation.
                    if (fragment.isNewlyCreated) {
                        "setTherapistInfoChatRoomItem() - screen is newly created. setting header views".log()
                        fragment.isNewlyCreated = false
                        val therapistRoom = ChatRoom(chatRoom)
                        fragment.therapistRoom = therapistRoom
                        fragment.chatRoomHelper.bindTherapistHeader(fragment, therapistRoom, fragment.headerListener)
                        return
                    }

                    //screen was previously created, see if there have been any updates.
                    val previousRoom = fragment.therapistRoom
                    // A change is reported when there is no previous room, or when any one of the
                    // six compared fields differs. For example, a new image URL alone counts as a
                    // change.
                    val changesExist = !(previousRoom != null &&
                            (previousRoom.therapistImageUrl == chatRoom.therapistImageUrl) &&
                            (previousRoom.therapistTitle == chatRoom.therapistTitle) &&
                            (previousRoom.therapistType == chatRoom.therapistType) &&
                            (previousRoom.roomType == chatRoom.roomType) &&
                            (previousRoom.therapistFirstName == chatRoom.therapistFirstName) &&
                            (previousRoom.therapistLastName == chatRoom.therapistLastName)
                            )
                    // The copy is stored before the animation starts, so the runnable that runs
                    // when it ends reads the new values.
                    fragment.therapistRoom = ChatRoom(chatRoom)

                    if (changesExist) {
                        //changes to profile header. Animate
                        "setTherapistInfoChatRoomItem() - animating changes to therapist".log()
                        val animDuration = 300

                        // The header fades to transparent over 300 ms. Rebinding happens in the
                        // runnable given as the end action.
                        fragment.therapistHeader.animate().alpha(0.0f).setDuration(animDuration.toLong())
                            .withEndAction(ChatRoomRunnable(fragment, 2)).start()
                        return
                    }
                    "setTherapistInfoChatRoomItem() - no actionable changes to therapist".log()
                    return
                }
            }

            (LOG_TAG + "no matching room for id " + fragment.roomIdString).log()
        }else{
            (LOG_TAG + "no chat rooms").log()
        }
    }

    /**
     * Reached through the default branch of the dispatch. Only the first record in the list is
     * considered.
     */
    private fun handleLastSessionDate(value: Any?) {
        // A null list turns the banner off, while an empty list turns it on.
        val fmhResources = value as ArrayList<SessionRecord>?
        if (fmhResources == null) {
            fragment.notificationBannerManager.setNoLastSession(false)
        }
        else if(fmhResources.isEmpty()) {
            fragment.notificationBannerManager.setNoLastSession(true)
        }
        else{
            val lastSession = fmhResources[0]
            // A cancelled first session counts as no last session.
            if(lastSession.cancelledAt() != null){
                fragment.notificationBannerManager.setNoLastSession(true)
            }
            else{
                // The "T" and "Z" of an ISO timestamp are replaced, so the value matches the
                // pattern "yyyy-MM-dd HH:mm:ss". It is read as UTC.
                val date = lastSession.startedAt().replace("T", " ").replace("Z", "")
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                // A value that does not parse falls back to the current time.
                val planExpirationDate: Date = try {
                    simpleDateFormat.parse(date) ?: Date()
                } catch (e: ParseException) {
                    Date()
                }
                // A session start in the past sets the flag, and a start in the future clears it.
                val noLastSession = planExpirationDate.time < System.currentTimeMillis()
                fragment.notificationBannerManager.setNoLastSession(noLastSession)
            }
        }
    }

    /**
     * Picks the session reminder banner from the last session info. The 90-day cut-off is
     * 7776000000 ms, which is 90 × 86,400,000.
     */
    private fun handleSessionInfo(value: Any?) {
        val sessionInfo = value as SessionInfo?
        val bannerManager = fragment.notificationBannerManager
        val roomId = fragment.roomId
        // 7776000000 ms is 90 days
        if (sessionInfo == null) {
            // With no info at all, the session banner is hidden.
            bannerManager.setSessionBanner(false, null)
        } else if (sessionInfo.sessionId() == null && sessionInfo.scheduledAt() == null) {
            bannerManager.setSessionBanner(true, Banner.SessionReminder(Banner.SessionReminder.Kind.NoPreviousSession, roomId))
        } else if (sessionInfo.upcomingSession() == null && sessionInfo.scheduledAt() != null) {
            // Reached only when there is no upcoming session and scheduledAt is set. The end time
            // is used when present, and the scheduled time otherwise. Because scheduledAt is set
            // here, exactly one of the two kinds below is always chosen.
            val currentTimeMillis = System.currentTimeMillis()
            val endedAt = sessionInfo.endedAt()
            val endedAtMillis: Long? = if (endedAt == null) null else endedAt.parseDate().time
            val scheduledAt = sessionInfo.scheduledAt()
            val scheduledAtMillis: Long? = if (scheduledAt != null) scheduledAt.parseDate().time else null
            // An end 30 days ago gives 2,592,000,000 ms, which is under the cut-off, so the banner
            // says the last session was under three months ago. An end 100 days ago gives the
            // over-three-months kind.
            if (endedAtMillis != null && currentTimeMillis - endedAtMillis < 7776000000L ||
                endedAtMillis == null && scheduledAtMillis != null && currentTimeMillis - scheduledAtMillis < 7776000000L
            ) {
                bannerManager.setSessionBanner(
                    true, Banner.SessionReminder(Banner.SessionReminder.Kind.LastSessionUnderThreeMonthsAgo, roomId)
                )
            } else if (endedAtMillis != null && currentTimeMillis - endedAtMillis >= 7776000000L ||
                endedAtMillis == null && scheduledAtMillis != null && currentTimeMillis - scheduledAtMillis >= 7776000000L
            ) {
                bannerManager.setSessionBanner(
                    true, Banner.SessionReminder(Banner.SessionReminder.Kind.LastSessionOverThreeMonthsAgo, roomId)
                )
            }
        } else {
            // When an upcoming session exists, the banner is hidden.
            bannerManager.setSessionBanner(false, null)
        }
    }

    /**
     * Every path moves the helper on to its next action, except the full-screen reminder shown for
     * the first time, which navigates away instead.
     */
    private fun handleLvsReminder(value: Any?) {
        val reminderConfig = value as LvsReminderConfig?
        val reminderType = NotificationBannerManager.BannerType.IntroLvsReminder
        // A null or disabled config skips the intro reminder.
        if (reminderConfig == null || !reminderConfig.isEnabled()) {
            fragment.skipReminder(reminderType)
            fragment.chatRoomHelper.showNextAction()
        } else {
            // Any display type other than "banner" or "fullscreen" is treated as disabled.
            when (reminderConfig.displayType()) {
                "banner" ->{
                    //set up contextual banner messages
                    val message = Banner.LvsReminder(fragment.providerName, fragment.roomId, reminderConfig)
                    fragment.notificationBannerManager.setLvsReminder(true, message)
                    fragment.chatRoomHelper.showNextAction()
                }
                "fullscreen" -> {
                    val chatRoomPreferences = fragment.dashboardViewModel.chatRoomPreferences
                    val roomId = fragment.roomId
                    // The viewed rooms are a comma-separated string of ids. Entries that are not
                    // numbers, such as the single "" from an empty string, become null and match
                    // no room.
                    val viewedRooms = chatRoomPreferences.viewedLvsRoomIds.get()
                        .split(",")
                        .map { it.toLongOrNull() }
                    //User has already seen full screen banner
                    if (roomId in viewedRooms) {
                        fragment.chatRoomHelper.showNextAction()
                    } else {
                        // The room is recorded right after navigating, so the full-screen reminder
                        // shows at most once per room.
                        val controller = NavHostFragment.findNavController(fragment)
                        controller.navigateSafely(R.id.action_chatRoomFragment_to_introLvsReminderFragment)

                        // Record the room as having seen the full screen reminder
                        val latestRoomId = fragment.roomId
                        val viewedIds = chatRoomPreferences.viewedLvsRoomIds.get()
                        // Appends the room id. An empty value "" becomes "56" for room 56, and
                        // "12,34" becomes "12,34,56".
                        chatRoomPreferences.viewedLvsRoomIds.set(
                            if (viewedIds.isEmpty()) latestRoomId.toString() else "$viewedIds,$latestRoomId"
                        )
                    }
                }
                else -> {
                    fragment.skipReminder(reminderType)
                    fragment.chatRoomHelper.showNextAction()
                }
            }
        }
    }

    /**
     * Non-null cast. Statuses other than SUCCESS and ERROR, such as loading, do nothing and do not
     * advance.
     */
    private fun handleNavigationAction(value: Any?){
        val navigationActionResource = value as Resource<*>
        when (navigationActionResource.status) {
            Status.SUCCESS -> {
                //open the provided string inside of the webview
                val context = fragment.context
                // On success, a String URL opens in a web view. Missing data or a missing context
                // skips to the next action instead.
                if(navigationActionResource.data != null && context != null)
                    DefaultWebViewActivity.start(context, navigationActionResource.data as String)
                else
                    fragment.chatRoomHelper.showNextAction()
            }
            Status.ERROR -> {
                //move on to next content
                fragment.chatRoomHelper.showNextAction()
            }
            else -> {}
        }
    }

    /**
     * A null value returns at once. This includes the null that this handler posts itself.
     */
    private fun handleUriSelected(value: Any?){
        val uri = value as Uri?
        if(uri == null)
            return
        //remove the item from LiveData, enable the send button again
        val attachmentViewModel = fragment.attachmentViewModel
        // Both the pending uri and the LiveData are cleared before the upload, so re-observing
        // does not upload the same file twice.
        attachmentViewModel.pendingUri = null
        attachmentViewModel.selectedUri.asMutableLiveData().value = null
        uri.toString()
        // The upload starts only while the fragment is attached to an activity. Otherwise the
        // cleared uri is dropped.
        if(fragment.activity != null) {
            val roomIdString: String = fragment.room.roomId.toString()
            val mediaType = 3
            fragment.chatViewModel.uploadMedia(roomIdString, uri, mediaType)
        }
    }

    /**
     * The Boolean value is not used. Any emission causes a full rebind while the fragment is
     * attached.
     */
    private fun handleRecyclerRefresh(value: Any?){
        val isPastDayRequest = value as Boolean?
        if(fragment.activity != null){
            fragment.messagesAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Each of the four action ids is handled on its own, so a single selection could copy, report,
     * open details and draft all in one pass.
     */
    private fun handleMessageActions(value: Any?){
        val reactions = value as MessageActionSelection
        //check for copy
        val cpyMessageId = reactions.copyMessageId
        if(cpyMessageId != null){
            // The id must match a message in the adapter. The message's content string is placed
            // on the clipboard as plain text.
            val message = fragment.chatAdapter.getMessage(cpyMessageId)
            val context = fragment.context
            if(context != null) {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip = ClipData.newPlainText("Acme message", message.messageContentObject.messageContentString)
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(fragment.context, "Message copied", Toast.LENGTH_SHORT).show()
                }
            }
        }
        //"Report message" selected
        val reportMessageId = reactions.reportMessageId
        // Reporting goes to the same listener that the adapter was built with.
        if(reportMessageId != null)
            fragment.reportMessageListener.onReportMessage(reportMessageId)
        //"More info" selected
        val moreInfoMessageId = reactions.moreInfoMessageId
        // Opens the message details screen with the message id and room id as ints.
        if(moreInfoMessageId != null){
            val message = fragment.chatAdapter.getMessage(moreInfoMessageId)
            val messageDetailsIntent = Intent(fragment.activity, MessageDetailActivity::class.java)
            val therapistRoom = fragment.therapistRoom
            // Therapist extras are added only when a therapist room exists and its image URL is
            // non-empty.
            if(therapistRoom != null && therapistRoom.therapistImageUrl.isNotEmpty()) {
                messageDetailsIntent.putExtra("therapistUrl", fragment.therapistRoom.therapistImageUrl)
                messageDetailsIntent.putExtra("therapistId", fragment.therapistRoom.therapistId)
            }
            messageDetailsIntent.putExtra("messageId", message.messageIdLong.toInt())
            messageDetailsIntent.putExtra("roomId", fragment.room.roomId.toInt())
            fragment.startActivity(messageDetailsIntent)
        }
        //"Set as draft" selected
        val draftMessageId = reactions.draftMessageId
        if(draftMessageId != null) {
            val message = fragment.chatAdapter.getMessage(draftMessageId)
            // Only messages of type 40 offer the draft dialog. The dialog is kept on the fragment.
            if (message.messageTypeInt == 40) {
                fragment.draftDialog = DraftDialogs.showDraftMessageDialog(message, fragment)
            }
        }
        //clear contents of this data set
        val reactions1 = fragment.roomViewModel.messageActions.asMutableLiveData().value
        if(reactions1 != null) {
            reactions1.copyMessageId = null
            reactions1.moreInfoMessageId = null
            reactions1.reportMessageId = null
            reactions1.draftMessageId = null
        }
    }

    /**
     * A null draft empties the input.
     */
    private fun handleDraftText(value: Any?) {
        val draftsModel: Draft? = value as Draft?
        if(draftsModel == null) {
            fragment.messageInput.setText("")
            return
        }

        //if they are same, no need to set or call another service
        val draftTextFromServer = draftsModel.text.trim { it <= ' ' }
        // Both texts are trimmed of leading and trailing characters at or below a space, so "hi "
        // and "hi" count as equal.
        val currentText = fragment.messageInput.text
        val currentDraftText: String = (currentText?.toString() ?: "").trim { it <= ' ' }

        // When the texts are equal, the input is not set again, so the cursor and any text
        // watchers are left alone. Only the input state is refreshed.
        if(currentDraftText == draftTextFromServer) {
            fragment.refreshInputState()
        } else {
            // After setting the draft text, the cursor is placed at its end.
            fragment.messageInput.setText(draftTextFromServer)
            fragment.messageInput.setSelection(draftTextFromServer.length)
        }
    }

    private fun handleShowSlaResponse(value: Any?) {
        val response : SlaStatus? = value as SlaStatus?
        if(fragment.messagesAdapter != null) {
            FirebaseCrashlytics.getInstance().log("Updating SLA ")
            val adapter = fragment.chatAdapter
            // The adapter is refreshed only when the status differs from the one it holds.
            if (response != adapter.slaStatus) {
                adapter.slaStatus = response
                // The position equal to the message count is the item just past the last message.
                adapter.refreshItemAt(adapter.messages.size)
            }
        }
    }

    private fun handleResponseTimeInfo(value: Any?) {
        val responseTimeInfo = value as ResponseTimeInfo?
        val adapter = fragment.messagesAdapter
        if (adapter != null) {
            // A null info is stored too, but only a non-null info refreshes the footer.
            adapter.responseTimeInfo = responseTimeInfo
            if (responseTimeInfo != null) {
                FirebaseCrashlytics.getInstance().log("Updating SLA")
                adapter.refreshFooter()
            }
        }
    }

    private fun handleShowAcKs(value: Any?) {
        val response = value as Boolean
        // Non-null cast. Only true triggers a full rebind, and false changes nothing.
        if(response && fragment.messagesAdapter != null) {
            FirebaseCrashlytics.getInstance().log("Updating ACKs status")
            fragment.chatAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Prompts are cleared right away, so they are handled once even when the feature flag is off
     * or there is no context. An nps prompt takes priority over a check-in. dispatchId holds the
     * id of the last matching prompt of the type that is opened.
     */
    private fun handleUserPrompts(value: Any?) {
        val status = value as List<UserPrompt>?
        if (status == null)
            return
        //invokes just once, if you want to implement refresh then this logic changes
        fragment.chatViewModel.userPrompts.asMutableLiveData().value = null

        // The check-in remote flag gates both prompt types. A missing context returns after the
        // prompts have already been cleared.
        if (SolreTorApplication.instance.remoteConfig.getBoolean("therapist_check_in")) {
            val context = fragment.context ?: return
            var isTherapistCheckInFlagActive = false
            var isNpsFlagActive = false
            var dispatchId = 0
            // For nps at 5 then check-in at 7, dispatchId is 5 and nps opens. For check-ins at 7
            // then 9 with no nps, dispatchId is 9.
            for (notification in status) {
                if ("therapist_check_in".equals(notification.type(), ignoreCase = true)) {
                    if (!isNpsFlagActive) {
                        dispatchId = notification.dispatchId()
                    }
                    isTherapistCheckInFlagActive = true
                    continue
                }
                if ("nps".equals(notification.type(), ignoreCase = true)) {
                    dispatchId = notification.dispatchId()
                    isNpsFlagActive = true
                }
            }
            if (isNpsFlagActive) {
                val roomId = fragment.roomId.toInt()
                val ctx = SolreTorApplication.instance.applicationContext
                val npsWebViewIntent = Intent(ctx, NpsWebViewActivity::class.java)
                // The nps URL ends with the room id and the dispatch id.
                val npsUrl = "https://app.acme.example/nps/room/" + roomId + "/source/room/user-prompt/" + dispatchId

                val bundle = Bundle()
                bundle.putString("urlKey", npsUrl)
                npsWebViewIntent.putExtras(bundle)
                // The intent is built with the application context but started from the fragment's
                // context.
                context.startActivity(npsWebViewIntent)
            } else if (isTherapistCheckInFlagActive) {
                TherapistCheckInWebViewActivity.startCheckIn(
                    context, "https://app.acme.example/check-in", fragment.roomId.toInt(),
                    "check-in", "room", dispatchId, null
                )
            }
        }
    }

    /**
     * Updates the live chat banner and footer, and detects when a call has ended.
     */
    private fun handleActiveLiveChat(value: Any?) {
        val liveChatResponse: ActiveLiveChatResponse? = value as ActiveLiveChatResponse?
        liveChatResponse?.toString()
        // Any non-null response means a live chat is active and "call now" is enabled.
        val enableCallNow = liveChatResponse != null

        // The previous chat had a start time and no active chat remains, so the call has ended.
        val previousLiveChat = fragment.activeLiveChat
        if (previousLiveChat != null && previousLiveChat.callStartedAt != null &&
            !TextUtils.isEmpty(previousLiveChat.callStartedAt) && !enableCallNow &&
            fragment.context != null) {
            val currentTime = System.currentTimeMillis()
            // The start time is parsed with the pattern "yyyy-MM-dd HH:mm:ss.SSS".
            val callStartedAt = previousLiveChat.callStartedAt.parseDate("yyyy-MM-dd HH:mm:ss.SSS").time
            val elapseTime = currentTime - callStartedAt
            // Shown only when elapse time is greater than 4 mins
            if (elapseTime > 240000L) {
                TherapistCheckInWebViewActivity.startCheckIn(
                    fragment.context, "https://app.acme.example/check-in",
                    fragment.roomId.toInt(), "live-chat", "post_video_call", null, previousLiveChat.videoCallID
                )
            }
            // The previous chat is cleared so the same ended call cannot trigger the check-in
            // twice.
            fragment.activeLiveChat = null
        }
        // The banner and adapter footer both follow enableCallNow.
        fragment.notificationBannerManager.setLiveChat(enableCallNow, liveChatResponse)
        val adapter = fragment.messagesAdapter
        if (adapter != null) {
            adapter.liveChatActive = enableCallNow
            adapter.refreshFooter()
        }
        // The new response is stored so that the next emission can compare against it.
        fragment.activeLiveChat = liveChatResponse

    }

    /**
     * The dialog shows only while the fragment is alive and an activity can be found. Otherwise
     * the message is dropped without a dialog.
     */
    private fun showSwitchTherapistDialog(switchTherapistText: String?) {
        val chatRoomId = fragment.roomId
        if (fragment.isFragmentAlive()) {
            val fragmentActivity = fragment.findFragmentActivity()
            if (fragmentActivity != null) {
                val builder = androidx.appcompat.app.AlertDialog.Builder(fragmentActivity)
                builder.setTitle("Switch therapist")
                builder.setMessage(switchTherapistText)
                // The dialog cannot be cancelled, so the user must pick one of the two buttons.
                builder.setCancelable(false)
                // The wait button only closes the dialog.
                builder.setNegativeButton(R.string.switch_therapist_wait, DialogInterface.OnClickListener { _, _ -> })
                // The switch button hands the room id and activity to the listener.
                builder.setPositiveButton(
                    R.string.switch_therapist,
                    SwitchTherapistListener(chatRoomId, fragmentActivity)
                )
                builder.create().show()
            }
        }
    }
}
