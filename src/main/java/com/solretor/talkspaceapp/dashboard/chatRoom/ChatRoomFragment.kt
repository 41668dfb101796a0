/*
 * Runs a single chat room screen: a message list, a header, banners, and an input row that can
 * hold text, a recorded voice clip or a PDF before sending. onCreate gets the view models and
 * draft DAOs. onCreateView binds the views and calls observeRoomData, which reads the room id from
 * the navigation arguments, starts IO loads on the view model and attaches observers to the view
 * lifecycle. Message lists arrive as EventBus events and are filtered by room id. isRecording and
 * nonStandardHolder decide which input controls show, and onPause saves the draft text and voice
 * clip for the room before releasing them.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import com.solretor.talkspaceapp.dashboard.currentDashboard
import app.data.ChatRoomDataSource as AccountState
import app.tracking.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import audio.AudioEvent
import audio.eventStatus
import audio.messageId
import audio.position
import app.ui.animation.BannerManager
import app.chat.banner.BannerViewHolder
import app.chat.AudioStatus
import app.chat.ChatRoomSubscriber
import chat.ChatRoomView
import app.chat.MediaUri
import app.chat.MessageDataSource as MediaUriRepository
import app.chat.MessageAdapter
import app.chat.PlaybackCompletionListener
import app.chat.TemporaryMessageRoomDb as TemporaryMessage
import app.chat.TemporaryMessageRepository
import chat.TypingConnection
import chat.TypingHelper
import app.chat.VoiceRecorder
import app.chatroom.AudioPreviewViewHolder
import app.chatroom.ChatRoomClickListener
import app.chatroom.ChatRoomFragmentArgs
import app.chatroom.ChatRoomObserver
import app.chatroom.ChatRoomRunnable
import app.chatroom.ChatMediaViewModel as ChatRoomViewModel
import app.chatroom.MessageErrorBottomSheet
import app.chatroom.ObserveHelper
import app.chatroom.ChatRoomActionHandler
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomViewHelper as ChatRoomHelper
import app.chat.MessageLongClickSheet
import app.chatroom.AudioSeekBarListener as PlaybackSeekListener
import app.chatroom.StarMessageObserver
import app.chatroom.SocketStateListener
import app.clicks.ActionRunnable
import app.clicks.ClickHandler
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.AddTrace
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.chat.model.ActiveLiveChatResponse
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.common.pojo.ClientReactivationResponse
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.data.broadcast.NetworkStateReceiver
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.photoVideo.PreviewVideoActivity
import com.solretor.talkspaceapp.sockets.SocketManager
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import com.solretor.talkspaceapp.ui.activities.WebViewOfferActivity
import app.deeplink.AppComponent
import app.deeplink.ChatroomDeeplink
import app.deeplink.ChatroomPrefGroup
import app.deeplink.Deeplink
import app.deeplink.DeepLinkData as DeeplinkData
import app.deeplink.SettingsPrefGroup
import app.messaging.ChatMessageHolder as MessageErrorHolder
import app.messaging.MessageListHolder
import app.messaging.MessageListState
import app.messaging.MessageListUpdate
import app.messaging.MessageSourceHolder as SlaReceivedHolder
import app.experiment.ExperimentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.random.Random
import app.chat.adapter.PdfInsertViewHolder
import app.network.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.datetime.ReadReceiptsViewModel
import recording.TimeFormatter
import app.compose.host.WakeLockHolder
import app.chat2.DashboardRoom
import app.chat2.SubscriptionStatus
import dashboard.viewmodel.DashboardViewModel as ChatRoomsViewModel
import session.SessionViewModel
import app.core.FlagViewModel as UserSettingsViewModel
import app.bottomsheet.ErrorBottomSheet
import app.sla.dao.Sla
import app.sla.dao.SlaViewModel
import app.starring.StarringViewModel
import toast.ToastView as ActionToastView
import toast.DelayedAction as ToastRunnable
import toast.ToastView
import app.data.ChatRoomDataSource as User
import app.util.appendStyledText
import app.util.dpToPx
import app.util.getDrawable
import app.util.getParentFragmentManagerSafe
import app.util.getViewModel
import app.util.getString3
import app.util.getViewModelFromActivity
import app.util.isFragmentAlive
import app.util.log
import app.util.navigateSafely
import app.util.setGone
import app.util.setVisible
import app.util.showToast
import java.io.File
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import java.util.Objects

/**
 * Acts as the click listener for the input row, where onClick dispatches on the view id. Also
 * takes connectivity changes from the NetworkStateReceiver it creates in onCreate. _nr_setTrace is
 * the empty TraceFieldInterface hook that tracing calls.
 */
@Instrumented
open class ChatRoomFragment : Fragment(), ChatRoomView, View.OnClickListener,
    NetworkStateReceiver.NetworkStateListener,
    TraceFieldInterface {

    @JvmField
    var headerTherapistDescription: TextView? = null

    @JvmField
    var roomDetailsButton: AppCompatImageView? = null

    @JvmField
    var therapistAvailabilityImage: AppCompatImageView? = null

    @JvmField
    var therapistClickArea: View? = null

    @JvmField
    var userSettingsViewModel: UserSettingsViewModel? = null

    @JvmField
    var debugIrsOptionsLayout: View? = null

    /** Set by a media row when it opens the full-screen viewer over the room. */
    @JvmField
    var isPaused = false

    /**
     * Built in onCreateView from the eight header views. Each of those views must exist in
     * chat_room_layout, because the constructor call unwraps them with !!.
     */
    lateinit var headerViews: ChatRoomHelper.HeaderViewsViewHolder

    /**
     * Set in onAttach by casting the context. A host that is not an AppCompatActivity makes
     * onAttach throw a ClassCastException.
     */
    lateinit var hostActivity: AppCompatActivity

    /**
     * Handed to bannerManager.setLiveChat when the banner type with ordinal 7 is shown.
     */
    @JvmField
    var activeLiveChat: ActiveLiveChatResponse? = null

    /**
     * Recreated on every onResume. onPause unregisters it from EventBus and stops its poller, so
     * only the resumed screen follows the room.
     */
    @JvmField
    var viewerListener: ChatRoomSubscriber? = null

    /**
     * Has no value until something assigns it. messagesAdapter returns null before then, while
     * every direct read throws UninitializedPropertyAccessException.
     */
    lateinit var roomAdapter: MessageAdapter

    @JvmField
    var messageLayoutManager: RecyclerView.LayoutManager? = null

    /**
     * Read by the text branch of onClick as the sender passed to sendTextMessage.
     */
    lateinit var currentUser: User

    /**
     * Reads through roomOrNull are guarded. Every direct read, such as in the EventBus handlers
     * and onClick, needs the room observer to have delivered the room first, or it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var roomInfo: DashboardRoom

    /**
     * Filled from ChatRoomFragmentArgs in observeRoomData and stays 0 until then. Many calls
     * narrow it with toInt(), so ids above Int.MAX_VALUE would wrap.
     */
    @JvmField
    var roomId: Long = 0L

    @JvmField
    var inputContainer: ViewGroup? = null

    /**
     * The decimal form of roomId, written together with it in observeRoomData. ChatRoomSubscriber
     * and onEligibilityClick read it.
     */
    lateinit var roomIdString: String

    @JvmField
    var notificationFrame: View? = null

    /**
     * The shared VoiceRecorder.instance, taken in onAttach. It both records and plays clips.
     * onDetach stops its playback and clears this reference but leaves the shared instance in
     * place.
     */
    @JvmField
    var audioPlayer: VoiceRecorder? = null

    @JvmField
    var mediaControllerButton: ImageView? = null

    /**
     * applyConnectionState changes no views and no typing connection while this is null; it only
     * stores the flag.
     */
    @JvmField
    var typingHelper: TypingHelper? = null

    lateinit var messageInput: EditText

    /**
     * Created in onCreate. onResume registers it for connectivity broadcasts and onPause
     * unregisters it from hostActivity, so those two calls must stay paired.
     */
    @JvmField
    var networkReceiver: NetworkStateReceiver? = null

    lateinit var sendButton: ImageView

    @JvmField
    var progressBar: ProgressBar? = null

    @JvmField
    var micRecordImage: ImageView? = null

    /**
     * Created once and kept across view recreation. When the view is rebuilt, onCreateView moves
     * the existing banner views into the new layout instead of building a new manager.
     */
    @JvmField
    var bannerManager: BannerManager? = null

    lateinit var micButton: ImageView

    @JvmField
    var recordingTimeText: TextView? = null

    @JvmField
    var cancelNonStandardText: TextView? = null

    @JvmField
    var callInProgressLayout: RelativeLayout? = null

    @JvmField
    var callCounterText: TextView? = null

    @JvmField
    var bannerLayout: ConstraintLayout? = null

    /**
     * Rebuilt by showNewMessageToast whenever its parent is no longer this fragment's root view.
     */
    @JvmField
    var newMessageToast: ToastView? = null

    @JvmField
    var bottomSeparator: View? = null

    @JvmField
    var starringViewModel: StarringViewModel? = null

    @JvmField
    var noConnectionView: View? = null

    @JvmField
    var slaViewModel: SlaViewModel? = null

    lateinit var messagesRecyclerView: RecyclerView

    @JvmField
    var slaLiveData: LiveData<Sla>? = null

    @JvmField
    var fullScreenFab: FloatingActionButton? = null

    @JvmField
    var readReceiptViewModel: ReadReceiptsViewModel? = null

    @JvmField
    var stopRecordingText: TextView? = null

    @JvmField
    var accountLiveData: LiveData<AccountState>? = null

    lateinit var nonStandardContainer: FrameLayout

    @JvmField
    var flagStatus: LiveData<Boolean>? = null

    @JvmField
    var headerLayout: ConstraintLayout? = null

    @JvmField
    var chatRoomsViewModel: ChatRoomsViewModel? = null

    @JvmField
    var headerBackButton: AppCompatImageView? = null

    lateinit var viewModel: ChatRoomViewModel

    @JvmField
    var headerTherapistImage: AppCompatImageView? = null

    /**
     * Remembered so the next observeRoomData can detach the observer from the previous room
     * LiveData before observing again.
     */
    @JvmField
    var observableRoom: LiveData<DashboardRoom>? = null

    @JvmField
    var coupleProfileImage: AppCompatImageView? = null

    @JvmField
    var previousRoom: DashboardRoom? = null

    @JvmField
    var therapistProfileBackground: View? = null

    @JvmField
    var therapistProfileImage: AppCompatImageView? = null

    /**
     * The temporary-message DAO that holds one unsent draft per room id. onPause saves into it, an
     * external full-screen editor result saves into it, and a text send overwrites the draft with
     * an empty message.
     */
    @JvmField
    var messageRepository: TemporaryMessageRepository? = null

    @JvmField
    var headerTherapistName: TextView? = null

    @JvmField
    var mediaUriRepository: MediaUriRepository? = null

    /**
     * The preview that replaces the text field: an AudioPreviewViewHolder or a
     * PdfInsertViewHolder. Null means the plain text or microphone layout. onPause throws for any
     * other holder type.
     */
    @JvmField
    var nonStandardHolder: RecyclerView.ViewHolder? = null

    /**
     * Set when the full-screen editor returns its audio action. Nothing in this class clears it.
     */
    @JvmField
    var pendingAudioStart = false

    /**
     * Set and consumed within one onActivityResult call, which then clicks the send button.
     */
    @JvmField
    var pendingSend = false

    /**
     * Set and consumed within one onActivityResult call, which then posts ChatRoomRunnable(this,
     * 1) after 600 ms.
     */
    @JvmField
    var pendingAudioRecord = false

    /**
     * Used as the text of the intro LVS reminder banner that handleBannerAction shows for ordinal
     * 8.
     */
    @JvmField
    var pendingBannerText = ""

    @JvmField
    var pendingBannerTitle = ""

    /**
     * An empty object for the marker interface ConnectionCallback, which declares no methods.
     */
    @JvmField
    val connectionCallback: ConnectionCallback = object : ConnectionCallback {}

    /**
     * Starts true and is stored by every applyConnectionState call. While it is false, onClick
     * refuses the media and send buttons and shows a toast.
     */
    @JvmField
    var isConnected = true

    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that builds the fragment. hideArrowRunnable and the posts from scheduleDelayedActions run
     * through it.
     */
    @JvmField
    val uiHandler = Handler()

    /**
     * Writes the elapsed seconds into callCounterText as minutes and seconds, then reposts itself
     * every 1000 ms until someone removes it from uiHandler.
     */
    @JvmField
    val callTimerRunnable: Runnable = object : Runnable {
        override fun run() {
            val elapsedSeconds = (System.currentTimeMillis() / 1000L - 0L).toInt()
            // For example, 125 seconds gives 125 / 60 = 2 and 125 % 60 = 5, which prints as
            // "02:05". Minutes of 100 or more print with three digits.
            val counterText = String.format(Locale.getDefault(), "%02d:%02d",
                    Integer.valueOf(elapsedSeconds / 60), Integer.valueOf(elapsedSeconds % 60))
            val counter = this@ChatRoomFragment.callCounterText
            if (counter != null) {
                counter.text = counterText
            }
            this@ChatRoomFragment.uiHandler.postDelayed(this, 1000L)
        }
    }

    /**
     * True only while a voice recording runs. refreshState leaves the input row alone while it is
     * set, and onPause stops the recorder and releases the wake lock if it is still set.
     */
    @JvmField
    var isRecording = false

    @JvmField
    var viewCreated = false

    @JvmField
    var sessionViewModel: SessionViewModel? = null

    @JvmField
    var isViewing = false

    /**
     * While true, the next MessageListState event leaves the adapter untouched. onReplaceMessages
     * resets the flag after every event, so one skip is used at most.
     */
    @JvmField
    var skipReplaceOnce = false

    /**
     * Holds the pending permission and its callback between a permission request and
     * onRequestPermissionsResult. It also shows the media options and merges incoming messages
     * into the adapter.
     */
    @JvmField
    val permissionHelper = ChatRoomHelper()

    /**
     * Deleted at the start of onResume if it still exists on disk; a failed delete is ignored.
     */
    @JvmField
    var tempAudioFile: File? = null

    /**
     * Consulted once when the web view returns request 10101, and emptied at that point.
     */
    @JvmField
    var pendingDeeplinks = ArrayList<DeeplinkMatcher>()

    /**
     * Posted on uiHandler 7000 ms after the scroll lock is turned on, and cancelled by every
     * setMessageScrollLock call.
     */
    @JvmField
    val hideArrowRunnable: Runnable = ChatRoomRunnable(this, 0)

    @JvmField
    var lastActionTime = 0L

    /**
     * The time of the last new-message toast. showNewMessageToast shows at most one toast per 5000
     * ms.
     */
    @JvmField
    var lastNewMessageToastTime = 0L

    @JvmField
    val appComponent = AppComponent()

    @JvmField
    val chatroomPrefs: ChatroomPrefGroup = appComponent.chatroom

    /**
     * Its acksEnabled preference decides whether onNewMessages sends a read receipt.
     */
    @JvmField
    val settingsPrefs: SettingsPrefGroup = appComponent.settings

    /**
     * Receives row-level actions from the message adapter. createNonStandardHolder also hands it
     * to the PDF preview holder.
     */
    @JvmField
    val messageActionListener: MessageAdapter.ActionListener = object : ChatRoomFragmentListener(this) {
        // Reading parentFragmentManager throws IllegalStateException when the fragment has no
        // fragment manager. The empty catch then skips opening the checkout page for a detached
        // fragment.
        override fun onInsuranceCheckoutClick() {
            val context = this@ChatRoomFragment.context ?: return
            val fragment = this@ChatRoomFragment
            try {
                fragment.parentFragmentManager
                DefaultWebViewActivity.start(context,
                        "https://app.chatservice.example/insurance-eligibility/room/" + fragment.roomInfo!!.roomId
                                + "/checkout")
            } catch (e: IllegalStateException) {
            }
        }

        // Does nothing while the network is down. A missing BUNDLE_OFFER_ID falls back to "0",
        // while a non-numeric value makes parseInt throw NumberFormatException.
        override fun onOfferClick(bundle: Bundle) {
            val context = this@ChatRoomFragment.context ?: return
            if (NetworkUtils.isNetworkAvailable(context)) {
                val offerIdString = bundle.getString("BUNDLE_OFFER_ID", "0")
                val offerId = Integer.parseInt(offerIdString)
                val fragment = this@ChatRoomFragment
                WebViewOfferActivity.startOffer(fragment, fragment.roomInfo!!.roomId.toInt(), offerId, bundle)
            }
        }

        // Goes through runWithParentFragmentManager, so a tap that lands while the fragment is
        // detached silently does nothing.
        override fun onMessageOptionsClick(position: Int) {
            runWithParentFragmentManager(this@ChatRoomFragment,
                    MessageOptionsAction(this@ChatRoomFragment, position))
        }

        // Records the analytics event before opening the eligibility page for this room. An empty
        // roomIdString only shows the retry toast.
        override fun onEligibilityClick() {
            if (!TextUtils.isEmpty(this@ChatRoomFragment.roomIdString)) {
                AnalyticsTracker.getInstance().trackEligibilityWizardOpen("Chat")
                val fragment = this@ChatRoomFragment
                val url = "https://app.chatservice.example/" + "eligibility-widget/room/" +
                        this@ChatRoomFragment.roomIdString
                DefaultWebViewActivity.startFromFragment(fragment, url)
            } else {
                Toast.makeText(this@ChatRoomFragment.context, "There has been a problem, please try again",
                        Toast.LENGTH_SHORT).show()
            }
        }

        // Flips the star on the local message and redraws the row before the server answers.
        // isStarred is read before the flip, so a message that was starred is unstarred. The
        // result is observed on the activity's lifecycle only while the fragment is attached.
        // Unsent messages and positions without a message show the retry toast.
        override fun onStarToggle(position: Int) {
            val message = this@ChatRoomFragment.roomAdapter!!.getMessageAt(position)
            if (message != null && !message.isNotSent) {
                val isStarred = message.getIsStarred()
                message.toggleIsStarred()
                this@ChatRoomFragment.roomAdapter!!.notifyItemChanged(position)
                message.toString()
                val data = if (!isStarred) this@ChatRoomFragment.starringViewModel!!.starMessage(message.messageIdLong)
                else this@ChatRoomFragment.starringViewModel!!.unstarMessage(message.messageIdLong)
                if (this@ChatRoomFragment.activity != null) {
                    data.observe(this@ChatRoomFragment.activity!!, StarMessageObserver(this, message, position))
                }
                return
            }
            "Try again in a few moments".showToast()
        }

        // Scrolls to the last index, which is itemCount - 1, so 40 rows scroll to position 39.
        override fun onScrollToBottom() {
            val fragment = this@ChatRoomFragment
            fragment.messagesRecyclerView!!.scrollToPosition(fragment.roomAdapter!!.itemCount - 1)
        }
    }

    /**
     * An empty implementation that relies on the interface's default methods.
     */
    @JvmField
    val messageSelectionListener: MessageAdapter.SelectionListener = object : MessageAdapter.SelectionListener {}

    // The names the chat-room listeners, runnables and sheets use for the fields above.
    var chatAdapter: MessageAdapter
        get() = roomAdapter
        set(value) { roomAdapter = value }
    /**
     * Returns null rather than throwing while roomAdapter has no value yet.
     */
    val messagesAdapter: MessageAdapter? get() = if (::roomAdapter.isInitialized) roomAdapter else null
    /** Set from onCreate until onDestroy, the only time the room's observers run. */
    val chatViewModel: ChatRoomViewModel get() = viewModel!!
    val chatRoomHelper: ChatRoomHelper get() = permissionHelper
    val notificationBannerManager: BannerManager get() = bannerManager!!
    var layoutManager: RecyclerView.LayoutManager?
        get() = messageLayoutManager
        set(value) { messageLayoutManager = value }
    val reportMessageListener: MessageAdapter.ActionListener get() = messageActionListener
    val messageClickListener: MessageAdapter.SelectionListener get() = messageSelectionListener
    /** The room, or null until the room observer has delivered it. */
    val roomOrNull: DashboardRoom? get() = if (::roomInfo.isInitialized) roomInfo else null
    var room: DashboardRoom
        get() = roomInfo
        set(value) { roomInfo = value }
    /** The room as its therapist's: its therapist type decides the peer labels of the rows. */
    var therapistRoomCopy: DashboardRoom? = null
    /**
     * Falls back to roomInfo while no copy has been set, so the getter throws when neither has a
     * value.
     */
    var therapistRoom: DashboardRoom
        get() = therapistRoomCopy ?: roomInfo
        set(value) { therapistRoomCopy = value }
    val mIsConnected: Boolean get() = isConnected
    val send: ImageView get() = sendButton!!
    val mMediaController: ImageView? get() = mediaControllerButton
    val cancelNonstandardText: TextView? get() = cancelNonStandardText
    val chatRoomHeader: ConstraintLayout get() = headerLayout!!
    val deeplinkHandler: ChatroomPrefGroup get() = chatroomPrefs
    /** The therapist's name, which the SLA sheet shows. */
    val sessionId: String get() = roomOrNull?.fullName ?: ""

    /** When the user last told the room they are typing; the next event waits 6 s. */
    @JvmField
    var lastTypingEventTime = 0L

    /** Shows the arrow over the list, which a tap takes to the newest message, and the toast. */
    fun showNewMessageArrow() {
        // The arrow and the toast share ChatRoomClickListener(this, 0), so a tap on either does
        // the same thing. The fade runs from the arrow's current alpha up to 1 over 300 ms.
        newMessagesIndicator.setOnClickListener(ChatRoomClickListener(this, 0))
        setViewsVisibility(View.VISIBLE, newMessagesIndicator)
        newMessagesIndicator.view.animate().alpha(1.0f).setDuration(300L).start()
        // The toast applies its own 5-second throttle, so the arrow can appear without a new
        // toast.
        showNewMessageToast()
    }

    // Input row and header views under the names the room observer uses
    val voiceMessageButton: ImageView get() = micButton
    val attachButton: ImageView get() = mediaControllerButton!!
    val extraActionButton: TextView get() = stopRecordingText!!
    val inputCloseButton: TextView get() = cancelNonStandardText!!
    val titleContainer: View get() = therapistClickArea!!
    val avatarView: AppCompatImageView get() = headerTherapistImage!!
    val therapistHeader: ConstraintLayout get() = headerLayout!!
    val headerListener: ChatRoomHelper.HeaderViewsViewHolder get() = headerViews
    val fullScreenButton: FloatingActionButton get() = fullScreenFab!!
    lateinit var newMessagesIndicator: app.widget.NewMessagesIndicator
    val handler: Handler get() = uiHandler
    val hideIndicatorRunnable: Runnable get() = hideArrowRunnable
    /**
     * Forwards to setViewsVisibility, so null views are skipped here as well.
     */
    fun setViewVisibility(visibility: Int, vararg views: View?) = setViewsVisibility(visibility, *views)

    // Room state the observer keeps between emissions
    var providerName: String = ""
    val recipientName: String get() = providerName
    var restoringState = false
    var restoredFromState = false
    var isNewlyCreated = true
    var isObservingCareTeam = false
    lateinit var messageSync: messaging.MessageSync
    var responseTimeLiveData: LiveData<acknowledgements.ResponseTimeInfo>? = null
    var showAcksLiveData: LiveData<Boolean>? = null
    var draftDialog: android.app.Dialog? = null

    fun refreshInputState() = refreshState()
    fun updateConnectionState(connected: Boolean) = applyConnectionState(connected)
    fun addMessages(messages: List<ChatRoomMessage>?) = chatRoomHelper.addNewMessages(this, roomAdapter, messages)
    fun scrollToBottom() = messageActionListener.onScrollToBottom()
    /**
     * Dismisses the banner of the given type through the same removal path that a banner click
     * takes.
     */
    fun skipReminder(bannerType: BannerManager.BannerType) = dispatchBannerAction(bannerType)
    val dashboardViewModel: ChatRoomsViewModel get() = chatRoomsViewModel!!
    lateinit var messageEventHandler: messaging.MessageEventHandler
    val draftViewModel: TemporaryMessageRepository get() = messageRepository!!
    val personalCareTeamViewModel: ChatRoomViewModel get() = viewModel
    val roomViewModel: ChatRoomViewModel get() = viewModel
    val acknowledgementViewModel: ReadReceiptsViewModel get() = readReceiptViewModel!!
    val availabilityViewModel: ChatRoomsViewModel? get() = chatRoomsViewModel
    /**
     * Looked up through getViewModelFromActivity with hostActivity on every read, so it needs
     * onAttach to have run.
     */
    val attachmentViewModel: app.camera.ChatRoomSessionState
        get() = app.camera.ChatRoomSessionState::class.java.getViewModelFromActivity(hostActivity)
    /** The therapist's name, which the SLA sheets show. */
    val therapistName: String get() = roomInfo.therapistFullName

    /**
     * A clicked banner is dismissed; when its click stored a route through room management, the
     * room goes there.
     */
    fun onBannerClicked(bannerType: BannerManager.BannerType) {
        // The banner is dismissed before the stored path is read. The navigation happens only when
        // the chatroom path maps to RoomManagement.
        dispatchBannerAction(bannerType)
        if (chatRoomHelper.deepLinkManager.pendingPathFor(app.deeplink.ChatRoomPath.Chatroom) ==
            app.deeplink.ChatRoomPath.RoomManagement) {
            navigateToRoomManagement()
        }
    }

    /** A live chat update message arrived: the room's active live chat is fetched again. */
    fun handleSpecialMessage() {
        // vm and roomId are copied before the launch, so the IO fetch uses the room that was
        // current when the call was made.
        val vm = viewModel
        val liveChatRoomId = roomId
        vm.viewModelScope.launch(Dispatchers.IO) {
            app.chatroom.ActiveLiveChatFetcher(vm, liveChatRoomId).fetch()
        }
    }

    override fun _nr_setTrace(trace: com.newrelic.agent.android.tracing.Trace?) {
    }

    /**
     * Chooses among three outcomes. During a recording nothing changes. With no preview,
     * resetInputArea picks the text or microphone layout from the input. With a preview, the send
     * controls show.
     */
    open fun refreshState() {
        if (isRecording) {
            return
        }
        if (nonStandardHolder == null) {
            resetInputArea()
        } else {
            showSendControls()
        }
    }

    /**
     * Sets the layout for an empty input: media button, text field and microphone are VISIBLE (0),
     * while the send button and every recording or preview view are GONE (8). It also resets the
     * timer text to formatTime(0) and empties the container.
     */
    fun hideRecordingUi() {
        // Whenever we put away the nonStandardHolder, we also put away the recording stuff
        isRecording = false
        setViewsVisibility(0, mediaControllerButton, messageInput, micButton)
        setViewsVisibility(8, cancelNonStandardText, sendButton, micRecordImage,
                recordingTimeText, stopRecordingText, nonStandardContainer)
        recordingTimeText!!.text = TimeFormatter.formatTime(0)
        nonStandardContainer!!.removeAllViews()
        nonStandardHolder = null
    }

    /**
     * Sets the layout for a pending audio or PDF preview: cancel, send and the preview container
     * are visible, and typing, media and microphone are hidden. The holder and the container
     * contents stay in place. The fragment becomes the send button's listener again.
     */
    fun showSendControls() {
        isRecording = false
        sendButton!!.setOnClickListener(this)
        setViewsVisibility(0, cancelNonStandardText, sendButton, nonStandardContainer)
        setViewsVisibility(8, mediaControllerButton, messageInput, stopRecordingText,
                micButton, recordingTimeText, micRecordImage)
    }

    /**
     * Sets the layout for typed text: send replaces the microphone. It drops the preview holder
     * and the timer text the same way hideRecordingUi does.
     */
    fun showTextInputControls() {
        isRecording = false
        setViewsVisibility(0, mediaControllerButton, messageInput, sendButton)
        setViewsVisibility(8, cancelNonStandardText, micButton, micRecordImage, recordingTimeText,
                stopRecordingText, nonStandardContainer)
        recordingTimeText!!.text = TimeFormatter.formatTime(0)
        nonStandardContainer!!.removeAllViews()
        nonStandardHolder = null
    }

    /**
     * roomId is copied before the launch, and the load runs on IO in the view model's scope.
     */
    open fun loadRoomData() {
        val vm = this.viewModel!!
        val roomId2 = roomId
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.loadRoomData(roomId2)
        }
    }

    /**
     * Null or empty lists are ignored. Otherwise ActionRunnable receives the list on the UI
     * thread, because EventBus and view model callbacks may come from other threads.
     */
    open fun displayMessages(messages: List<ChatRoomMessage>?) {
        if (messages != null && messages.size > 0) {
            hostActivity.runOnUiThread(ActionRunnable(this, messages))
        }
    }

    /**
     * The receiver calls this when connectivity is lost; it greys the input row and closes the
     * typing connection.
     */
    override fun onNetworkUnavailable() {
        applyConnectionState(false)
    }

    /**
     * The receiver calls this when connectivity returns; it restores the input row and reopens the
     * typing connection.
     */
    override fun onNetworkAvailable() {
        applyConnectionState(true)
    }

    /**
     * Replaces whatever was in the preview container with a fresh audio preview for the finished
     * recording, wires the seek bar and play button to that holder, and switches to the send
     * controls.
     */
    fun showRecordedAudio(audioRecording: Pair<File, Int>) {
        nonStandardContainer!!.removeAllViews()
        createNonStandardHolder(R.layout.audio_preview)
        val holder = nonStandardHolder
        if (holder is AudioPreviewViewHolder) {
            val roomId = roomInfo!!.roomId.toString()
            holder.audioRecording = audioRecording
            holder.hostFragment = WeakReference(this)
            val seconds = audioRecording.second
            // The duration is one second shorter than the reported length. A 5-second recording
            // gives (5 - 1) * 1000 = 4000 ms, which the label shows and the seek bar uses as its
            // maximum.
            val durationMillis: Long = if (seconds == null) 0L else (seconds - 1L) * 1000L
            holder.showDuration(AudioStatus(durationMillis, 0L, 0, -1L))
            try {
                // If the file cannot become a URI, the holder cleans up its file and a toast asks
                // the user to retry.
                holder.audioPath = Uri.fromFile(audioRecording.first).toString()
            } catch (e: Exception) {
                holder.cleanUp(true)
                "There's been an error processing the audio, please try again".showToast()
            }

            holder.seekBar.max = durationMillis.toInt()
            holder.seekBar.setOnSeekBarChangeListener(PlaybackSeekListener(holder))
            holder.playButton.setToPlay(false)
            // The play button and the seek listener both act on this holder, not on the fragment.
            holder.playButton.setOnClickListener(ClickHandler(holder))

            // now add view to frame layout
            nonStandardContainer!!.addView(nonStandardHolder!!.itemView)
            showSendControls()
        }
    }

    /**
     * Shows a banner chosen by the enum ordinal of the type, so reordering
     * BannerManager.BannerType changes which branch runs. Ordinals outside 0 to 8 are ignored.
     */
    open fun handleBannerAction(bannerType: BannerManager.BannerType, justCreatedData: BannerViewHolder.BannerData?) {
        when (bannerType.ordinal) {
            0 -> {
                // Show a random banner type that is not displayed yet
                val manager = bannerManager!!
                // When the manager already holds as many banners as there are types, nothing is
                // added. With 9 types and 9 banners the call returns at once.
                if (manager.bannerMap.size >= BannerManager.BannerType.values().size) {
                    return
                }
                // The candidates exclude the header type and every type already shown.
                val missingTypes = BannerManager.BannerType.values().filterNot {
                    it == BannerManager.BannerType.MultipleBannersHeader
                }.filterNot { type ->
                    manager.bannerMap.any { it.bannerType == type }
                }
                // The recursive call passes null data, so a random pick of the ordinal 5 type
                // returns without adding a banner.
                handleBannerAction(missingTypes[Random.nextInt(missingTypes.size)], null)
            }
            1 -> {
                // The reactivation banner is built from a response made here from literal values
                // and this room's id.
                val fakeInput = ClientReactivationResponse(false, "", roomId, "")
                bannerManager!!.showReactivationBanner(this, fakeInput)
            }
            2 -> bannerManager!!.setEmailUnverified(true)
            3 -> {
                val lastMessageDate = Calendar.getInstance().toString()
                bannerManager!!.showBehavioralHealthBanner(lastMessageDate, roomId.toInt())
            }
            4 -> bannerManager!!.addPartnerInviteBanner(true)
            5 -> {
                val data = justCreatedData
                // Only LvsContextualReminderData is accepted. Its reminder type is copied into a
                // new object carrying this room's id.
                if (data !is BannerViewHolder.LvsContextualReminderData) {
                    return
                }
                val type = data.reminderType
                bannerManager!!.setLvsReminderBannerVisible(true,
                        BannerViewHolder.LvsContextualReminderData(type, roomId))
            }
            6 -> bannerManager!!.setPastDue(true)
            7 -> bannerManager!!.setLiveChat(true, activeLiveChat)
            // Uses pendingBannerText together with a fixed ExperimentData for the intro reminder.
            8 -> bannerManager!!.setIntroLvsReminderBannerVisible(true, BannerViewHolder.IntroLvsReminderData(
                    pendingBannerText,
                    roomId,
                    ExperimentData(true, 1L, "intro-lvs-reminder", 1L, "theBestVariant")
            ))
            else -> {
            }
        }
    }

    /**
     * Takes the first element of the list as the delay and removes it, so the caller's list
     * shrinks. For [1000, 2000], ActionRunnable receives [2000] after 1000 ms. An empty list posts
     * nothing.
     */
    open fun scheduleDelayedActions(actions: ArrayList<Long>) {
        if (actions.isEmpty()) {
            return
        }
        val delay: Long = actions.removeAt(0)
        uiHandler.postDelayed(ActionRunnable(this, actions), delay)
    }

    /**
     * Registers with EventBus first if needed, so results handled here can be followed by message
     * events. roomId falls back to 0 while the room has not been delivered. Any request code
     * without a branch shows the generic error toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Objects.toString(data)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val room = roomOrNull
        val roomId: Long = room?.roomId ?: 0L
        val roomIdString = roomId.toString()
        val solretorRoomId = roomId.toInt()
        when (requestCode) {
            // On success, the returned data string is forwarded to PreviewVideoActivity as
            // "media_url". Its own result comes back as request 4.
            1 -> if (resultCode == Activity.RESULT_OK) {
                data!!.dataString
                val intent = Intent(activity, PreviewVideoActivity::class.java)
                intent.putExtra("media_url", data.dataString)
                startActivityForResult(intent, 4)
            }
            // Sends the returned URI with media type 3, the same code request 3 uses for images.
            // Cancelling and failing each show their own toast.
            2 -> if (resultCode == Activity.RESULT_OK) {
                data!!.dataString
                this.viewModel!!.sendMedia(roomIdString, data.data, 3)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(hostActivity, "Taking picture cancelled.", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(hostActivity, "Failed to take picture", Toast.LENGTH_LONG).show()
            }
            3 -> if (data != null) {
                Objects.toString(data.data)
                data.toString()
                var mimeType: String? = null
                val cR: ContentResolver = hostActivity.contentResolver
                if (data.data != null) {
                    mimeType = cR.getType(data.data!!)
                }
                // Kotlin reads this as (mimeType has "image") || (URI has "image"). Images are
                // checked first, so a URI containing both words is sent as an image (3). Only
                // otherwise is a video check made, and video goes as 2.
                if (mimeType != null && mimeType.contains("image") || data.data!!.toString().contains("image")) {
                    this.viewModel!!.sendMedia(roomIdString, data.data, 3)
                } else if (mimeType != null && mimeType.contains("video") || data.data!!.toString().contains("video")) {
                    this.viewModel!!.sendMedia(roomIdString, data.data, 2)
                } else {
                    Toast.makeText(hostActivity, "There was an error retrieving media, please try again", Toast.LENGTH_LONG).show()
                }
            }
            // The video confirmed in PreviewVideoActivity is sent with media type 2. Any other
            // result code shows a toast.
            4 -> if (resultCode == Activity.RESULT_OK) {
                data!!.dataString
                this.viewModel!!.sendMedia(roomIdString, data.data, 2)
            } else {
                Toast.makeText(hostActivity, "Failed to send the video, try again later", Toast.LENGTH_LONG).show()
            }
            5 -> if (data != null) {
                val pdfUri = data.data
                if (pdfUri == null) {
                    "There was an error retrieving your PDF, please try again".showToast()
                } else {
                    pdfUri.toString()
                    data.toString()
                    val mimeType = hostActivity.contentResolver.getType(pdfUri)
                    // A file is accepted when either its URI text or its MIME type contains "pdf";
                    // otherwise a toast asks the user to retry.
                    if (!pdfUri.toString().contains("pdf") && (mimeType == null || !mimeType.contains("pdf"))) {
                        "There was an error retrieving your PDF, please try again".showToast()
                    } else {
                        nonStandardContainer!!.removeAllViews()
                        createNonStandardHolder(R.layout.message_insert_pdf)
                        val holder = nonStandardHolder
                        if (holder is PdfInsertViewHolder) {
                            // The holder is bound without a message. Its file name is capped at
                            // 100 dp, and the preview image and loading bar are hidden before the
                            // send controls show.
                            holder.bind(null, false)
                            holder.pdfUri = pdfUri
                            holder.fileNameTextView.maxWidth = 100.0f.dpToPx().toInt()
                            holder.loadPreview(holder.getFileUri(), null)
                            holder.previewImage.setGone()
                            holder.contentLoadingProgressBar.setGone()
                            nonStandardContainer!!.addView(nonStandardHolder!!.itemView)
                            showSendControls()
                        }
                    }
                }
            }
            // Handles the full-screen editor's result in three cases keyed by
            // "full_screen_action". With no action, the text goes back into the field and is saved
            // as the draft. "full_screen_action_send" does the same and then sends.
            // "full_screen_action_audio" clears the field and arranges a recording start.
            105 -> if (data != null) {
                val extras = data.extras
                val fullScreenAction: String? = extras?.getString("full_screen_action")
                var textToSend: String? = null
                if (extras != null) {
                    textToSend = extras.getString("message_text")
                }
                if (fullScreenAction == null) {
                    if (textToSend != null && messageInput != null) {
                        // Trimming with <= ' ' drops leading and trailing spaces and control
                        // characters, so "  hi\n" becomes "hi".
                        val text = textToSend.trim { it <= ' ' }
                        messageInput!!.setText(text)
                        messageInput!!.setSelection(text.length)
                        // Save unsent message in temp db
                        messageRepository!!.saveMessage(TemporaryMessage(solretorRoomId, text))
                    }
                } else if (TextUtils.equals(fullScreenAction, "full_screen_action_send")) {
                    if (textToSend != null && messageInput != null) {
                        val text = textToSend.trim { it <= ' ' }
                        messageInput!!.setText(text)
                        messageInput!!.setSelection(text.length)
                        // Save unsent message in temp db
                        messageRepository!!.saveMessage(TemporaryMessage(solretorRoomId, text))
                        pendingSend = true
                    }
                } else if (TextUtils.equals(fullScreenAction, "full_screen_action_audio")) {
                    val input = messageInput
                    if (input != null) {
                        input.setText("")
                    }
                    pendingAudioStart = true
                    pendingAudioRecord = true
                }
                if (pendingSend) {
                    // performClick runs onClick at once, and onClick reads the text that was just
                    // put into messageInput.
                    sendButton!!.performClick()
                    pendingSend = false
                }
                if (pendingAudioRecord) {
                    // ChatRoomRunnable index 1 is posted on the main looper 600 ms later, not run
                    // inline.
                    Handler(Looper.getMainLooper()).postDelayed(ChatRoomRunnable(this, 1), 600L)
                    pendingAudioRecord = false
                }
            }
            // Handles the return from the web view. The rooms list refreshes even when no data
            // comes back. The matchers are copied and the list cleared before matching, so each
            // one gets a single chance, and the first that returns true ends the handling.
            10101 -> {
                "onActivityResult() - back from WebViewActivity".log()
                "onActivityResult() - updating chat rooms".log()
                // Query and refresh the chat rooms list
                chatRoomsViewModel!!.refreshRooms()

                if (data == null) {
                    return
                }
                val extras = data.extras ?: return
                val define = extras.getString("destinationKey")
                val remaining = ArrayList(pendingDeeplinks)
                pendingDeeplinks.clear()
                if (define != null) {
                    for (match in remaining) {
                        if (match.matches(define, this)) {
                            return
                        }
                    }
                }

                // "valueDashboard" leaves the chat room.
                if ("valueDashboard" == define) {
                    NavHostFragment.findNavController(this).navigateUp()
                    return
                }
                // For "valueChatRoom", a missing room id leaves the room and the same room id
                // stays put. Any other id is parsed into a route, and the finally block leaves the
                // room even when parsing throws NumberFormatException.
                if ("valueChatRoom" == define) {
                    val alternatedRoomId = extras.getString("roomIdKey")
                    if (alternatedRoomId == null) {
                        NavHostFragment.findNavController(this).navigateUp()
                        return
                    }
                    if (alternatedRoomId == roomIdString) {
                        return
                    }
                    try {
                        val newId = java.lang.Long.parseLong(alternatedRoomId)
                        val link: Deeplink = ChatroomDeeplink("dashboard", newId)
                        if (link.deeplink == "dashboard" && link.deeplinkData == DeeplinkData()) {
                            "You didn't set a deeplink!!!!".log()
                        } else {
                            AppComponent().navigationStore.setRoute(link)
                        }
                    } catch (e: NumberFormatException) {
                    } finally {
                        NavHostFragment.findNavController(this).navigateUp()
                    }
                }
            }
            else -> Toast.makeText(context, "There was an error, please try again", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The shared VoiceRecorder is created from the application instance the first time any chat
     * room attaches; later attaches reuse it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        hostActivity = context as AppCompatActivity
        if (VoiceRecorder.instance == null) {
            VoiceRecorder.instance = VoiceRecorder(SolreTorApplication.instance)
        }
        audioPlayer = VoiceRecorder.instance
    }

    /**
     * Subscribed on the main thread. Event status 3 starts or resumes playback, 4 stops it, and 5
     * pauses it; other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAudioEvent(audioEvent: AudioEvent) {
        audioEvent.toString()
        audioEvent.deliveryStatus.toString()
        val status = audioEvent.deliveryStatus
        when (status.eventStatus) {
            // Start or resume playback
            3 -> {
                val recorder = audioPlayer!!
                val url = audioEvent.url
                val listener = audioEvent.vmLoadHolder
                val playingId = recorder.playingMessageId
                // When a different message is already playing, that message's listener is told
                // playback stopped. The player and its state runnable are then stopped, and the
                // paused flag is cleared so the new message starts fresh.
                if (playingId != null && status.messageId != playingId) {
                    recorder.playbackListener!!.onPlaybackStopped()
                    recorder.stopAudioPlaying()
                    recorder.isPlaying = false
                    recorder.handler.removeCallbacks(recorder.stateRunnable)
                    recorder.playbackListener = null
                    recorder.isPaused = false
                }
                // Resume path: the paused player is reused, or rebuilt from the URL if it was
                // released. It seeks to the event's position, starts, and reports the duration to
                // the listener.
                if (recorder.isPaused) {
                    if (recorder.mediaPlayer == null) {
                        recorder.mediaPlayer = MediaPlayer.create(recorder.context, Uri.parse(url))
                    }
                    val player = recorder.mediaPlayer
                    if (player != null) {
                        recorder.isPlaying = true
                        recorder.handler.post(recorder.stateRunnable)
                        player.seekTo(status.position.toInt())
                        player.start()
                        recorder.playbackListener!!.onPlaybackStarted(player.duration, status.messageId)
                    }
                    recorder.isPaused = false
                } else {
                    // Fresh start: the listener and message id are stored before the old player is
                    // stopped. A null result from MediaPlayer.create goes to the listener as an
                    // error instead of starting.
                    recorder.playbackListener = listener
                    recorder.playingMessageId = status.messageId
                    recorder.stopAudioPlaying()
                    val player = MediaPlayer.create(recorder.context, Uri.parse(url))
                    recorder.mediaPlayer = player
                    if (player == null) {
                        recorder.playbackListener!!.onPlaybackError()
                    } else {
                        recorder.isPlaying = true
                        val playbackListener = recorder.playbackListener
                        // The completion listener keeps the listener that is current now, so a
                        // later swap of recorder.playbackListener does not redirect it.
                        player.setOnCompletionListener(PlaybackCompletionListener(recorder, playbackListener))
                        player.seekTo(status.position.toInt())
                        player.start()
                        recorder.playbackListener!!.onPlaybackStarted(player.duration, status.messageId)
                        recorder.handler.post(recorder.stateRunnable)
                    }
                }
            }
            // Stop playback
            4 -> {
                val recorder = audioPlayer!!
                recorder.stopAudioPlaying()
                recorder.isPlaying = false
                recorder.handler.removeCallbacks(recorder.stateRunnable)
            }
            // Pause playback
            5 -> {
                val recorder = audioPlayer!!
                Objects.toString(status)
                val player = recorder.mediaPlayer
                // A pause is applied only when the event is for the message currently playing;
                // other pause events change nothing.
                if (player != null && status.messageId == recorder.playingMessageId!!) {
                    status.toString()
                    recorder.isPaused = true
                    recorder.isPlaying = false
                    player.pause()
                    recorder.playbackListener!!.onPlaybackPaused()
                }
            }
        }
    }

    /**
     * Each handled id returns from its own branch. An empty text send falls through the later
     * checks, matches none of them, and does nothing.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.mic_button) {
            // The handler runs only after the record-audio permission check in ChatRoomViewHelper
            // passes.
            permissionHelper.checkRestrictedActionPermissions(this,
                    ChatRoomHelper.RestrictedAction.RecordAudio, ChatRoomActionHandler(this, 0))
            return
        }
        if (id == R.id.imageView_media_controller) {
            if (!isConnected) {
                Toast.makeText(hostActivity, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show()
                return
            }
            permissionHelper.showMediaOptions(this)
            return
        }
        // The checks run in this order: offline shows a toast; closed, disabled or frozen rooms do
        // nothing; an audio preview is sent; a PDF is sent; otherwise the typed text is sent.
        if (id == R.id.send_message_textView) {
            if (!isConnected) {
                Toast.makeText(hostActivity, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show()
                return
            }
            val room = roomOrNull
            if (room != null && room.isMessagingDisabled()) {
                return
            }
            val holder = nonStandardHolder
            if (holder is AudioPreviewViewHolder) {
                val recording = holder.audioRecording
                if (recording != null) {
                    val roomIdText = roomInfo!!.roomId.toString()
                    val uri = Uri.fromFile(recording.first)
                    val seconds = recording.second
                    // The clip is sent with type 1 and its length in seconds as a Double, for
                    // example 5 becomes 5.0.
                    this.viewModel!!.sendAudioMessage(roomIdText, uri, 1, null,
                            if (seconds == null) 0.0 else seconds.toDouble())
                }
                // The holder is dropped before resetInputArea, so the layout then depends only on
                // any text left in the field.
                nonStandardHolder = null
                resetInputArea()
                return
            }
            if (holder is PdfInsertViewHolder) {
                val uri = holder.getFileUri()
                val roomIdText = roomInfo!!.roomId.toString()
                // The PDF goes with media type 4, through the same sendMedia call that images and
                // videos use.
                this.viewModel!!.sendMedia(roomIdText, uri, 4)
                nonStandardHolder = null
                resetInputArea()
                return
            }
            val text = messageInput!!.text.toString().trim { it <= ' ' }
            val length = text.length
            // The limit applies to the trimmed text. A 7012-character message is refused with
            // "reduce your message by 12 characters".
            if (length > 7000) {
                Toast.makeText(hostActivity,
                        "Message limit of 7,000 characters has been reached. Please reduce your message by "
                                + (length - 7000) + " characters to send message.", Toast.LENGTH_LONG).show()
                return
            }
            if (length > 0) {
                val repository = messageRepository!!
                val solretorRoomId = roomInfo!!.roomId.toInt()
                // Writing an empty message over the room's draft runs in GlobalScope, so it still
                // finishes if the fragment goes away.
                GlobalScope.launch(Dispatchers.IO) {
                    repository.insertMessage(TemporaryMessage(solretorRoomId, ""))
                }
                sendButton!!.isEnabled = false
                messageInput!!.text.clear()
                val vm = this.viewModel!!
                val roomIdText = roomInfo!!.roomId.toString()
                val user = currentUser!!
                vm.viewModelScope.launch(Dispatchers.IO) {
                    vm.sendTextMessage(user, roomIdText, text)
                }
                // The button is turned back on as soon as the send is launched, not when it
                // completes.
                sendButton!!.isEnabled = true
                return
            }
        }
        // During a recording, the recorder stops without keeping the clip (false). Otherwise an
        // audio preview deletes its file through cleanUp(true), while a PDF preview is just
        // released.
        if (id == R.id.cancel_non_standard_message_type_textView) {
            if (isRecording) {
                audioPlayer!!.stopAudioRecording(false)
                resetInputArea()
                return
            }
            val holder = nonStandardHolder
            if (holder != null) {
                if (holder is AudioPreviewViewHolder) {
                    holder.cleanUp(true)
                }
                resetInputArea()
            }
            return
        }
        // Stopping keeps the clip (true) and shows it as a preview. Without a recorder, a toast
        // replaces the preview.
        if (id == R.id.stop_recording) {
            if (!isRecording) {
                return
            }
            WakeLockHolder.releaseWakeLock()
            isRecording = false
            val recorder = audioPlayer
            if (recorder == null) {
                Toast.makeText(hostActivity, "There's been an error processing the audio, please try again", Toast.LENGTH_SHORT).show()
                return
            }
            showRecordedAudio(recorder.stopAudioRecording(true))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("ChatRoomFragment")
        // Both the try and the catch make the same enterMethod call, so a NoSuchFieldError on the
        // first attempt gets exactly one retry.
        try {
            TraceMachine.enterMethod(null, "ChatRoomFragment#onCreate", null)
        } catch (e: NoSuchFieldError) {
            TraceMachine.enterMethod(null, "ChatRoomFragment#onCreate", null)
        }
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val receiver = NetworkStateReceiver()
        networkReceiver = receiver
        receiver.listeners.add(this)
        // The receiver notifies the fragment right away. typingHelper is still null here, so that
        // first call only sets isConnected.
        receiver.notifyState(this)
        viewModel = ChatRoomViewModel::class.java.getViewModel(this, true)
        starringViewModel = StarringViewModel::class.java.getViewModel(this)
        slaViewModel = SlaViewModel::class.java.getViewModel(this)
        readReceiptViewModel = ReadReceiptsViewModel::class.java.getViewModel(this)
        chatRoomsViewModel = ChatRoomsViewModel::class.java.getViewModel(this, true)
        sessionViewModel = SessionViewModel::class.java.getViewModelFromActivity(activity)
        var userSettings: UserSettingsViewModel? = null
        val application = SolreTorApplication.instance
        val dashboardActivity = application.currentDashboard
        // UserSettingsViewModel is taken from the current dashboard activity. Without one, the
        // missing activity is recorded to Crashlytics and the field stays null.
        if (dashboardActivity == null) {
            FirebaseCrashlytics.getInstance()
                    .recordException(RuntimeException("UserSettingsViewModel.getInstance - mindvaleApplication.dashboardNavHostActivity is NULL"))
        } else {
            UserSettingsViewModel(application)
            userSettings = UserSettingsViewModel::class.java.getViewModelFromActivity(dashboardActivity)
        }
        userSettingsViewModel = userSettings
        // Both DAOs come from the app's Room database, one for text drafts and one for voice-clip
        // drafts.
        val database = SolretorRoomDatabase.getDatabase()
        messageRepository = database.getTemporaryMessageDao()
        mediaUriRepository = database.getTemporaryAudioMessageDao()
        TraceMachine.exitMethod()
    }

    @AddTrace(name = "ChatRoomFragmentOnCreateViewTrace")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        try {
            TraceMachine.enterMethod(null, "ChatRoomFragment#onCreateView", null)
        } catch (e: NoSuchFieldError) {
            TraceMachine.enterMethod(null, "ChatRoomFragment#onCreateView", null)
        }
        // The Firebase trace is stopped just before the view is returned, so it measures binding
        // and observer setup.
        val trace = FirebasePerformance.startTrace("ChatRoomFragmentOnCreateViewTrace")
        viewCreated = true
        val view = inflater.inflate(R.layout.chat_room_layout, container, false)
        val roomFragmentContainer = view.findViewById<ViewGroup>(R.id.room_fragment_container)
        inputContainer = view.findViewById(R.id.input_view_room_frag)
        notificationFrame = view.findViewById(R.id.lv_notification_frame)
        mediaControllerButton = view.findViewById(R.id.imageView_media_controller)
        messageInput = view.findViewById(R.id.input_message)
        sendButton = view.findViewById(R.id.send_message_textView)
        progressBar = view.findViewById(R.id.progress_bar)
        micRecordImage = view.findViewById(R.id.image_mic_record)
        micButton = view.findViewById(R.id.mic_button)
        recordingTimeText = view.findViewById(R.id.recording_time_text)
        cancelNonStandardText = view.findViewById(R.id.cancel_non_standard_message_type_textView)
        callInProgressLayout = view.findViewById(R.id.lv_call_in_progress)
        val notificationTherapistImage = view.findViewById<ImageView>(R.id.lv_not_therapist_image)
        val notificationTherapistName = view.findViewById<TextView>(R.id.lv_not_therapist_name)
        callCounterText = view.findViewById(R.id.lv_not_counter)
        bannerLayout = view.findViewById(R.id.notification_banner_layout)
        bottomSeparator = view.findViewById(R.id.separator_bottom)
        noConnectionView = view.findViewById(R.id.no_connection_notification_ly)
        messagesRecyclerView = view.findViewById(R.id.messagesRecyclerView)
        newMessagesIndicator = view.findViewById(R.id.new_messages_indicator)
        fullScreenFab = view.findViewById(R.id.full_screen_fab)
        stopRecordingText = view.findViewById(R.id.stop_recording)
        nonStandardContainer = view.findViewById(R.id.non_standard_message_type_frameLayout)
        headerLayout = view.findViewById(R.id.chat_room_header)
        headerBackButton = view.findViewById(R.id.chat_room_header_back_button)
        headerTherapistImage = view.findViewById(R.id.chat_room_header_therapist_image)
        coupleProfileImage = view.findViewById(R.id.couple_profile_imageView)
        therapistProfileBackground = view.findViewById(R.id.therapist_profile_bg_view)
        therapistProfileImage = view.findViewById(R.id.therapist_profile_imageView)
        headerTherapistName = view.findViewById(R.id.chat_room_header_therapist_name)
        headerTherapistDescription = view.findViewById(R.id.chat_room_header_therapist_description)
        roomDetailsButton = view.findViewById(R.id.chat_room_header_room_details_button)
        therapistAvailabilityImage = view.findViewById(R.id.chat_room_header_therapist__availability_imageView)
        therapistClickArea = view.findViewById(R.id.chat_room_header_therapist_click_listener)
        debugIrsOptionsLayout = view.findViewById(R.id.debug_chatroom_irs_options_constraintLayout)
        // Every one of these header views must be present in chat_room_layout, or the !! unwraps
        // throw NullPointerException.
        headerViews = ChatRoomHelper.HeaderViewsViewHolder(headerTherapistImage!!, coupleProfileImage!!, therapistProfileBackground!!,
                therapistProfileImage!!, headerTherapistName!!, headerTherapistDescription!!, therapistAvailabilityImage!!,
                headerBackButton!!)
        fullScreenFab!!.setOnClickListener(ChatRoomClickListener(this, 1))
        val manager = bannerManager
        if (manager == null) {
            bannerManager = BannerManager(bannerLayout!!)
        } else {
            // Move the existing banners into the new layout
            val newBannerListLayout = bannerLayout!!
            // The banner views leave the old layout before joining the new one, because a view can
            // have only one parent. The new height is the banner count times BANNER_HEIGHT, so 3
            // banners give 3 × BANNER_HEIGHT.
            manager.bannerLayout.removeAllViews()
            manager.bannerLayout = newBannerListLayout
            val layoutParams = newBannerListLayout.layoutParams
            layoutParams.height = manager.getBannerCount() * BannerManager.BANNER_HEIGHT
            // Banners are added in the reverse of bannerMap's order.
            for (banner in manager.bannerMap.reversed()) {
                manager.bannerLayout.addView(banner.itemView)
            }
            manager.updateHeader()
        }
        val recyclerView = messagesRecyclerView
        if (recyclerView != null) {
            // The list stays INVISIBLE (4) and the progress bar VISIBLE until showMessageList
            // swaps them.
            setViewsVisibility(4, recyclerView)
        }
        val bar = progressBar
        if (bar != null) {
            setViewsVisibility(0, bar)
        }
        // Called here and again in every onResume. observeRoomData removes its earlier observers
        // first, so repeated calls do not stack them.
        observeRoomData()
        val activity: Activity? = activity
        if (activity != null) {
            // Clears notification id 1 when the room opens.
            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (notificationManager != null) {
                notificationManager.cancel(1)
            }
        }
        trace.stop()
        TraceMachine.exitMethod()
        return view
    }

    /**
     * These LiveData were observed with the activity as owner, so they are removed by hand here.
     * Handing the view model a fresh pendingMessages leaves the old observers on the discarded
     * instance.
     */
    override fun onDestroy() {
        val session = sessionViewModel
        if (session != null) {
            val activity: FragmentActivity? = activity
            if (activity != null) {
                session.state.removeObservers(activity)
            }
            sessionViewModel = null
        }
        if (this.viewModel != null) {
            val activity: FragmentActivity? = activity
            if (activity != null) {
                this.viewModel!!.emailVerificationLiveData.removeObservers(activity)
                this.viewModel!!.chatRoomFreezeState.removeObservers(activity)
                this.viewModel!!.uploadStatus.removeObservers(activity)
            }
            val vm = this.viewModel!!
            vm.pendingMessages = MutableLiveData()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Setting requestedRoomId to -1 marks that no room view is showing.
        viewModel?.requestedRoomId?.set(-1)
        // Unregisters this fragment from EventBus in case onPause has not already done so.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // The room's message handler is dropped with the view as well.
        if (::messageEventHandler.isInitialized && EventBus.getDefault().isRegistered(messageEventHandler)) {
            EventBus.getDefault().unregister(messageEventHandler)
        }
        // The draft, voice-draft and care-team observers went with the view.
        isObservingCareTeam = false
    }

    override fun onDetach() {
        super.onDetach()

        // Clean up resources when removed
        val recorder = audioPlayer
        // Releases only this fragment's hold on playback; the shared VoiceRecorder.instance stays
        // for the next chat room.
        if (recorder != null) {
            recorder.stopAudioPlaying()
            recorder.isPlaying = false
            recorder.handler.removeCallbacks(recorder.stateRunnable)
            audioPlayer = null
        }
    }

    /**
     * Sticky, so a list posted before registration is delivered as soon as the fragment registers.
     * It is applied only when its first message belongs to this room, with the room id compared
     * ignoring case.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onNewMessages(newMessage: MessageListHolder) {
        newMessage.messages.size
        if (!newMessage.messages.isEmpty() && newMessage.messages[0]
                        .groupIdString.equals(roomInfo!!.roomId.toString(), ignoreCase = true)) {
            permissionHelper.addNewMessages(this, roomAdapter, newMessage.messages)
            showMessageList()
            // send read receipt
            val messages = newMessage.messages
            // A read receipt for the newest message goes out only when someone else sent that
            // message and acks are enabled.
            if (!TextUtils.equals(messages[messages.size - 1].userIdString,
                            SolreTorApplication.instance.currentUserId.toString())
                    && settingsPrefs.acksEnabled.getOrDefault()) {
                val receipts = readReceiptViewModel
                if (receipts != null) {
                    val lastMessages = newMessage.messages
                    receipts.sendAckIfNewer(roomInfo!!.roomId.toString(),
                            lastMessages[lastMessages.size - 1].messageIdString)
                }
            }
        }
        // The sticky event is removed after every delivery, even when it belongs to another room,
        // so it is never replayed.
        EventBus.getDefault().removeStickyEvent(MessageListHolder::class.java)
    }

    /**
     * The order matters. Live updates stop first: the subscriber and poller, then this fragment's
     * EventBus registration, the typing connection and the network receiver. The drafts are saved
     * next. The preview holder is released last and the socket's current room is cleared.
     */
    override fun onPause() {
        val subscriber = viewerListener
        if (subscriber != null) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber)
            }
            subscriber.poller.stop()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        val helper = typingHelper
        if (helper != null) {
            val connection = helper.connection
            connection.close()
            connection.isOpen = false
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // depends on onResume having registered it.
        hostActivity.unregisterReceiver(networkReceiver)

        if (roomOrNull == null) {
            if (isRecording) {
                WakeLockHolder.releaseWakeLock()
                isRecording = false
                val recorder = audioPlayer
                if (recorder != null) {
                    recorder.stopAudioRecording(true)
                }
            }
        } else {
            // save draft
            val input = messageInput
            // The draft is written even when empty, which overwrites an older draft for the room.
            val text = if (input != null) input.text.toString().trim { it <= ' ' } else ""
            messageRepository!!.saveMessage(TemporaryMessage(roomInfo!!.roomId.toInt(), text))
            // save audio preview if any
            val holder = nonStandardHolder
            if (holder is AudioPreviewViewHolder) {
                val audioRecording = holder.audioRecording
                if (audioRecording != null && audioRecording.first != null) {
                    val seconds = audioRecording.second
                    val durationSecs = if (seconds == null) 0 else seconds
                    // The preview's clip path and length in seconds are saved for the room before
                    // the preview is released with cleanUp(false).
                    this.viewModel!!.saveMediaUri(MediaUri(roomInfo!!.roomId.toInt(), audioRecording.first!!.path, durationSecs))
                }
                (nonStandardHolder as AudioPreviewViewHolder).cleanUp(false)
            }

            // save audio recording if any
            if (isRecording) {
                WakeLockHolder.releaseWakeLock()
                isRecording = false
                val recorder = audioPlayer
                if (recorder != null) {
                    // A recording still running is stopped with keep = true and saved the same way
                    // as a preview clip.
                    val recording = recorder.stopAudioRecording(true)
                    if (recording.first != null) {
                        val seconds = recording.second
                        val durationSecs = if (seconds == null) 0 else seconds
                        this.viewModel!!.saveMediaUri(MediaUri(roomInfo!!.roomId.toInt(), recording.first!!.path, durationSecs))
                    }
                }
            }
        }

        // If this message type was nonstandard, we must release any resources from that type.
        val holder = nonStandardHolder
        if (holder is AudioPreviewViewHolder) {
            holder.cleanUp(false)
            nonStandardHolder = null
        } else if (holder is PdfInsertViewHolder) {
            nonStandardHolder = null
        } else if (holder != null) {
            // Any holder type other than audio or PDF makes onPause throw, so a new preview type
            // needs its own branch here.
            throw RuntimeException("You aren't handling onPause() in your nonStandardMessageTypeViewHolder!")
        }
        if (roomOrNull != null) {
            // Clear the active room
            SocketManager.currentRoomId = ""
            // Clearing the socket's room tells SocketManager that no chat room is in the
            // foreground.
            SocketManager.inForeground = false
        }
        super.onPause()
    }

    /**
     * The sticky event is removed first, and the removed event's list is what gets applied. A list
     * for another room, an empty list or a pending skipReplaceOnce leaves the adapter unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onReplaceMessages(newMessage: MessageListState) {
        val stickyEvent = EventBus.getDefault().removeStickyEvent(MessageListState::class.java)
        if (stickyEvent != null) {
            stickyEvent.messages.size
            stickyEvent.messages.firstOrNull()?.toString()
            stickyEvent.messages.firstOrNull()?.groupIdString?.equals(roomInfo!!.roomId.toString(), ignoreCase = true)
            if (!stickyEvent.messages.isEmpty() && stickyEvent.messages[0]
                            .groupIdString.equals(roomInfo!!.roomId.toString(), ignoreCase = true) && !skipReplaceOnce) {
                val messages = stickyEvent.messages
                val adapter = roomAdapter!!
                if (messages != null && !messages.isEmpty()) {
                    val activity: Activity? = activity
                    if (activity != null) {
                        // The adapter's list is replaced wholesale, so notifyDataSetChanged
                        // redraws every row. ChatRoomRunnable index 4 then runs on the UI thread.
                        adapter.messages = messages
                        val adapterActivity: Activity = adapter.activity as AppCompatActivity
                        adapterActivity.runOnUiThread { adapter.notifyDataSetChanged() }
                        activity.runOnUiThread(ChatRoomRunnable(this, 4))
                    }
                }
                stickyEvent.messages.size
                showMessageList()
                val receipts = readReceiptViewModel
                if (receipts != null) {
                    // The receipt takes the last message id from the parameter, not from the
                    // removed sticky event.
                    val latestMessages = newMessage.messages
                    receipts.sendAckIfNewer(roomInfo!!.roomId.toString(),
                            latestMessages[latestMessages.size - 1].messageIdString)
                }
            }
        }
        skipReplaceOnce = false
    }

    /**
     * A missing first result counts as denied, the same as any value other than 0
     * (PERMISSION_GRANTED). On denial, the toast names the pending permission, which stays stored.
     * On grant, the callback runs once and both fields are cleared.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Arrays.toString(permissions)
        Arrays.toString(grantResults)
        val helper = permissionHelper
        val firstResult = grantResults.getOrNull(0)
        if (firstResult == null || firstResult != 0) {
            val pending = helper.pendingPermission
            ("Mindvale does not have access to " +
                    (if (pending == null) "the required permissions" else pending.description) +
                    ". To enable access please go to the phone Settings.").showToast(duration = 1)
        } else {
            val pending = helper.pendingPermission
            if (pending != null) {
                val callback = helper.permissionCallback
                if (callback != null) {
                    callback.onPermissionGranted(pending)
                    helper.permissionCallback = null
                }
                helper.pendingPermission = null
            }
        }
    }

    /**
     * Each resume deletes leftover temporary audio, marks this fragment as current on the
     * dashboard host, registers for connectivity broadcasts, starts following the room and
     * observes the view model again.
     */
    override fun onResume() {
        super.onResume()

        // Delete any temp audio files if they exist
        val file = tempAudioFile
        if (file != null && file.exists()) {
            try {
                tempAudioFile!!.delete()
            } catch (ignored: Exception) {
            }
        }
        val dashboardNavHostActivity = hostActivity
        if (dashboardNavHostActivity is DashboardNavHostActivity) {
            // Only a DashboardNavHostActivity host is told which fragment is current.
            dashboardNavHostActivity.setCurrentFragment(this)
        }
        val context = context
        if (context != null) {
            context.registerReceiver(networkReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        }

        // Follows the room's new messages while it is shown (socket events, or polling when the
        // socket is off); stopped and unregistered in onPause. Started before the room's messages
        // are fetched, so the fetched list reaches it.
        val subscriber = ChatRoomSubscriber(roomIdString, SolreTorApplication.instance.currentUserId.toString())
        viewerListener = subscriber
        subscriber.poller.restart()
        observeRoomData()
        // Back from a pause, the room it left is entered again and its messages followed; a first
        // resume waits for the room.
        roomOrNull?.let {
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
            SocketManager.subscribeToRoom(it.roomId.toString(), SocketStateListener(this))
        }

        // The earlier observer is removed before observing again, since this runs on every resume.
        this.viewModel!!.outputLiveData.removeObservers(viewLifecycleOwner)
        ObserveHelper.observe(this, 7, this.viewModel!!.outputLiveData, viewLifecycleOwner)
        val vm = this.viewModel!!
        val roomIdInt = roomId.toInt()
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.getUserPrompt(roomIdInt)
        }
        DashboardMainFragment.requestReview(this)

        val currentViewModel = this.viewModel
        // The quota error sheet shows at most once per flag: the flag is cleared before the sheet
        // is built, and nothing shows without a parent fragment manager.
        if (currentViewModel != null && currentViewModel.showQuotaRestrictionsError) {
            currentViewModel.showQuotaRestrictionsError = false
            val fragmentManager = this.getParentFragmentManagerSafe()
            if (fragmentManager != null) {
                val errorBottomSheet = ErrorBottomSheet()
                val builder = SpannableStringBuilder()
                builder.appendStyledText(
                        R.string.An_error_occurredComma_please_try_joining_the_call_again.getString3(),
                        true, false, null, 22.0f, null)
                errorBottomSheet.message = builder
                errorBottomSheet.show(fragmentManager, "ErrorBottomSheet")
            }
        }
    }

    /**
     * An event without an SLA makes the view model fetch this room's SLA; an event carrying one
     * replaces the current SLA directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSlaReceivedEvent(slaRecieved: SlaReceivedHolder) {
        val receivedSla = slaRecieved.source
        if (receivedSla != null) {
            receivedSla.toString()
        }

        val viewModel = slaViewModel
        if (viewModel != null) {
            val sla = slaRecieved.source
            if (sla == null) {
                viewModel.fetchSla(roomInfo!!.roomId.toString())
            } else {
                viewModel.updateSla(sla)
            }
        }
    }

    /**
     * Only errors for messages in this room open the sheet, and only while a parent fragment
     * manager is available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onTapErrorMessage(errorHolder: MessageErrorHolder) {
        if (TextUtils.equals(errorHolder.message.groupIdString, roomInfo!!.roomId.toString())) {
            val fragmentManager = this.getParentFragmentManagerSafe()
            if (fragmentManager != null) {
                MessageErrorBottomSheet(this, errorHolder).show(fragmentManager, "MessageErrorBottomSheet")
            }
        }
    }

    /**
     * Not sticky, so updates posted while the fragment is unregistered are missed. The list goes
     * through displayMessages, which posts it to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onUpdateMessages(newMessage: MessageListUpdate) {
        val messages = newMessage.messages
        messages.size
        if (!messages.isEmpty() && messages[0].groupIdString.equals(roomInfo!!.roomId.toString(), ignoreCase = true)) {
            displayMessages(messages)
            showMessageList()
        }
    }

    /**
     * Re-applies the input layout after the views restore their state, such as restored input
     * text.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        refreshState()
    }

    @SuppressLint("WrongConstant")
    fun showNewMessageToast() {
        // Throttled to one toast per 5000 ms. A toast at t hides another at t + 3 s but allows one
        // at t + 6 s.
        if (System.currentTimeMillis() - lastNewMessageToastTime <= 5000L) {
            return
        }
        lastNewMessageToastTime = System.currentTimeMillis()
        val currentToast = newMessageToast
        // Recreate the toast when it is missing or belongs to another view hierarchy
        if (currentToast == null || (view as ViewGroup) != currentToast.parent) {
            newMessageToast = ActionToastView(this, "New Message",
                    getDrawable(R.drawable.ic_new_message_arrow), ChatRoomClickListener(this, 0))
        }
        val toast = newMessageToast!!
        // Removing and re-adding the view moves it to the top of its parent and avoids adding the
        // same view twice.
        toast.parent.removeView(toast.view)
        toast.parent.addView(toast.view)
        val actionToast = toast as ActionToastView
        actionToast.view.setVisible()
        actionToast.view.alpha = 0.0f
        // The toast fades in from 0 to 1 over 300 ms, then runs ToastRunnable with index 1.
        actionToast.view.animate().alpha(1.0f).setDuration(300L).withEndAction(ToastRunnable(actionToast, 1)).start()
    }

    /**
     * Does nothing once the fragment is no longer alive. Otherwise the view model fetches the
     * room's maximum message id on IO, passing shouldReload through.
     */
    open fun refreshRoomStatus(roomId: String, shouldReload: Boolean) {
        if (this.viewModel != null && this.isFragmentAlive()) {
            val vm = this.viewModel!!
            vm.viewModelScope.launch(Dispatchers.IO) {
                vm.fetchMaxMessageId(roomId, shouldReload)
            }
        }
    }

    /**
     * The reverse of onCreateView's starting state: the progress bar becomes INVISIBLE (4) and the
     * list VISIBLE (0).
     */
    open fun showMessageList() {
        val bar = progressBar
        if (bar != null) {
            setViewsVisibility(4, bar)
        }
        val recyclerView = messagesRecyclerView
        if (recyclerView != null) {
            setViewsVisibility(0, recyclerView)
        }
    }

    /**
     * The room id goes to the room management screen as an Int under "roomId", through
     * navigateSafely.
     */
    open fun navigateToRoomManagement() {
        val args = Bundle()
        args.putInt("roomId", roomInfo!!.roomId.toInt())
        val control = NavHostFragment.findNavController(this)
        control.navigateSafely(R.id.action_chatRoomFragment_to_roomManagementFragment, args)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            val input = messageInput
            // Clears focus from the text field when the fragment is hidden, so it stops holding
            // keyboard input.
            if (input != null && input.isFocused) {
                messageInput!!.clearFocus()
            }
        }
    }

    /**
     * Only the audio_preview and message_insert_pdf layouts are known; any other id throws. The
     * holder is created inside the container, but the caller still has to add its itemView.
     */
    fun createNonStandardHolder(nonStandardMessageType: Int) {
        if (nonStandardMessageType == R.layout.audio_preview) {
            nonStandardHolder = AudioPreviewViewHolder(nonStandardContainer!!)
        } else {
            if (nonStandardMessageType != R.layout.message_insert_pdf) {
                throw RuntimeException("It is not known how to create nonStandardMessageType: $nonStandardMessageType")
            }
            nonStandardHolder = PdfInsertViewHolder(nonStandardContainer!!, messageActionListener)
        }
    }

    /**
     * Hides a banner, using the same ordinals as handleBannerAction. For ordinal 0, an empty map
     * does nothing and a single banner is removed. Otherwise the index is picked from 1 to size -
     * 1, so with 4 banners nextInt(3) + 1 gives 1, 2 or 3, and the banner at index 0 is never
     * chosen.
     */
    open fun dispatchBannerAction(bannerType: BannerManager.BannerType) {
        when (bannerType.ordinal) {
            0 -> {
                // Remove one of the shown banners at random
                val manager = bannerManager!!
                if (manager.bannerMap.isEmpty()) {
                    return
                }
                if (manager.bannerMap.size == 1) {
                    dispatchBannerAction(manager.bannerMap[0].bannerType)
                    return
                }
                val randIdx = Random.nextInt(manager.bannerMap.size - 1) + 1
                ("Removing " + manager.bannerMap[randIdx].bannerType.name).log()
                dispatchBannerAction(manager.bannerMap[randIdx].bannerType)
            }
            1 -> bannerManager!!.removeBanner(BannerManager.BannerType.Reactivation)
            2 -> bannerManager!!.setEmailUnverified(false)
            3 -> bannerManager!!.removeBanner(BannerManager.BannerType.BehavioralHealth)
            4 -> bannerManager!!.addPartnerInviteBanner(false)
            5 -> bannerManager!!.setLvsReminderBannerVisible(false, BannerViewHolder.LvsContextualReminderData(
                    BannerViewHolder.LvsContextualReminderData.LvsReminderType.NoPreviousSession, 0L))
            6 -> bannerManager!!.setPastDue(false)
            7 -> bannerManager!!.setLiveChat(false, null)
            8 -> bannerManager!!.setIntroLvsReminderBannerVisible(false, null)
            else -> {
            }
        }
    }

    /**
     * Decides by whether the text field holds text. Both branches drop the preview holder and
     * empty its container.
     */
    open fun resetInputArea() {
        if (messageInput!!.text.length > 0) {
            showTextInputControls()
        } else {
            hideRecordingUi()
        }
    }

    /**
     * Always stores the flag. Views and the typing connection change only once a typingHelper
     * exists.
     */
    fun applyConnectionState(connected: Boolean) {
        isConnected = connected
        if (typingHelper != null) {
            if (connected) {
                setViewsVisibility(8, noConnectionView)
                typingHelper!!.isConnected()
                // An enabled helper that is not connected is disconnected and given a new
                // connection for this room and user, which is opened at once.
                if (!typingHelper!!.isConnected()) {
                    val helper = typingHelper!!
                    if (helper.isEnabled) {
                        val roomIdText = roomInfo!!.roomId.toString()
                        val userId = SolreTorApplication.instance.currentUserId.toString()
                        helper.roomId = roomIdText
                        helper.disconnect()
                        helper.connection = TypingConnection.create(roomIdText, userId)
                        helper.connection.open()
                    }
                }
                val room = roomOrNull
                // The input icons turn teal only when the room is known and still takes messages;
                // otherwise they keep their current images.
                if (room != null && !room.isMessagingDisabled()) {
                    sendButton!!.setImageResource(R.drawable.ic_send_36px_round)
                    mediaControllerButton!!.setImageResource(R.drawable.ic_add_circle_teal_36px)
                    micButton!!.setImageResource(R.drawable.ic_voice_message_teal_36px)
                }
            } else {
                setViewsVisibility(0, noConnectionView)
                // Offline, the send, media and microphone icons turn grey and the typing
                // connection is closed.
                sendButton!!.setImageResource(R.drawable.ic_send_36px_round_grey)
                mediaControllerButton!!.setImageResource(R.drawable.ic_add_circle_grey_36px)
                micButton!!.setImageResource(R.drawable.ic_voice_message_grey_36px)
                val connection = typingHelper!!.connection
                connection.close()
                connection.isOpen = false
            }
        }
    }

    /**
     * Does nothing unless the adapter allows a scroll lock. Each call cancels a pending
     * hideArrowRunnable, and locking schedules it again 7000 ms later.
     */
    fun setMessageScrollLock(locked: Boolean) {
        val adapter = roomAdapter!!
        if (!adapter.scrollLockEnabled) {
            return
        }
        adapter.setMessageScrollLock(locked)
        uiHandler.removeCallbacks(hideArrowRunnable)
        if (locked) {
            uiHandler.postDelayed(hideArrowRunnable, 7000L)
        }
    }

    /**
     * Does nothing while viewModel is null. Each LiveData's old observers are removed before new
     * ones are added, because this runs from both onCreateView and onResume.
     */
    fun observeRoomData() {
        if (this.viewModel == null) return

        // Always re-observe the Room data
        val previousObservable = observableRoom
        if (previousObservable != null) {
            previousObservable.removeObservers(viewLifecycleOwner)
        }
        // requireArguments() throws IllegalStateException when the fragment was created without
        // arguments.
        roomId = ChatRoomFragmentArgs.fromBundle(requireArguments()).roomId.toLong()
        roomIdString = java.lang.Long.toString(roomId)
        val vm = this.viewModel!!
        val roomid = roomId.toInt()
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.fetchRoom(roomid)
        }

        this.observableRoom = vm.room
        // The number given to ObserveHelper chooses which observer handles the LiveData: 0 for the
        // room, 1 for the frozen flag, 2 for the freeze state, 3 for email verification and 7 for
        // the output in onResume.
        ObserveHelper.observe(this, 0, this.observableRoom, viewLifecycleOwner)
        this.viewModel!!.roomFrozen.removeObservers(viewLifecycleOwner)
        ObserveHelper.observe(this, 1, this.viewModel!!.roomFrozen, viewLifecycleOwner)
        val chatRoomFreezeState = this.viewModel!!.chatRoomFreezeState
        chatRoomFreezeState.removeObservers(viewLifecycleOwner)
        ObserveHelper.observe(this, 2, chatRoomFreezeState, viewLifecycleOwner)

        // If feature flag is enabled, check if the current user is email verified
        if (SolreTorApplication.instance.remoteConfig.getBoolean("has_email_verification")) {
            this.viewModel!!.emailVerificationLiveData.removeObservers(viewLifecycleOwner)
            ObserveHelper.observe(this, 3, this.viewModel!!.emailVerificationLiveData, viewLifecycleOwner)

            val verifyViewModel = this.viewModel!!
            val userId = SolreTorApplication.instance.currentUserId

            if (userId != null) {
                val userIdValue: Int = userId
                verifyViewModel.viewModelScope.launch(Dispatchers.IO) {
                    verifyViewModel.bindVerifiedObservable(userIdValue)
                }
            }
        }

        val subscriptionViewModel = this.viewModel!!
        val subscriptionRoomId = roomId.toInt()
        subscriptionViewModel.viewModelScope.launch(Dispatchers.IO) {
            subscriptionViewModel.loadSubscription(subscriptionRoomId)
        }

        this.viewModel!!.activeLiveChatLiveData.removeObservers(viewLifecycleOwner)
        this.viewModel!!.activeLiveChatLiveData.observe(viewLifecycleOwner, ChatRoomObserver(this, 4))

        val lifecycleActivity: FragmentActivity? = activity
        // The rooms list is observed only while the fragment is attached to an activity.
        if (lifecycleActivity != null) {
            // Rooms are observed on the view lifecycle; observers from earlier calls are removed first.
            chatRoomsViewModel!!.getRoomsObservable().removeObservers(viewLifecycleOwner)
            chatRoomsViewModel!!.getRoomsObservable().observe(viewLifecycleOwner, ChatRoomObserver(this, 5))
        }
        this.viewModel!!.toolTipsListInfo.removeObservers(viewLifecycleOwner)
        this.viewModel!!.toolTipsListInfo.observe(viewLifecycleOwner, ChatRoomObserver(this, 6))
        // Runs last, after every observer is in place.
        loadRoomData()
    }

    /**
     * Null entries are skipped, so views missing from the layout can be passed without checks.
     */
    fun setViewsVisibility(visibility: Int, vararg views: View?) {
        for (view in views) {
            if (view != null) {
                view.visibility = visibility
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /** The fragment's row listener; the SLA tile and the star observer reach the fragment through it. */
    open class MessageListener(@JvmField val fragment: ChatRoomFragment) : MessageAdapter.ActionListener

    open class ChatRoomFragmentListener(fragment: ChatRoomFragment) : MessageListener(fragment)

    /** Opens the long-press sheet for the message at position, with the rows that apply to it. */
    class MessageOptionsAction(private val fragment: ChatRoomFragment, private val position: Int) : FragmentManagerAction {
        override fun run(fragmentManager: FragmentManager) {
            val message = fragment.roomAdapter?.getMessageAt(position) ?: return
            val sheet = MessageLongClickSheet()
            sheet.arguments = Bundle().apply {
                putInt("message_position", position)
                putBoolean("is_current_user", message.isSenderTheLocalUser)
                putBoolean("to_starred", !message.getIsStarred())
                putBoolean("is_media_message", message.isMediaMessage())
                putBoolean("is_pdf_message", message.getMessageTypeInt() == 40)
            }
            sheet.show(fragmentManager, "MessageLongClickSheet")
        }
    }

    /**
     * Returning true tells onActivityResult that the destination was handled and stops any further
     * navigation there.
     */
    interface DeeplinkMatcher {
        fun matches(destination: String, fragment: ChatRoomFragment): Boolean
    }

    /**
     * Declares no methods; connectionCallback implements it with an empty object.
     */
    interface ConnectionCallback

    /**
     * Lets work that needs the parent fragment manager run through runWithParentFragmentManager.
     */
    interface FragmentManagerAction {
        fun run(fragmentManager: FragmentManager)
    }

    companion object {
        @JvmField
        val DEFAULT_ROOM_ID = 0

        @JvmStatic
        fun runWithParentFragmentManager(fragment: ChatRoomFragment, action: FragmentManagerAction) {
            try {
                action.run(fragment.parentFragmentManager)
            } catch (e: IllegalStateException) {
            }
        }
    }

}

/** Closed, disabled and frozen rooms take no new messages. */
fun DashboardRoom.isMessagingDisabled(): Boolean = roomStatusCode == SubscriptionStatus.CLOSED.code ||
        roomStatusCode == SubscriptionStatus.DISABLED.code || roomStatusCode == SubscriptionStatus.FROZEN.code
