/*
 * Drives the main dashboard screen: it binds a RecyclerView adapter, connects several view models'
 * LiveData to DashboardObserver instances told apart by small integers, and routes pending deep
 * links from the navigation store to chat rooms, settings, web pages and other screens.
 * onViewCreated gets the view models from the host activity and sets up observers and listeners
 * that last for the view's life. onResume re-attaches the per-resume observers, runs a
 * reactivation check at most once a day and may ask for an app review. handleNavigation reads the
 * stored route, dispatches it and usually clears it, but chat-room links can stay stored so a
 * later call can retry once the room list contains the target. Companion helpers refresh the
 * dashboard now, or flag a refresh for the next resume when it is not showing.
 */
package com.solretor.talkspaceapp.dashboard.main

import com.solretor.talkspaceapp.dashboard.currentDashboard
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.experiment.BaseFragment
import app.braze.ui.BrazeBottomSheetArgs
import app.chatroom.ChatRoomFragmentArgs
import app.clicks.ClickHandler
import app.tortarex.DralaLioFragmentArgs
import app.tortarex.DralaLioViewModel
import com.appboy.Appboy
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.ClientReactivationResponse
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.main.brasaLix.WelcomeVideoPlayer
import com.solretor.talkspaceapp.lanvoVex.LanvoVexActivity
import com.solretor.talkspaceapp.sockets.SocketManager
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import com.solretor.talkspaceapp.ui.activities.ReactivationWebViewActivity
import dashboard.viewmodel.AppReviewCompleteListener
import dashboard.viewmodel.BookingDataStore
import dashboard.viewmodel.DashboardMainTask
import dashboard.viewmodel.DashboardObserver
import dashboard.viewmodel.DashboardViewModel
import dashboard.viewmodel.SettingsClickListener
import app.deeplink.AppComponent
import app.deeplink.BrazeDataEntity
import app.deeplink.ChatRoomData
import app.deeplink.BrazeActionType
import app.deeplink.ChatRoomPath
import app.deeplink.DeepLinkData
import app.deeplink.CorePrefGroup
import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.DeeplinksPackage
import app.deeplink.UrlDeeplinkData
import app.chat.adapter.LongPressHandler
import app.chat2.DashboardRoom
import app.chat2.DashboardTool
import app.datetime.ReadReceiptsViewModel
import app.resource.Resource
import app.survey.model.ClientSurvey
import app.tracking.AnalyticsTracker
import app.util.getViewModelFromActivity
import app.util.log
import app.util.navigateSafely
import app.util.setInvisible
import app.util.setVisible
import app.util.setVisibleIf
import app.brasalix.WelcomeVideoData
import app.ui.state.EmergencyResourcesViewHolder
import app.ui.state.StateListener
import java.lang.ref.WeakReference
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class DashboardMainFragment: BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_dashboard_main

    /**
     * Assigned in onViewCreated from the host activity's view model store, so onResume and
     * handleNavigation need the view to have been created first.
     */
    lateinit var dashboardViewModel: DashboardViewModel
    private lateinit var acksViewModel: ReadReceiptsViewModel
    lateinit var dralaLioViewModel: DralaLioViewModel

    private val settingsImageView by lazy { rootView.findViewById<AppCompatImageView>(R.id.settings_imageView) }
    val recyclerView by lazy { rootView.findViewById<RecyclerView>(R.id.recyclerView) }
    val solretorLogoImageView by lazy { rootView.findViewById<AppCompatImageView>(R.id.solretor_logo) }
    val dashboardLoading by lazy { rootView.findViewById<ContentLoadingProgressBar>(R.id.dashboard_loading) }
    private val emergencyResourcesTextView by lazy { rootView.findViewById<TextView>(R.id.emergency_resources_textView) }

    var dralaLioLiveData: LiveData<Resource<ClientSurvey>>? = null
    var roomIdsLiveData: LiveData<Resource<List<Long>>>? = null
    var chatRoomsLiveData: LiveData<Resource<ArrayList<DashboardRoom>>>? = null
    private var contentCardsLiveData: LiveData<ArrayList<DashboardTool>>? = null
    private var therapistsLiveData: LiveData<Resource<List<WelcomeVideoData>>>? = null
    /**
     * Assigned only when the daily reactivation check runs in onResume; reactivationObserver reads
     * it, which is safe because that observer is attached only after the assignment.
     */
    private lateinit var reactivationLiveData: LiveData<ClientReactivationResponse>
    private var navigationEventLiveData: LiveData<Resource<BookingDataStore.LiveVideoBookingToolData?>>? = null

    /**
     * Runs once per check. It opens the reactivation web view only when the response says so,
     * records the check time in preferences and in memory, then removes itself so later emissions
     * are ignored until the next daily check.
     */
    private val reactivationObserver = object : Observer<ClientReactivationResponse> {
        override fun onChanged(clientReactivationResponse: ClientReactivationResponse) {
            if (clientReactivationResponse.shouldReactivate) ReactivationWebViewActivity.startReactivation(this@DashboardMainFragment, clientReactivationResponse.reactivationUrl)
            val currentTimeMillis = System.currentTimeMillis()
            dashboardState.lastReactivationCheckTime.set(currentTimeMillis)
            lastReactivationMillis = currentTimeMillis
            reactivationLiveData.removeObserver(this)
        }
    }

    private val appComponent = AppComponent()
    /**
     * Preference group that supplies the reactivation timestamp, the email-verified flag and the
     * partner invite code used below.
     */
    private val dashboardState: CorePrefGroup = appComponent.core
    private val navigationStore: DeeplinksPackage = appComponent.navigationStore

    /**
     * Read once when the fragment is constructed and updated by reactivationObserver, so onResume
     * can apply the 24-hour gate without reading preferences again.
     */
    private var lastReactivationMillis: Long = dashboardState.lastReactivationCheckTime.getOrDefault()

    /**
     * Given to the adapter. When a welcome video is tapped it logs an analytics event and starts
     * WelcomeVideoPlayer with the URL, id and title as extras; if the fragment is detached,
     * context is null and nothing starts.
     */
    private val welcomeVideoListener = object : StateListener {
        override fun onEvent(welcomeVideoUrl: String, id: Int, position: Int, title: String) {
            AnalyticsTracker.getInstance().clientClicksWelcomeVideo(id, title)

            val intent = Intent(context, WelcomeVideoPlayer::class.java)
            intent.putExtra("video_streaming_url", welcomeVideoUrl)
            intent.putExtra("video_id", id)
            intent.putExtra("video_title", title)
            context?.startActivity(intent)
        }
    }

    var adapter = DashboardMainFragmentAdapter(welcomeVideoListener)
    /**
     * Counts consecutive findTargetRoom calls whose target room was missing from the list. The
     * route is dropped once three misses have been counted.
     */
    private var deepLinkRetryCount = 0
    /**
     * One-shot flag read by the adapter data observer: the next insertion scrolls to the top and
     * clears it.
     */
    var pendingScrollToTop = false
    private var lastItemVisible: Boolean = false
    /**
     * Therapist key of the room named by the last reactivation result. findTargetRoom ignores
     * links to that room while its therapist key still matches this value.
     */
    private var lastDeepLinkTherapistKey = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 10101 is handled here; other results go to super. The chat rooms are
        // refreshed first, whatever destination the result carries.
        if (requestCode == 10101) {
            "onActivityResult() - back from WebViewActivity".log()
            "onActivityResult() - updating chat rooms".log()
            refreshOnUiThread()
            val bundle = data?.extras ?: return
            val destination = bundle.getString("destinationKey")
            if ("valueDashboard" == destination) {
            } else if ("valueChatRoom" == destination) {
                // A missing roomIdKey ends handling after the refresh, with no deep link stored.
                val roomId = bundle.getString("roomIdKey")?.toLong() ?: return
                val therapistKey = adapter.therapistKeyForRoom(roomId)
                // Remembering the room's current therapist key lets findTargetRoom skip this room
                // until the adapter reports a different key for it.
                lastDeepLinkTherapistKey = therapistKey
                val deeplink = DashboardDeeplinkFactory().createChatroomDeeplink(roomId)
                // A dashboard route with default data means the factory produced nothing usable,
                // so it is only logged and no route is stored.
                if (deeplink.deeplink == "dashboard" && deeplink.deeplinkData == DeepLinkData()) {
                    "You didn't set a deeplink!!!!".log()
                } else {
                    AppComponent().navigationStore.setRoute(deeplink)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPause() {
        // Clears SocketManager's stored view model references while paused; onResume registers the
        // rooms again with registerAllRooms.
        SocketManager.cleanPreviousViewModelReferences()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Each LiveData below has its old observers removed before a new DashboardObserver is
        // attached, so repeated resumes do not stack observers on the same source.
        contentCardsLiveData?.removeObservers(viewLifecycleOwner)
        contentCardsLiveData = dashboardViewModel.dashboardItems
        contentCardsLiveData?.observe(viewLifecycleOwner, DashboardObserver(this, 3))

        dashboardViewModel.fetchUserId()

        therapistsLiveData?.removeObservers(viewLifecycleOwner)
        // The fetch is started before the brasaLix LiveData is read and observed.
        dashboardViewModel.fetchBrasaLix()
        therapistsLiveData = dashboardViewModel.reactivationRepository.brasaLix
        therapistsLiveData?.observe(viewLifecycleOwner, DashboardObserver(this, 4))

        navigationEventLiveData?.removeObservers(viewLifecycleOwner)
        navigationEventLiveData = dashboardViewModel.reactivationRepository.bookingToolEvents
        navigationEventLiveData?.observe(viewLifecycleOwner, DashboardObserver(this, 5))

        roomIdsLiveData = dralaLioViewModel.activeSurveyIds
        dralaLioLiveData = dralaLioViewModel.surveys
        dralaLioLiveData?.removeObservers(viewLifecycleOwner)
        dralaLioLiveData?.observe(viewLifecycleOwner, DashboardObserver(this, 6))

        // only check the server every 24 hours
        if (System.currentTimeMillis() - lastReactivationMillis >= 86400000) {
            // Example: with the last check at time T, a resume at T plus 23 hours skips this
            // block, while a resume at T plus 25 hours requests a new reactivation response.
            reactivationLiveData = dashboardViewModel.observeReactivation(null)
            reactivationLiveData.removeObservers(viewLifecycleOwner)
            reactivationLiveData.observe(viewLifecycleOwner, reactivationObserver)
        }

        // Re-registers the rooms with the socket manager after onPause cleared its references.
        SocketManager.registerAllRooms(dashboardViewModel)

        // Request refresh of content cards any time the app resumes
        Appboy.getInstance(SolreTorApplication.instance).requestContentCardsRefresh(false)
        // Set by refreshDashboardOrDefer when a refresh was requested while this screen was not
        // the current fragment. Passing false clears the flag before the refresh actually runs.
        if (pendingRefresh) {
            refreshDashboardOrDefer(false)
            refreshOnUiThread()
        }

        // requestReview returns early unless the preference asks for a review, so calling it on
        // every resume is cheap.
        requestReview(this)

        activity?.runOnUiThread(DashboardMainTask(this, 1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as DashboardNavHostActivity).mainFragment = WeakReference(this)

        emergencyResourcesTextView.let {
            val viewHolder = EmergencyResourcesViewHolder(it, isInDashboard = true)
            viewHolder.bind("")
        }

        recyclerView.adapter = adapter

        settingsImageView.setOnClickListener(SettingsClickListener)

        // All three view models are scoped to the activity, so they outlive this fragment's view
        // and are shared with other fragments of the same activity.
        dashboardViewModel = DashboardViewModel::class.java.getViewModelFromActivity(activity as AppCompatActivity)
        acksViewModel = ReadReceiptsViewModel::class.java.getViewModelFromActivity(activity as AppCompatActivity)
        dralaLioViewModel = DralaLioViewModel::class.java.getViewModelFromActivity(activity as AppCompatActivity)

        chatRoomsLiveData = dashboardViewModel.getRoomsObservable()
        chatRoomsLiveData?.observe(viewLifecycleOwner, DashboardObserver(this, 0))

        acksViewModel.getNextScreenLiveData().observe(viewLifecycleOwner, DashboardObserver(this, 1))

        // Runs on every insertion but acts only while pendingScrollToTop is set, then clears it so
        // later inserts keep the user's scroll position.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (pendingScrollToTop) {
                    pendingScrollToTop = false // Only do this once

                    //scroll automatically to top
                    recyclerView.scrollToPosition(0)

                    //special case for when user verifies email
                    if (dashboardState.userJustVerifiedEmail.getOrDefault()) {
                        val candidate: DashboardRoom? =
                            adapter.currentList.filterIsInstance<DashboardRoom>().firstOrNull()

                        // Navigation happens only when the list holds exactly one room; with zero
                        // or several rooms, the just-verified user stays on the dashboard.
                        if (adapter.currentList.filterIsInstance<DashboardRoom>().size == 1) {
                            if (candidate != null) {
                                val navController = recyclerView.findNavController()
                                val args = ChatRoomFragmentArgs.Builder(
                                    candidate.roomId.toInt(),
                                    candidate.clientsJson,
                                    candidate.subtitle,
                                    candidate.avatarUrl,
                                    candidate.roomType,
                                    candidate.firstName + " " + candidate.lastName
                                ).build().toBundle()
                                navController.navigateSafely(R.id.action_dashboardMainFragment_to_chatRoomFragment, args)
                            }
                        }
                    }
                }
            }
        })

        // A non-empty invite code is sent to the view model and then cleared, so it is processed
        // only once across later view creations.
        dashboardState.partnerInvitePrefs.inviteKeyPref.get()?.takeIf { it.isNotEmpty() }?.let { userCode ->
            dashboardViewModel.processPartnerInvitation(userCode)
            dashboardState.partnerInvitePrefs.clearInvite()
        }

        // Subscriptions are observed before the refresh is requested, so the refreshed value
        // reaches the observer.
        dashboardViewModel.subscriptions.observe(viewLifecycleOwner, DashboardObserver(this, 2))
        dashboardViewModel.refreshSubscriptions()

        // Removing earlier scroll listeners keeps exactly one listener on the list.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Returns early unless a LinearLayoutManager is in use and the last visible
                    // position maps to a laid-out view and holder.
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    val lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition()
                    if (lastVisibleItemIndex == RecyclerView.NO_POSITION) return
                    val lastVisibleItem = layoutManager.findViewByPosition(lastVisibleItemIndex) ?: return
                    val lastVisibleViewHolder = recyclerView.getChildViewHolder(lastVisibleItem) ?: return

                    // If the last visible row is the in-list emergency resources row and its
                    // bottom is above the list's bottom, that row is hidden and lastItemVisible is
                    // set, so the fixed text view is shown in its place. Any other last row clears
                    // the flag.
                    if (lastVisibleViewHolder is EmergencyResourcesViewHolder) {
                        if (lastVisibleViewHolder.itemView.bottom < recyclerView.bottom) {
                            lastItemVisible = true
                            lastVisibleViewHolder.itemView.setInvisible()
                        } else {
                            lastItemVisible = false
                            lastVisibleViewHolder.itemView.setVisible()
                        }
                    } else {
                        lastItemVisible = false
                    }

                    updateEmergencyResourcesVisibility()
                }
            }
        )

        // Debug-only shortcuts: the logo gets long-press and click handlers, and its color filter
        // is removed.
        if (SolreTorApplication.instance.isDebuggable) {
            solretorLogoImageView.setOnLongClickListener(LongPressHandler(this))
            solretorLogoImageView.colorFilter = null
            solretorLogoImageView.setOnClickListener(ClickHandler(this))
        }
    }

    /**
     * Dispatches the route stored for the Dashboard path. The chat-room and room-management
     * branches leave clearing to findTargetRoom; every other branch clears the route itself.
     */
    fun handleNavigation(chatrooms: List<DashboardRoom>) {
        when (navigationStore.getNextScreen(ChatRoomPath.Dashboard)) {
            ChatRoomPath.Chatroom -> {
                handleChatRoomDeepLink(chatrooms)
            }
            ChatRoomPath.RoomManagement -> {
                handleManageRoomDeepLink(chatrooms)
            }
            ChatRoomPath.Settings -> {
                handleSettingsDeepLink()
            }
            ChatRoomPath.WebView -> {
                handleWebPageDeepLink()
            }
            ChatRoomPath.SurveysPage -> {
                handleSurveysPageDeepLink()
            }
            ChatRoomPath.Referral -> {
                handleReferFriendDeepLink()
            }
            // With no next screen, a Braze action may be pending instead. Feedback opens the
            // bottom sheet only when its data is present, and the route is cleared after any
            // outcome.
            null -> {
                when (navigationStore.findAction(ChatRoomPath.Dashboard)) {
                    BrazeActionType.Feedback -> {
                        (navigationStore.getData() as BrazeDataEntity?)?.let { data ->
                            val args = BrazeBottomSheetArgs.Builder(data.brazeDataJson).build()
                            findNavController().navigateSafely(R.id.action_dashboardMainFragment_to_brazeBottomSheet,
                                args.toBundle()
                            )
                        }
                    }
                    null -> {
                        "No action".log()
                    }
                    else -> {
                        // Unsupported actions are sent to Crashlytics as non-fatal exceptions that
                        // include the route's deeplink value.
                        val action = navigationStore.getRoute()?.deeplink
                        FirebaseCrashlytics.getInstance().recordException(Throwable("Dashboard is not equipped to handle this action: $action"))
                    }
                }
                navigationStore.setRoute(null)
            }
            else -> {
                val action = navigationStore.getRoute()?.deeplink
                FirebaseCrashlytics.getInstance().recordException(Throwable("Dashboard is not equipped to navigate to this path: $action"))
                navigationStore.setRoute(null)
            }
        }
    }

    private fun handleSettingsDeepLink() {
        recyclerView.findNavController().navigateSafely(R.id.action_dashboardMainFragment_to_settingsFragment)
        navigationStore.setRoute(null)
    }

    private fun handleWebPageDeepLink() {
        // If no URL data is stored, the web view is still started, with an empty string.
        val dataRaw = navigationStore.getData() as UrlDeeplinkData?
        val urlData = dataRaw?.getUrl() ?: ""
        DefaultWebViewActivity.startFromFragment(this, urlData)
        navigationStore.setRoute(null)
        }

    private fun handleSurveysPageDeepLink() {
        val data = (navigationStore.getData() as ChatRoomData?)
        // A room id of -1 counts as no room. The route is cleared before the check, so the link is
        // used up even when nothing opens.
        var roomId: Long? = data?.roomId?.takeIf { it != -1L }
        navigationStore.setRoute(null)
        if (roomId != null) {
            val navController = findNavController()
            val args = DralaLioFragmentArgs.Builder(roomId).build().toBundle()
            navController.navigateSafely(R.id.action_dashboardMainFragment_to_dralaLioViewFragment, args)
            }
        }

    private fun handleReferFriendDeepLink() {
        val intent = Intent(context, LanvoVexActivity::class.java)
        startActivity(intent)
        navigationStore.setRoute(null)
    }

    /**
     * A room is opened only if findTargetRoom returns one; otherwise the route may stay stored for
     * a retry on a later call.
     */
    private fun handleChatRoomDeepLink(chatrooms: List<DashboardRoom>) {
        findTargetRoom(chatrooms)?.let { room ->
            val navController = findNavController()
            val args = ChatRoomFragmentArgs.Builder(
                room.roomId.toInt(),
                room.clientsJson,
                room.subtitle,
                room.avatarUrl,
                room.roomType,
                room.firstName + " " + room.lastName
            ).build().toBundle()
            navController.navigateSafely(R.id.action_dashboardMainFragment_to_chatRoomFragment, args)
        }
    }
    private fun handleManageRoomDeepLink(chatrooms: List<DashboardRoom>) {
        findTargetRoom(chatrooms)?.let { room ->
            val navController = recyclerView.findNavController()
            val actionData = Bundle().apply {
                putInt("roomId", room.roomId.toInt())
            }
            navController.navigateSafely(R.id.action_dashboardMainFragment_to_roomManagementFragment, actionData)
        }
    }

    /**
     * Resolves the route's room id against the given list. With no id, the route is cleared. An id
     * of 0 picks the first "private_room". A matching room is returned unless its therapist key
     * still equals lastDeepLinkTherapistKey. A missing room is retried.
     */
    private fun findTargetRoom(chatrooms: List<DashboardRoom>): DashboardRoom? {
        val navData = navigationStore.getData() as ChatRoomData?
        val targetId = navData?.roomId

        if (targetId == null) {
            navigationStore.setRoute(null)
            deepLinkRetryCount = 0
            return null
        }

        // Id 0 does not clear the route here and returns null when no private room exists.
        if (targetId == 0L) {
            deepLinkRetryCount = 0
            return chatrooms.firstOrNull { it.roomType == "private_room" }
        }

        val room = chatrooms.firstOrNull { it.roomId == targetId }

        return when {
            room != null -> {
                deepLinkRetryCount = 0
                val therapistKey = adapter.therapistKeyForRoom(targetId)
                // If the key matches, null is returned while the route stays stored. A later call
                // with a changed key opens the room and resets the remembered key.
                if (lastDeepLinkTherapistKey == therapistKey) {
                    "Ignoring deep link to chat room because the therapist in that room has not changed yet since reactivation".log()
                    null
                } else {
                    lastDeepLinkTherapistKey = ""
                    room
                }
            }

            // Example: a missing room makes calls one to three return null and raise the count
            // from 0 to 3; the fourth call finds the count at 3, clears the route and resets the
            // count.
            deepLinkRetryCount >= 3 -> {
                navigationStore.setRoute(null)
                deepLinkRetryCount = 0
                null
            }

            else -> {
                deepLinkRetryCount++
                null
            }
        }
    }

    /**
     * Safe to call from any thread. It does nothing if the fragment has no activity.
     */
    fun refreshOnUiThread() {
        activity?.runOnUiThread(DashboardMainTask(this, 0))
    }

    fun updateEmergencyResourcesVisibility() {
        // The fixed text view shows when the list's own emergency row was hidden by the scroll
        // listener or when the adapter reports the resources as visible.
        emergencyResourcesTextView.setVisibleIf({ lastItemVisible || adapter.emergencyResourcesVisible }, false)
    }

    /**
     * Holds the activity weakly so the pending review request does not keep a destroyed activity
     * in memory. The flow launches only after a successful request and while the activity is
     * neither destroyed nor finishing.
     */
    class ReviewCompleteListener(activity: Activity, val reviewManager: ReviewManager) : OnCompleteListener<ReviewInfo> {
        var activityRef: WeakReference<Activity> = WeakReference(activity)
        override fun onComplete(task: Task<ReviewInfo>) {
            if (!task.isSuccessful) return
            val activityToLaunch = activityRef.get() ?: return
            if (activityToLaunch.isDestroyed || activityToLaunch.isFinishing) return
            val reviewInfo = task.result
            val flow = reviewManager.launchReviewFlow(activityToLaunch, reviewInfo)
            flow.addOnCompleteListener(AppReviewCompleteListener)
        }
    }

    companion object {
        /**
         * Static flag shared by every instance. refreshDashboardOrDefer sets it and onResume
         * consumes it.
         */
        var pendingRefresh = false

        /**
         * Gated by the requestAppReview preference and by the fragment being attached. The
         * analytics event is tracked when the request is issued, for authenticated users only, not
         * when the review flow ends. A NullPointerException from the review API is reported to
         * Crashlytics, not rethrown.
         */
        fun requestReview(fragment: Fragment) {
            if (!AppComponent().dashboard.requestAppReview.getOrDefault()) return
            val context = fragment.context ?: return
            val activity = fragment.activity ?: return
            try {
                val reviewManager = ReviewManagerFactory.create(context)
                reviewManager.requestReviewFlow()
                    .addOnCompleteListener(ReviewCompleteListener(activity, reviewManager))
                if (AnalyticsTracker.getInstance().isAuthenticated) {
                    try {
                        val trackingData: JSONObject = AnalyticsTracker.buildCommonProperties()
                        SolreTorApplication.instance.mixpanel.track(
                            "App Review Triggered",
                            trackingData
                        )
                    } catch (e: JSONException) {
                    }
                }
            } catch (e: NullPointerException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        /**
         * With true, the refresh runs now if the current dashboard fragment is this type, and the
         * flag is cleared. Otherwise the flag is set so the next onResume refreshes. With false,
         * the flag is simply cleared.
         */
        fun refreshDashboardOrDefer(updateWithoutDefer: Boolean) {
            val needsDefer: Boolean = if (updateWithoutDefer) {
                val dash = SolreTorApplication.instance.currentDashboard
                val current = dash?.currentFragment
                if (current is DashboardMainFragment) {
                    current.refreshOnUiThread()
                    false // Not retrying
                } else {
                    true // Try again next time
                }
            } else {
                false // Clear the pending refresh
            }
            pendingRefresh = needsDefer
        }

        /**
         * Like refreshDashboardOrDefer but never defers: when the main fragment is not current,
         * the request is dropped and pendingRefresh is left as it was.
         */
        fun refreshDashboardIfVisible(updateWithoutDefer: Boolean) {
            if (updateWithoutDefer) {
                val dash = SolreTorApplication.instance.currentDashboard
                val current = dash?.currentFragment
                if (current is DashboardMainFragment) {
                    val activity = current.activity
                    activity?.runOnUiThread(DashboardMainTask(current, 0))
                }
            }
        }
    }

}
