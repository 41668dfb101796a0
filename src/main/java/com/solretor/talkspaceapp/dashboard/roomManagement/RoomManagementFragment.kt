/*
 * Builds the room details screen: a header for the room's provider, a "live sessions" list, a
 * book-a-session button, a tools section and an optional "My room" section. Each onResume hides
 * the content, shows a spinner and asks the view model to load the room, with a fresh observer
 * registered for the result. bindRoom then fills the header, builds the options list through
 * PreferenceScreenBuilder and picks a contextual reminder from the room's entitlements and session
 * status. It ends in finishBind, which adds the remaining rows, reveals the content and acts once
 * on any pending navigation route. shouldOpenScheduling is shared state: bindRoom sets it and
 * finishBind reads it in the same pass.
 */
package com.solretor.talkspaceapp.dashboard.roomManagement

import app.tracking.AnalyticsTracker
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.transition.TransitionManager
import app.experiment.BaseFragment
import booking.LiveSessionBookingResponse
import app.clicks.ClickHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import app.deeplink.AppComponent
import app.deeplink.BookingChatRoomData
import app.deeplink.ChatRoomPath
import app.util.applyCardElevation
import app.util.color
import app.util.formatDate
import app.util.getString3
import app.util.getString2
import app.util.getViewModelFromActivity
import app.util.loadImage
import app.util.parseDate
import app.util.getQuantityString2
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import app.util.showToast
import org.json.JSONException
import app.chat.media.PreferenceScreenBuilder
import app.resource.Resource
import roommanagement.BookSessionViewHolder
import app.roommanagement.RoomManagementClickListener
import app.roommanagement.RoomManagementData
import app.roommanagement.RoomManagementFragmentArgs
import app.roommanagement.BookingViewHolder as RoomManagementLvsBookingViewHolder
import app.roommanagement.RoomSessionObserver
import app.chat2.SchedulingFlowChartInfo
import app.chat2.SubscriptionStatus
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class RoomManagementFragment : BaseFragment() {

    /**
     * Each of these views is found in rootLayout on first read and then cached by its lazy
     * delegate, so every later read returns that same view object; reading one before rootLayout
     * holds the inflated layout would fail.
     */
    private val backButtonView: AppCompatImageView by lazy {
        rootLayout.findViewById(R.id.room_management_back_button)
    }

    private val roomManagementGroup: androidx.constraintlayout.widget.Group by lazy {
        rootLayout.findViewById(R.id.room_management_group)
    }

    private val therapistAvailabilityIconImageView: AppCompatImageView by lazy {
        rootLayout.findViewById(R.id.room_management_therapist_availability_icon)
    }
    private val therapistAvailabilityTextView: TextView by lazy {
        rootLayout.findViewById(R.id.room_management_therapist_availability)
    }

    private val allItemsConstraintLayout: ConstraintLayout by lazy {
        rootLayout.findViewById(R.id.all_items_constraintLayout)
    }

    private val roomManagementContainer: ConstraintLayout by lazy {
        rootLayout.findViewById(R.id.room_management_container)
    }

    private val loadingProgressBar: ContentLoadingProgressBar by lazy {
        rootLayout.findViewById(R.id.room_management_loading_view)
    }

    private val roomManagementAvatarImageView: AppCompatImageView by lazy {
        rootLayout.findViewById(R.id.room_management_therapist_image)
    }
    private val coupleAvatarImageView: AppCompatImageView by lazy {
        rootLayout.findViewById(R.id.couple_profile_imageView)
    }
    private val therapistAvatarBackgroundView: View by lazy {
        rootLayout.findViewById(R.id.therapist_profile_bg_view)
    }
    private val therapistAvatarImageView: AppCompatImageView by lazy {
        rootLayout.findViewById(R.id.therapist_profile_imageView)
    }
    private val sinceTextView: TextView by lazy {
        rootLayout.findViewById(R.id.since_textView)
    }
    private val therapistNameView: TextView by lazy {
        rootLayout.findViewById(R.id.room_management_therapist_name)
    }
    private val clickListenerView: View by lazy {
        rootLayout.findViewById(R.id.room_management_therapist_click_listener)
    }
    private val roomManagementOptionsLinearLayout: LinearLayout by lazy {
        rootLayout.findViewById(R.id.room_management_options)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_management
    }

    // The views above are looked up once, so the screen keeps its first layout when it is shown again.
    private var keptView: View? = null

    /**
     * The first inflated view is kept and handed back on later calls, after being detached from
     * any old parent, so the lazily cached views above still belong to the view on screen; a new
     * inflation would leave them pointing at views that are no longer shown.
     */
    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View? =
        keptView?.also { (it.parent as? android.view.ViewGroup)?.removeView(it) }
            ?: super.onCreateView(inflater, container, savedInstanceState).also { keptView = it }
    /**
     * Assigned in onCreate; reading it earlier throws Kotlin's
     * UninitializedPropertyAccessException.
     */
    lateinit var roomManagementViewModel: RoomManagementViewModel
    /**
     * Controls the live sessions list in bindRoom: null adds no session rows, an empty list adds
     * one status or reminder row, and otherwise one booking row is added per entry. It is the same
     * storage as liveSessionBookingResponseList.
     */
    var options: ArrayList<LiveSessionBookingResponse>? = null
    /**
     * Passed into every booking row and also required, together with known availability and an
     * active subscription, for the book button to be enabled.
     */
    var optionsEnabled: Boolean = false
    /**
     * Only its current value is read, once per bindRoom; nothing here observes it, so a later
     * change shows up only on the next bind.
     */
    var subscriptionState: LiveData<Resource<SchedulingFlowChartInfo>>? = null
    /**
     * Written by bindRoom from the book button's enabled state and read by finishBind to decide
     * whether a pending in-room scheduler route opens the web page.
     */
    private var shouldOpenScheduling = false
    /**
     * Starts at 2; it shares its storage with initialSubscriptionPlanState.
     */
    var loadingStep = 2

    // The names the room's loading steps use for the fields above.
    var liveSessionBookingResponseList: ArrayList<LiveSessionBookingResponse>? by this::options
    /**
     * Kotlin property delegation to a property reference passes every get and set straight to the
     * named property, so each alias and its field hold a single value and writing either one
     * changes both.
     */
    var initialSubscriptionPlanState: Int by this::loadingStep
    var chatmodeSubscription: LiveData<Resource<SchedulingFlowChartInfo>>? by this::subscriptionState

    /**
     * Getting the view model here means it exists before onResume registers its observer and
     * before bindRoom or bindIntroSlot read planState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomManagementViewModel = RoomManagementViewModel::class.java.getViewModelFromActivity(activity)
    }


    /**
     * Runs on every return to the foreground, so each return resets the screen to its loading
     * state and reloads the room rather than relying on data bound earlier.
     */
    override fun onResume() {
        super.onResume()
        roomManagementGroup.setInvisible()
        therapistAvailabilityIconImageView.setInvisible()
        therapistAvailabilityTextView.setInvisible()
        allItemsConstraintLayout.setInvisible()
        // Starting the delayed transition before the spinner is shown lets the framework animate
        // the change from the hidden content to the spinner.
        TransitionManager.beginDelayedTransition(roomManagementContainer)
        loadingProgressBar.setVisible()

        arguments?.let {
            val currentRoomId = RoomManagementFragmentArgs.fromBundle(it).roomId
            // Observers from an earlier resume are removed, and the holder is replaced, because
            // LiveData replays its latest value to a new observer; without the swap the previous
            // room's data would be delivered again and two observers would bind on each emission.
            roomManagementViewModel.currentRoomManagementData.removeObservers(viewLifecycleOwner)
            roomManagementViewModel.currentRoomManagementData = MutableLiveData()
            roomManagementViewModel.currentRoomManagementData.observe(
                viewLifecycleOwner,
                RoomSessionObserver(
                    this@RoomManagementFragment,
                    currentRoomId
                )
            )
            // The load is requested only after the new holder is observed, so whatever the view
            // model publishes to currentRoomManagementData from now on reaches the new observer.
            // Without arguments nothing is loaded, a toast is shown (duration 1 is
            // Toast.LENGTH_LONG) and the spinner stays up.
            roomManagementViewModel.loadRoomManagementData(currentRoomId)
        } ?: run {
            "There has been an error, try again".showToast(duration = 1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.getInstance()
        // A JSONException while building or sending the "Room details viewed" event is caught and
        // dropped, so an analytics failure cannot stop the back button from being wired below.
        try {
            val properties = AnalyticsTracker.buildCommonProperties()
            SolreTorApplication.instance.mixpanel.track("Room details viewed", properties)
        } catch (e: JSONException) {
        }

        backButtonView.setOnClickListener(ClickHandler(this))
    }

    /**
     * Fills the whole screen from one RoomManagementData: the header first, then the live sessions
     * list, the book button and, through finishBind, the tools and "My room" sections plus any
     * pending navigation. The content stays hidden until finishBind reveals it.
     */
    @SuppressLint("SetTextI18n")
    fun bindRoom(roomData: RoomManagementData) {
        allItemsConstraintLayout.setInvisible()

        // Room type is compared exactly, while the provider check ignores case, so "Psychiatrist"
        // also counts as a psychiatrist-only room.
        val isCoupleRoom = roomData.roomType == "couplesRoom"
        val isOnlyPsychiatristRoom = "psychiatrist".equals(roomData.providerType, ignoreCase = true)

        // A room with no match gets a placeholder icon with its tint cleared and shows firstName
        // as the title, with availability hidden; the avatar, since-date and click-listener setup
        // in the else branch are skipped for it.
        if (roomData.isNoMatch()) {
            roomManagementAvatarImageView.setVisible()
            roomManagementAvatarImageView.setImageResource(R.drawable.ic_no_matches_icon)
            roomManagementAvatarImageView.imageTintList = null
            coupleAvatarImageView.setGone()
            therapistAvatarBackgroundView.setGone()
            therapistAvatarImageView.setGone()
            therapistNameView.text = roomData.firstName

            therapistAvailabilityIconImageView.setInvisible()
            therapistAvailabilityTextView.setInvisible()
        } else {
            // Couple rooms show the couple image and load the provider avatar into the smaller
            // overlaid view; all other rooms load it into the single large avatar and hide the
            // couple views.
            if (isCoupleRoom) {
                roomManagementAvatarImageView.setInvisible()
                coupleAvatarImageView.setVisible()
                therapistAvatarBackgroundView.setVisible()
                therapistAvatarImageView.setVisible()
                therapistAvatarImageView.loadImage(roomData.avatarUrl)
            } else {
                roomManagementAvatarImageView.setVisible()

                roomManagementAvatarImageView.loadImage(roomData.avatarUrl)

                coupleAvatarImageView.setGone()
                therapistAvatarBackgroundView.setGone()
                therapistAvatarImageView.setGone()
            }

            // A null sinceDate hides the line instead of leaving text from an earlier bind in
            // place.
            roomData.sinceDate?.run {
                sinceTextView.setVisible()
                sinceTextView.text = R.string.My_provider_since_.getString2(this.formatDate(useShortFormat = true))
            } ?: run {
                sinceTextView.setGone()
            }

            // An empty titlePrefix shows lastName alone; otherwise the prefix and lastName are
            // joined by one space.
            therapistNameView.text = if (roomData.titlePrefix.isEmpty()) {
                roomData.lastName
            } else {
                "${roomData.titlePrefix} ${roomData.lastName}"
            }

            // Tapping the provider area hands this room to a RoomManagementClickListener built
            // with index 0; the tools rows in finishBind use 1 and 2 and the "My room" rows 3 and
            // 4.
            clickListenerView.setOnClickListener(
                RoomManagementClickListener(
                    this@RoomManagementFragment,
                    roomData,
                    0
                )
            )
            // only psychiatrists do not display availability
            if (isOnlyPsychiatristRoom) {
                therapistAvailabilityIconImageView.setInvisible()
                therapistAvailabilityTextView.setInvisible()
            } else if (roomData.isAvailabilityKnown) {
                // Availability is lowercased with Locale.ROOT, so "Available" matches "available"
                // on any device locale. Every value other than "available" and "time-off",
                // including an empty one, shows the "Off today" icon and label.
                val (iconResId, label) =
                    when (roomData.therapistAvailability.lowercase(Locale.ROOT)) {
                        "available" ->
                            Pair(
                                R.drawable.ic_dashboard_pt_working_today,
                                "Working today"
                            )

                        "time-off" ->
                            Pair(
                                R.drawable.ic_dashboard_pt_on_time_off,
                                "On time off"
                            )
                        else ->
                            Pair(
                                R.drawable.ic_dashboard_pt_off_today,
                                "Off today"
                            )
                    }
                therapistAvailabilityIconImageView.setImageResource(iconResId)
                therapistAvailabilityTextView.text = label
                therapistAvailabilityIconImageView.setVisible()
                therapistAvailabilityTextView.setVisible()
            } else {
                // When availability is not known, the header shows the matching agent label with
                // its own icon instead of a working-day status.
                val label = R.string.Matching_agent.getString3()
                therapistAvailabilityIconImageView.setImageResource(R.drawable.ic_dashboard_ct)
                therapistAvailabilityTextView.text = label
                therapistAvailabilityIconImageView.setVisible()
                therapistAvailabilityTextView.setVisible()
            }
        }

        // The builder appends its rows into the options layout; the container is passed along with
        // it.
        val optionsStage =
            PreferenceScreenBuilder(roomManagementOptionsLinearLayout, roomManagementContainer)
        // Old rows are cleared first, so a second bindRoom (each resume reloads) rebuilds the list
        // instead of appending duplicates.
        roomManagementOptionsLinearLayout.removeAllViews()
        var bookingVH: RoomManagementLvsBookingViewHolder? = null
        optionsStage.addCategory(R.string.live_sessions.getString3())
        // Copied to a local because options is a mutable property, which Kotlin will not
        // smart-cast after the null check.
        val currentOptions = options
        if (currentOptions != null) {
            if (currentOptions.isEmpty()) {
                roomManagementOptionsLinearLayout.apply {
                    val viewHolder = RoomManagementLvsBookingViewHolder(this)
                    if (roomData.isNoMatch()) {
                        viewHolder.showEmptyState()
                    } else if (roomData.liveVideoSessionStatus == null) {
                        val introLVZ = roomData.entitlements.find {
                            it.type == "introduction"
                        }
                        bindIntroSlot(viewHolder, introLVZ?.duration ?: 10)
                    } else {
                        // reminders apply to active, uncompleted couples or private rooms with counted credits
                        val isReminderEligible =
                            roomData.subscriptionInfo.isActiveSubscription() && !roomData.subscriptionInfo.isCompleted() &&
                                roomData.entitlements.isNotEmpty() &&
                                roomData.entitlements.any {
                                    it.credits != null
                                } &&
                                (roomData.roomType == "couplesRoom" || roomData.roomType == "privateRoom")
                        val followUpScheduled =
                            roomData.isSessionActive()


                        // The first matching branch wins: consultation providers always get
                        // oldCaseResult even if eligible, reminder-eligible rooms are tried next,
                        // and follow-up rules apply only to active sessions that were not
                        // reminder-eligible.
                        val result: ContextualReminderCaseResult = when {
                            roomData.providerType == "consultation" || roomData.providerType == "consultation_and_primary" -> {
                                oldCaseResult
                            }
                            isReminderEligible -> {
                                if (roomData.liveVideoSessionStatus != null) {
                                    // New contextual reminders for LVS / therapy
                                    val hasFreeSession =
                                        roomData.entitlements.any {
                                            it.type == "introduction" && (it.creditsRemaining ?: 0) > 0
                                        }
                                    val introSessionMinimumString =
                                        roomData.entitlements.find {
                                            it.type == "introduction"
                                        }?.duration ?: 10
                                    // These four status fields are tested only for null or not
                                    // null; their values are never read.
                                    val priorSessionsThisMonth = roomData.liveVideoSessionStatus?.priorSessionsThisMonth
                                    val nextSessionThisMonth = roomData.liveVideoSessionStatus?.nextSessionThisMonth
                                    val nextSessionUpcoming = roomData.liveVideoSessionStatus?.nextSessionUpcoming
                                    val priorSessionsOver = roomData.liveVideoSessionStatus?.priorSessionsOver
                                    val therapySessionEntitlement = roomData.entitlements.find {
                                        it.type == "therapy" && it.credits != null
                                    }
                                    // When no "therapy" entitlement has credits both counts fall
                                    // back to -1, which equals neither 1 nor 4, so such a room can
                                    // only reach the intro prompt or the error result.
                                    val therapySessionCount =
                                        therapySessionEntitlement?.credits ?: -1
                                    val therapySessionCountLeft =
                                        therapySessionEntitlement?.creditsRemaining ?: -1

                                    // Falls back to an empty string when there is no therapy
                                    // entitlement, which makes the parse below throw.
                                    val nextMonthDate =
                                        therapySessionEntitlement?.renewalDate ?: ""
                                    // Holds the renewal date rewritten as "MMM dd": 'T' becomes a
                                    // space and 'Z' is dropped so the text fits the UTC pattern
                                    // with milliseconds, then it is reformatted with English month
                                    // names. Any ParseException, including one from the empty
                                    // fallback or a date with no millisecond part, gives today's
                                    // date instead.
                                    val nDaysFromNow = try {
                                        val isoDateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).apply {
                                            timeZone = TimeZone.getTimeZone("UTC")
                                        }

                                        val date = isoDateFormatter.parse(nextMonthDate.replace("T", " ").replace("Z", ""))

                                        SimpleDateFormat("MMM dd", Locale.ENGLISH).format(date ?: Date())
                                    } catch (e: ParseException) {

                                        SimpleDateFormat("MMM dd", Locale.ENGLISH).format(Date())
                                    }

                                    // Branches are tried in order on the status nulls and the two
                                    // credit counts. For example, with nextSessionUpcoming set,
                                    // priorSessionsOver null, 4 credits and 3 remaining, the first
                                    // two branches fail on nulls, the 1-credit branches fail on
                                    // the count, the 4-left branch fails on 3, and the row gets
                                    // the "scheduled before, 1 scheduled this month" texts with
                                    // the count 3 and the formatted date.
                                    if (priorSessionsThisMonth == null && nextSessionThisMonth == null && nextSessionUpcoming == null && priorSessionsOver == null && hasFreeSession) {
                                        // PROMPT_TO_BOOK_INTRO_SESSION

                                        ContextualReminderCaseResult(
                                            LiveSessionCaseType.PROMPT_TO_BOOK_INTRO_SESSION,
                                            R.string.Lets_book_your_free_XX_min_intro_session.getString2(introSessionMinimumString),
                                            R.string.Its_a_great_way_for_you_and_your_provider_to_get_to_know_each_other.getString3()
                                        )


                                    } else if (priorSessionsThisMonth != null && nextSessionThisMonth == null && nextSessionUpcoming == null && priorSessionsOver == null && therapySessionCount == 1 && therapySessionCountLeft == 1) {
                                        // TC_1_LVS_NEVER_SCHEDULED_BEFORE

                                        ContextualReminderCaseResult(
                                            LiveSessionCaseType.TC_1_LVS_NEVER_SCHEDULED_BEFORE,
                                            R.string.Lets_book_your_first_XXmin_session.getString2(therapySessionEntitlement?.duration ?: 30),
                                            R.plurals.Your_plan_includes_n_sessions_each_month.getQuantityString2(therapySessionCountLeft, therapySessionCountLeft, nDaysFromNow)
                                        )


                                    } else if (nextSessionUpcoming != null && priorSessionsOver == null && therapySessionCount == 1 && therapySessionCountLeft == 1) {
                                        // TC_1_LVS_SCHEDULED_BEFORE_NONE_SCHEDULED_NOW

                                        ContextualReminderCaseResult(
                                            LiveSessionCaseType.TC_1_LVS_SCHEDULED_BEFORE_NONE_SCHEDULED_NOW,
                                            R.string.Its_time_to_book_another_live_video_session.getString2(nDaysFromNow),
                                            R.string.Book_your_session_before_your_monthly_credit_expires_on_date.getString2(nDaysFromNow)
                                        )


                                    } else if (nextSessionUpcoming != null && priorSessionsOver == null && therapySessionCount == 1 && therapySessionCountLeft == 0) {
                                        // TC_1_LVS_SCHEDULED_BEFORE_1_SCHEDULED_THIS_MONTH

                                        ContextualReminderCaseResult(
                                            LiveSessionCaseType.TC_1_LVS_SCHEDULED_BEFORE_1_SCHEDULED_THIS_MONTH,
                                            R.string.Next_months_credit_will_activate_on_date.getString2(nDaysFromNow),
                                            R.string.Until_then_you_can_schedule_an_additional_session.getString3()
                                        )


                                    } else if ((priorSessionsThisMonth != null || nextSessionThisMonth != null) && nextSessionUpcoming == null && priorSessionsOver == null && therapySessionCount == 4 && therapySessionCountLeft == 4) {
                                        // TC_4_LVS_NEVER_SCHEDULED_BEFORE

                                        ContextualReminderCaseResult(
                                            LiveSessionCaseType.TC_4_LVS_NEVER_SCHEDULED_BEFORE,
                                            R.string.Lets_book_your_first_XXmin_session.getString2(therapySessionEntitlement?.duration ?: 30),
                                            R.plurals.Your_plan_includes_n_sessions_each_month.getQuantityString2(therapySessionCountLeft, therapySessionCountLeft, nDaysFromNow)
                                        )


                                    } else if (nextSessionUpcoming != null && priorSessionsOver == null && therapySessionCount == 4 && therapySessionCountLeft == 4) {
                                        // TC_4_LVS_SCHEDULED_BEFORE_NONE_SCHEDULED_THIS_MONTH

                                        ContextualReminderCaseResult(
                                            LiveSessionCaseType.TC_4_LVS_SCHEDULED_BEFORE_NONE_SCHEDULED_THIS_MONTH,
                                            R.string.Your_plan_includes_4_sessions_each_month.getString3(),
                                            R.string.Book_your_sessions_before_your_credits_expire_on_date.getString2(nDaysFromNow)
                                        )


                                    } else if (nextSessionUpcoming != null && priorSessionsOver == null && therapySessionCount == 4 && therapySessionCountLeft == 3) {
                                        // TC_4_LVS_SCHEDULED_BEFORE_1_SCHEDULED_THIS_MONTH

                                        ContextualReminderCaseResult(
                                            LiveSessionCaseType.TC_4_LVS_SCHEDULED_BEFORE_1_SCHEDULED_THIS_MONTH,
                                            R.plurals.Your_plan_includes_n_more_sessions.getQuantityString2(therapySessionCountLeft, therapySessionCountLeft),
                                            R.string.Book_your_sessions_before_your_credits_expire_on_date.getString2(nDaysFromNow)
                                        )


                                    } else if (nextSessionUpcoming != null && priorSessionsOver == null && therapySessionCount == 4 && therapySessionCountLeft == 2) {
                                        // TC_4_LVS_SCHEDULED_BEFORE_2_SCHEDULED_THIS_MONTH

                                        ContextualReminderCaseResult(
                                            LiveSessionCaseType.TC_4_LVS_SCHEDULED_BEFORE_2_SCHEDULED_THIS_MONTH,
                                            R.plurals.Your_plan_includes_n_more_sessions.getQuantityString2(therapySessionCountLeft, therapySessionCountLeft),
                                            R.string.Book_your_sessions_before_your_credits_expire_on_date.getString2(nDaysFromNow)
                                        )



                                    } else if (nextSessionUpcoming != null && priorSessionsOver == null && therapySessionCount == 4 && therapySessionCountLeft == 1) {
                                        // TC_4_LVS_SCHEDULED_BEFORE_3_SCHEDULED_THIS_MONTH
                                        ContextualReminderCaseResult(
                                            LiveSessionCaseType.TC_4_LVS_SCHEDULED_BEFORE_3_SCHEDULED_THIS_MONTH,
                                            R.plurals.Your_plan_includes_n_more_sessions.getQuantityString2(therapySessionCountLeft, therapySessionCountLeft),
                                            R.string.Book_your_sessions_before_your_credits_expire_on_date.getString2(nDaysFromNow)
                                        )



                                    } else if (nextSessionUpcoming != null && priorSessionsOver == null && therapySessionCount == 4 && therapySessionCountLeft == 0) {
                                        // TC_4_LVS_SCHEDULED_BEFORE_4_SCHEDULED_THIS_MONTH
                                        ContextualReminderCaseResult(
                                            LiveSessionCaseType.TC_4_LVS_SCHEDULED_BEFORE_4_SCHEDULED_THIS_MONTH,
                                            R.string.Next_months_credits_will_activate_on_date.getString2(nDaysFromNow),
                                            R.string.Until_then_you_can_schedule_an_additional_session.getString3()
                                        )

                                    } else {
                                        // No rule matched, so the error result is returned and the
                                        // row falls back to the 10-minute intro slot below.
                                        liveSessionErrorResult
                                    }
                                } else {
                                    liveSessionErrorResult
                                }
                            }
                            followUpScheduled -> {
                                // Its status is null-checked again here because only the four
                                // evaluation fields from it are used by the rules below.
                                val sessionStatus = roomData.liveVideoSessionStatus
                                if (sessionStatus == null) {
                                    followUpErrorResult
                                } else {
                                    val initialEvaluationCompleted = sessionStatus.initialEvaluationCompleted
                                    val initialEvaluationScheduled = sessionStatus.initialEvaluationScheduled
                                    val nextFollowUp = sessionStatus.nextFollowUp
                                    val lastSessionDate = sessionStatus.lastSessionDate
                                    // 7776000000 ms is 90 days, 2.592E9 ms is 30 days
                                    if (initialEvaluationCompleted == null && initialEvaluationScheduled == null) {
                                        // Neither completed nor scheduled initial evaluation means
                                        // the first step is still open, so the evaluation prompt
                                        // is shown whatever the dates say.
                                        ContextualReminderCaseResult(
                                            InitialEvaluationCaseType.PROMPT_TO_BOOK_INITIAL_EVALUATION,
                                            R.string.Book_your_initial_evaluation.getString3(),
                                            R.string.Take_the_first_step.getString3()
                                        )
                                    } else if (initialEvaluationCompleted != null && initialEvaluationScheduled == null && nextFollowUp == null && timeSinceMillis(lastSessionDate) <= 7776000000L) {
                                        // A missing or unparsable lastSessionDate gives 0 from
                                        // timeSinceMillis, which passes the 90-day test, so such
                                        // rooms get the gentle follow-up prompt.
                                        ContextualReminderCaseResult(
                                            InitialEvaluationCaseType.PROMPT_TO_BOOK_FOLLOW_UP,
                                            R.string.Book_your_next_followup.getString3(),
                                            R.string.We_recommend_a_session.getString3()
                                        )
                                    } else if (initialEvaluationCompleted != null && initialEvaluationScheduled == null && nextFollowUp == null && timeSinceMillis(lastSessionDate) > 7776000000L) {
                                        // The month count divides the elapsed milliseconds by 30
                                        // days and truncates: 100 days is 8.64E9 ms, divided by
                                        // 2.592E9 gives 3.33, shown as 3.
                                        ContextualReminderCaseResult(
                                            InitialEvaluationCaseType.PROMPT_HARDER_TO_BOOK_FOLLOW_UP,
                                            R.string.Youre_due_for_a_followup.getString3(),
                                            R.string.Its_been_months.getString2((timeSinceMillis(lastSessionDate) / 2.592E9).toInt())
                                        )
                                    } else {
                                        // Also reached when an evaluation is scheduled or a
                                        // follow-up is already set, so no reminder is shown for
                                        // those.
                                        followUpErrorResult
                                    }
                                }
                            }
                            else -> {
                                oldCaseResult
                            }
                        }
                        val caseType = result.case

                        // The legacy and both error cases show no reminder; they use the
                        // plan-state intro slot with a fixed 10 minutes instead of the
                        // entitlement's duration.
                        when (caseType) {
                            LegacyCaseType.OldCase,
                            LiveSessionCaseType.Error,
                            InitialEvaluationCaseType.Error -> {
                                bindIntroSlot(viewHolder, 10)
                            }
                            else -> {
                                val title =  result.title
                                val subtitle=  result.subtitle

                                // A reminder row reuses the booking holder but hides its
                                // background, time, menu dots and action button and clears both
                                // click listeners, so only the icon, title and subtitle are left.
                                viewHolder.backgroundView.setInvisible()
                                viewHolder.titleTextView.apply {
                                    text = title
                                    setTextColor(Color.parseColor("#222F2D"))
                                }
                                viewHolder.statusTextView.apply {
                                    text =  subtitle
                                    setTextColor(Color.parseColor("#68768D"))
                                }
                                viewHolder.timeTextView.setGone()
                                viewHolder.iconImageView.setImageResource(R.drawable.ic_contextual_reminder_icon)


                                viewHolder.dotsImageView.run {
                                    setGone()
                                    setOnClickListener(null)
                                }
                                viewHolder.itemView.setOnClickListener(null)
                                viewHolder.actionButtonTextView.setGone()
                            }
                        }
                    }
                    // Exactly one row is added for an empty list, whichever branch filled it.
                    optionsStage.addCustomView(viewHolder.itemView)
                }
            } else {
                // One booking row is built per entry in options.
                currentOptions.forEach {
                    // Before each new row, the row made in the previous iteration gets its action
                    // button shown again, so every row but the last ends with a visible action
                    // button, while the last keeps whatever its bind chose.
                    bookingVH?.actionButtonTextView?.setVisible()
                    roomManagementOptionsLinearLayout.apply {
                        bookingVH = RoomManagementLvsBookingViewHolder(this)
                        // Booking rows join the prefix with firstName, while the header above uses
                        // lastName.
                        val name = if (roomData.titlePrefix.isEmpty()) {
                            roomData.firstName
                        } else {
                            "${roomData.titlePrefix} ${roomData.firstName}"
                        }

                        bookingVH?.bind(
                            RoomManagementLvsBookingViewHolder.BookingViewHolderData(
                                it,
                                name,
                                optionsEnabled
                            )
                        )
                    }
                    // bookingVH was assigned a new holder just above, so the non-null assertion
                    // cannot fail here.
                    optionsStage.addCustomView(bookingVH!!.itemView)
                }
            }
        }
        // Book a session button
        val bookASessionButton = BookSessionViewHolder(roomManagementOptionsLinearLayout)
        // Bound disabled first, so a button is always shown even when no subscription data is
        // available.
        bookASessionButton.bind(
            BookSessionViewHolder.BookSessionData(
                roomData,
                false
            )
        )
        optionsStage.addCustomView(bookASessionButton.itemView)
        // The enabling rule below accepts an active session from the room data or an active
        // subscription from the subscription state.
        val isActiveSubscription = roomData.isSessionActive()

        // Runs only when the subscription state holds data; otherwise the button stays disabled
        // and shouldOpenScheduling keeps its earlier value.
        subscriptionState?.value?.data?.let {
            // A no-match room never books. Otherwise booking needs known availability,
            // optionsEnabled, an active session or subscription, and a plan that includes
            // sessions; failing that, a room that is not renewing but still has entitlements can
            // still book.
            val shouldBookSession = if (roomData.isNoMatch()) {
                false
            } else if (roomData.isAvailabilityKnown && optionsEnabled && (isActiveSubscription || it.isActiveSubscription) &&
                roomManagementViewModel.planState != RoomManagementViewModel.PlanState.SessionsNotIncludedInPlan) {
                true
            } else {
                roomData.subscriptionStatus == SubscriptionStatus.NOT_RENEWING && roomData.entitlements.isNotEmpty()
            }
            // Stored before finishBind runs, which reads it to decide whether to open the in-room
            // scheduler.
            shouldOpenScheduling = shouldBookSession
            bookASessionButton.bind(
                BookSessionViewHolder.BookSessionData(
                    roomData,
                    shouldBookSession
                )
            )
        }
        // Called last because it appends the remaining sections after the book button and reads
        // shouldOpenScheduling set just above.
        finishBind(roomData, optionsStage, isCoupleRoom)
    }

    /**
     * Fills a booking row from the view model's plan state, not from the room. The three free or
     * delayed intro states show the free intro title with the given minutes, a plan without
     * sessions shows that message, and any other state shows the holder's empty state.
     */
    private fun bindIntroSlot(holder: RoomManagementLvsBookingViewHolder, sessionMinutes: Int) {

        when (roomManagementViewModel.planState) {
            RoomManagementViewModel.PlanState.FreeSessionAvailable,
            RoomManagementViewModel.PlanState.IntroSessionDelayed,
            RoomManagementViewModel.PlanState.InitialEvaluationDelayed-> {
                // Both filled states hide the time, status, dots and action button and clear click
                // listeners, so a reused holder keeps nothing from an earlier booking bind.
                holder.backgroundView.setVisible()

                holder.titleTextView.apply {
                    text = R.string.Book_FREE_XX_minutenewlineintroduction_now.getString2(sessionMinutes
                    )
                    setTextColor(color(R.color.dashboard_dark_text_error))
                }
                holder.timeTextView.setGone()
                holder.statusTextView.setGone()

                holder.iconImageView.apply {
                    setImageResource(R.drawable.ic_live_session_video_none)
                    applyCardElevation()
                }

                holder.dotsImageView.run {
                    setGone()
                    setOnClickListener(null)
                }
                holder.itemView.setOnClickListener(null)
                holder.actionButtonTextView.setGone()
            }

            RoomManagementViewModel.PlanState.SessionsNotIncludedInPlan -> {
                holder.backgroundView.setVisible()

                holder.titleTextView.apply {
                    text = R.string.Your_plan_does_not_include_live_sessions.getString3()
                    setTextColor(color(R.color.dashboard_dark_text_error))
                }
                holder.timeTextView.setGone()
                holder.statusTextView.setGone()

                holder.iconImageView.apply {
                    setImageResource(R.drawable.ic_live_session_video_none)
                    applyCardElevation()
                }

                holder.dotsImageView.run {
                    setGone()
                    setOnClickListener(null)
                }
                holder.itemView.setOnClickListener(null)
                holder.actionButtonTextView.setGone()
            }
            else -> {
                // Covers every plan state not listed above, including a null one.
                holder.showEmptyState()
            }
        }
    }

    // Milliseconds since the given date; 0 when it is missing or unparsable
    fun timeSinceMillis(dateString: String?): Long {
        // Missing or unparsable dates fall back to now, so the result is 0; a date in the future
        // gives a negative number.
        val now = Date()
        val date = if (dateString != null) {
            try {
                dateString.parseDate()
            } catch (e: ParseException) {
                now
            }
        } else {
            now
        }
        return now.time - date.time
    }

    /**
     * Appends the tools and "My room" sections, reveals the finished content, then handles any
     * pending navigation route for this screen.
     */
    private fun finishBind(
        roomData: RoomManagementData,
        optionsStage: PreferenceScreenBuilder,
        isCoupleRoom: Boolean
    ) {

        // "Starred messages" and "Shared files" rows are added for every room, under this header.
        optionsStage.addCategory("Tools")

        optionsStage.addDivider()

        optionsStage.addActionPreference(
            R.drawable.ic_rate_solretor,
            "Starred messages",
            RoomManagementClickListener(
                roomData,
                this@RoomManagementFragment,
                1
            ),
            true
        )
        optionsStage.addActionPreference(
            R.drawable.ic_room_management_shared_files,
            R.string.Shared_files.getString3(),
            RoomManagementClickListener(
                roomData,
                this@RoomManagementFragment,
                2
            ),
            false
        )
        optionsStage.addDivider()
        // The partner invite needs a partner on the room, the "has_partner_invite" remote config
        // flag, a couples room and no invite already sent.
        val enabledPartnerInvite =
            roomData.hasPartner && SolreTorApplication.instance.remoteConfig.getBoolean("has_partner_invite") && isCoupleRoom && !roomData.partnerInvited
        // Provider review is hidden for consultation providers and for rooms whose subscription is
        // still pending.
        val enabledTherapistReview =
            roomData.providerType != "consultation" && roomData.providerType != "consultation_and_primary" && roomData.subscriptionStatus != SubscriptionStatus.PENDING_SUBSCRIPTION


        //MY ROOM
        if (enabledPartnerInvite || enabledTherapistReview) {
            // The header and divider are added only when at least one row will follow, so an empty
            // section never shows.
            optionsStage.addCategory("My room")
            optionsStage.addDivider()
        }
        // These rows go through the addSwitchPreference extension below, which ignores the tag,
        // parent tag and visibility arguments and adds a plain action row.
        if (enabledPartnerInvite) optionsStage.addSwitchPreference(
            R.drawable.ic_add_your_partner,
            R.string.Add_your_partner.getString3(),
            RoomManagementClickListener(
                this@RoomManagementFragment,
                roomData,
                3
            ),
            "addPartner",
            null,
            0,
            true
        )
        if (enabledTherapistReview) optionsStage.addSwitchPreference(
            R.drawable.ic_review_therapist,
            R.string.Review_your_provider.getString3(),
            RoomManagementClickListener(
                this@RoomManagementFragment,
                roomData,
                4
            ),
            "reviewTherapist",
            null,
            0,
            true
        )

        // Content is revealed only after every row has been appended, so the list never shows half
        // built; the transition animates the change from the spinner.
        loadingProgressBar.setInvisible()
        TransitionManager.beginDelayedTransition(roomManagementContainer)
        allItemsConstraintLayout.setVisible()
        roomManagementGroup.setVisible()

        // Every branch clears the route, so a pending deep link is acted on once and not again on
        // the next resume.
        when (navigationHelper.getNextScreen(ChatRoomPath.RoomManagement)) {

            ChatRoomPath.InRoomScheduler -> {
                context?.let {
                    // The route is cleared even when booking is not enabled, so a scheduler link
                    // opens nothing in that case and is still consumed.
                    if (shouldOpenScheduling) {
                        DefaultWebViewActivity.start(
                            it,
                            "https://app.provider.example/in-room-scheduling" + "/room/${roomData.roomId}"
                        )
                    }
                }
                navigationHelper.setRoute(null)
            }
            // The room and booking ids come from the stored route data, with default values when
            // the data is absent, and booking is left to the view model.
            ChatRoomPath.LiveVideoSession ->  {
                context?.let {
                    val data = navigationHelper.getData<BookingChatRoomData>()
                    val roomId = data?.roomId ?: 0L
                    val bookingId = data?.bookingId ?: ""
                    roomManagementViewModel.bookSession(roomId, bookingId)
                }
                navigationHelper.setRoute(null)

            }
            // Null means no pending route; clearing it again does no harm.
            null ->  {
                navigationHelper.setRoute(null)
            }
            else ->  {
                val deeplink = navigationHelper.getRoute()
                val path = deeplink?.deeplink
                // Any other route is logged to Crashlytics as a non-fatal exception naming its
                // deep link path, then dropped.
                FirebaseCrashlytics.getInstance().recordException(Throwable("RoomManagement is not equipped to navigate to this path: $path"))
                navigationHelper.setRoute(null)
            }
        }
    }

    /**
     * These placeholder results only carry a case; their empty title and subtitle are never shown
     * because those cases go to bindIntroSlot. Property initializers run when the fragment is
     * constructed, so they are set before any bind.
     */
    private val oldCaseResult = ContextualReminderCaseResult(
               LegacyCaseType.OldCase,
               "",
            ""
           )
    private val liveSessionErrorResult =
        ContextualReminderCaseResult(
            LiveSessionCaseType.Error,
            "",
            ""
        )
    private val followUpErrorResult = ContextualReminderCaseResult(
        InitialEvaluationCaseType.Error,
        "",
        ""
    )
    /**
     * Source of the pending route read and cleared at the end of finishBind.
     */
    private val navigationHelper = AppComponent().navigationStore

    /**
     * The reminder case chosen in bindRoom, with the title and subtitle text already resolved for
     * it.
     */
    data class ContextualReminderCaseResult(
        val case: ContextualReminderCase,
        val title: String,
        val subtitle: String
    )

    /**
     * Marker type that lets the three case enums share one result class and be matched in a single
     * when.
     */
    interface ContextualReminderCase
    /**
     * Marks results that show no reminder, used for consultation providers and rooms outside both
     * rule sets.
     */
    enum class LegacyCaseType: ContextualReminderCase {
        OldCase
    }

    /**
     * Cases for reminder-eligible rooms, chosen by the live session status fields and the therapy
     * credit counts of 1 or 4; Error means no rule matched.
     */
    enum class LiveSessionCaseType: ContextualReminderCase {
        PROMPT_TO_BOOK_INTRO_SESSION,
        TC_1_LVS_NEVER_SCHEDULED_BEFORE,
        TC_1_LVS_SCHEDULED_BEFORE_NONE_SCHEDULED_NOW,
        TC_1_LVS_SCHEDULED_BEFORE_1_SCHEDULED_THIS_MONTH,
        TC_4_LVS_NEVER_SCHEDULED_BEFORE,
        TC_4_LVS_SCHEDULED_BEFORE_NONE_SCHEDULED_THIS_MONTH,
        TC_4_LVS_SCHEDULED_BEFORE_1_SCHEDULED_THIS_MONTH,
        TC_4_LVS_SCHEDULED_BEFORE_2_SCHEDULED_THIS_MONTH,
        TC_4_LVS_SCHEDULED_BEFORE_3_SCHEDULED_THIS_MONTH,
        TC_4_LVS_SCHEDULED_BEFORE_4_SCHEDULED_THIS_MONTH,
        Error,
    }

    /**
     * Cases for rooms with an active session that were not reminder-eligible, chosen by evaluation
     * status and time since the last session; Error means no rule matched.
     */
    enum class InitialEvaluationCaseType: ContextualReminderCase {
        PROMPT_TO_BOOK_INITIAL_EVALUATION,
        PROMPT_TO_BOOK_FOLLOW_UP,
        PROMPT_HARDER_TO_BOOK_FOLLOW_UP,
        Error
    }
}

/**
 * The "My room" rows open a page when tapped, so they are added as action rows; the tags only
 * name them.
 */
private fun PreferenceScreenBuilder.addSwitchPreference(
    iconRes: Int,
    title: String,
    onClickListener: View.OnClickListener,
    ownTag: String,
    parentTag: String?,
    visibility: Int,
    showDivider: Boolean
): PreferenceScreenBuilder = addActionPreference(iconRes, title, onClickListener, showDivider)
