/*
 * Builds a dashboard card for live video sessions, made up of a description line, a join dot and a
 * stack of bubble prompts, one per room that matches. bind reads the room subscriptions held by
 * the dashboard view model and rebuilds bubbleMessages from each room's video credits and session
 * status. In the same pass it recomputes reminder as the earliest upcoming psychiatry appointment.
 * getDescription picks its text in a fixed order (plan exclusion, reminder, nextSessionDate,
 * fallback) and sets canJoin, which the dot lambda in bind reads. onBindExtras opens room
 * management directly when there is one room, or a list sheet when there are several.
 */
package app.chat2

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import androidx.navigation.findNavController as getNavController
import app.room.subscription.RoomSubscription
import app.room.subscription.id
import app.room.subscription.liveVideoSessionStatus
import app.room.subscription.roomType
import app.room.subscription.status
import app.room.subscription.subscription
import app.room.subscription.therapist
import app.room.subscription.videoCredits
import app.chat2.SubscriptionStatus as AppointmentStatus
import app.util.appendStyledText
import app.util.parseDate
import app.util.parseDate as asDate
import app.util.dpToPx
import app.util.getString3
import app.util.getString2
import app.util.color
import app.util.getDrawable
import app.util.getQuantityString2
import app.util.getViewModelFromActivity
import app.util.inflate
import app.util.navigateSafely
import app.util.setGone
import app.util.setVisible
import app.util.setVisibleIf
import app.util.formatDate
import app.util.findActivity
import app.util.log
import app.ui.state.ToolViewHolder
import dashboard.viewmodel.DashboardViewModel
import java.text.SimpleDateFormat
import java.util.Locale

class LiveSessionTool() : DashboardTool() {

    /**
     * When true, getDescription returns the plan text before it looks at reminder or
     * nextSessionDate.
     */
    var planExcludesLiveSessions = false
    /**
     * Written only by getDescription, which resets it to false on every call, so it reflects the
     * most recent description computed.
     */
    var canJoin = false
    /**
     * Filled by bind from psychiatry rooms and cleared at the start of each bind, so it always
     * comes from the latest subscription list.
     */
    var reminder: ContextualReminderDescription? = null
    /**
     * A date string that parseDate can read; getDescription turns it into a countdown or a
     * formatted date.
     */
    var nextSessionDate: String? = null
    var sessionCount = 1
    /**
     * Rebuilt from scratch on every bind; holds at most one bubble per subscription.
     */
    var bubbleMessages = arrayListOf<BubbleMessage>()

    init {
        title = "Live sessions"
        iconResourceId = R.drawable.ic_live_session_dashboard_tool
    }

    /** A copy to be changed and posted as the new tool (DashboardObserver). */
    constructor(other: LiveSessionTool) : this() {
        planExcludesLiveSessions = other.planExcludesLiveSessions
        canJoin = other.canJoin
        reminder = other.reminder
        nextSessionDate = other.nextSessionDate
        sessionCount = other.sessionCount
        bubbleMessages = ArrayList(other.bubbleMessages)
    }

    /** 2 when the next booking carries a status, 1 otherwise (kept as sessionCount). */
    var bookingStatus: Int
        get() = sessionCount
        set(value) { sessionCount = value }

    override fun isSameTool(otherDashboardTool: DashboardTool): Boolean {
        // Any other tool type is never the same tool.
        val liveSessionTool = (otherDashboardTool as? LiveSessionTool) ?: return false

        // Counts as the same tool when the next date, the session count and the plan flag all
        // match; the content check below ignores sessionCount.
        return nextSessionDate == liveSessionTool.nextSessionDate
                && sessionCount == liveSessionTool.sessionCount
                && planExcludesLiveSessions == liveSessionTool.planExcludesLiveSessions
    }

    override fun hasSameContent(otherDashboardTool: DashboardTool): Boolean {
        return if (otherDashboardTool is LiveSessionTool) {
            nextSessionDate == otherDashboardTool.nextSessionDate
                    && planExcludesLiveSessions == otherDashboardTool.planExcludesLiveSessions
        } else {
            false
        }
    }

    override fun getDescription(): CharSequence? {
        // Reset first so that every early return below, apart from the two join branches, leaves
        // the dot hidden.
        canJoin = false
        if (planExcludesLiveSessions) {
            return R.string.Your_plan_does_not_include_live_sessions.getString3()
        }

        // A psychiatry reminder, when set, outranks nextSessionDate.
        reminder.let {
            it?.charSequence?.let { return it }
        }
        nextSessionDate?.let {
            val nextSessionDateTime = it.parseDate().time
            val currentTimeMillis = System.currentTimeMillis()

            // A start time already in the past counts as started and stays joinable with no upper
            // limit.
            if (nextSessionDateTime < currentTimeMillis) {
                canJoin = true
                return SpannableStringBuilder("Session has started\n").apply { appendStyledText("Join session", true, color = color(R.color.irs_text_color_green)) }
            } else {
                // Example: 270000 ms left is under the 360000 ms window, and 270000 / 60000 = 4
                // gives "4min". 59000 ms gives 0, which falls to "less than 1min". Exactly 360000
                // ms or more falls through to the scheduled-date text.
                val mil = nextSessionDateTime - currentTimeMillis
                if (mil < 6 * 60 * 1000L) {
                    canJoin = true
                    return SpannableStringBuilder("Session starts in ${when (mil / 60_000) { 5L -> "5min"; 4L -> "4min"; 3L -> "3min"; 2L -> "2min"; 1L -> "1min"; else -> "less than 1min" }}\n").apply { appendStyledText("Join session", true, color = color(R.color.irs_text_color_green)) }
                } else {
                    return SpannableStringBuilder("Next session scheduled for\n")
                            .apply { appendStyledText(it.formatDate(), true) }

                }
            }
        }
        // Reached when there is no plan exclusion, no reminder and no nextSessionDate.
        return "No sessions scheduled"
    }

    override fun bind(dashboardToolViewHolder: ToolViewHolder) {
        super.bind(dashboardToolViewHolder)

        // Passed as a lambda, so it reads canJoin as getDescription last left it.
        dashboardToolViewHolder.iconDotView.setVisibleIf({ canJoin })

        // Raises the dot above the icon so it draws on top.
        dashboardToolViewHolder.iconDotView.elevation = 10f.dpToPx()

        dashboardToolViewHolder.descriptionTextView.letterSpacing = -0.03f
        dashboardToolViewHolder.avatar01FrameLayout.setGone()
        dashboardToolViewHolder.avatar02FrameLayout.setGone()

        // A plain cast of the context, so a wrapped context gives null here.
        val activity: DashboardNavHostActivity? =
            dashboardToolViewHolder.itemView.context as? DashboardNavHostActivity

        val dashboardSubscriptions = DashboardViewModel::class.java.getViewModelFromActivity(activity).subscriptions.value

        // Both are cleared before the loop, so rooms that stop matching lose their bubble and
        // reminder on the next bind.
        bubbleMessages.clear()
        reminder = null

        // Each subscription falls into at most one of the two kinds, and the first matching when
        // branch wins.
        dashboardSubscriptions?.forEach { roomSubscription ->
            when {
                roomSubscription.isFirstSessionBooking() -> {
                    val bubbleMessage = if (roomSubscription.isFirstSessionBooking()) {
                        val liveVideoSessionStatus = roomSubscription.liveVideoSessionStatus
                        if (liveVideoSessionStatus == null) {
                            null
                        } else {
                            val roomId = roomSubscription.id
                            // Only the first credit of each type counts. The intro duration falls
                            // back to 10 minutes when there is no intro credit.
                            val introSessionEntitlement = roomSubscription.videoCredits.firstOrNull { it.type == "introduction" }
                            val introSessionDuration = roomSubscription.videoCredits.firstOrNull { it.type == "introduction" }?.duration ?: 10
                            // With no therapy credit that has a monthly count, both counts become
                            // -1, so none of the 1-credit or 4-credit branches below can match.
                            // The expiry text then falls back to the literal "error".
                            val therapySessionEntitlement = roomSubscription.videoCredits.firstOrNull { it.type == "therapy" && it.monthlySessionCount != null }
                            val monthsSessionCount = therapySessionEntitlement?.monthlySessionCount ?: -1
                            val thisMonthsSessionCountRemaining = therapySessionEntitlement?.remainingSessionCount ?: -1
                            val entitlementExpirationDate = therapySessionEntitlement?.expiresAt?.formatDate() ?: "error"
                            // Epoch millis of the scheduled therapy session, or null, which turns
                            // off the two "booked" branches.
                            val therapySessionNextStartTime = liveVideoSessionStatus.therapySessionScheduledAt?.asDate()?.time
                            val current = System.currentTimeMillis()
                            // Couples rooms use the plural form for 2 attendees; all other rooms
                            // use 1.
                            val attendeeCount = if (roomSubscription.isCouplesRoom()) 2 else 1
                            when {
                                // No intro or therapy activity yet and an intro credit exists, so
                                // the user is asked to book the free intro.
                                liveVideoSessionStatus.introSessionCompletedAt == null
                                        && liveVideoSessionStatus.introSessionNextStartTime == null
                                        && liveVideoSessionStatus.therapySessionLastCompletedAt == null
                                        && liveVideoSessionStatus.therapySessionNextStartTime == null
                                        && introSessionEntitlement != null -> {
                                    val message = R.plurals.Book_your_free_XXmin_intro_session.getQuantityString2(attendeeCount, introSessionDuration)
                                    BubbleMessage(R.drawable.ic_bubble_message_star, message, roomId)
                                }
                                (liveVideoSessionStatus.introSessionCompletedAt != null
                                        || liveVideoSessionStatus.introSessionNextStartTime != null)
                                        && liveVideoSessionStatus.therapySessionLastCompletedAt == null
                                        && liveVideoSessionStatus.therapySessionNextStartTime == null
                                        && monthsSessionCount == 1
                                        && thisMonthsSessionCountRemaining == 1 -> {

                                    val message = R.plurals.Book_your_first_XXmin_session.getQuantityString2(attendeeCount, therapySessionEntitlement?.duration ?: 30)
                                    BubbleMessage(R.drawable.ic_bubble_message_star, message, roomId)
                                }
                                // Intro done and the single monthly credit still unused, but
                                // therapy already has history. This case is only reachable when
                                // the branch above did not match.
                                liveVideoSessionStatus.introSessionCompletedAt != null && monthsSessionCount == 1 && thisMonthsSessionCountRemaining == 1 -> {
                                    val message = R.plurals.Book_your_monthly_therapy_session_before_your_credit_expires.getQuantityString2(attendeeCount, entitlementExpirationDate)
                                    BubbleMessage(R.drawable.ic_bubble_message_timer, message, roomId)
                                }

                                // The month's single credit is used and the session starts within
                                // 3 days (259200000 ms). The difference is negative for a session
                                // already past, which also matches.
                                monthsSessionCount == 1
                                        && thisMonthsSessionCountRemaining == 0
                                        && therapySessionNextStartTime != null
                                        && therapySessionNextStartTime - current < 3 * 24 * 60 * 60 * 1000L -> {
                                    val message = SolreTorApplication.instance.resources.getQuantityString(
                                        R.plurals.Youve_booked_your_therapy_session_for_this_month,
                                        attendeeCount
                                    )
                                    BubbleMessage(R.drawable.ic_bubble_message_star, message, roomId)
                                }

                                (liveVideoSessionStatus.introSessionCompletedAt != null
                                || liveVideoSessionStatus.introSessionNextStartTime != null)
                                        && liveVideoSessionStatus.therapySessionLastCompletedAt == null
                                        && liveVideoSessionStatus.therapySessionNextStartTime == null
                                        && monthsSessionCount == 4
                                        && thisMonthsSessionCountRemaining == 4 -> {

                                    val message = R.plurals.Book_your_first_XXmin_session.getQuantityString2(attendeeCount, therapySessionEntitlement?.duration ?: 30)
                                    BubbleMessage(R.drawable.ic_bubble_message_star, message, roomId)
                                }

                                // Four credits still unused once therapy has started, so the user
                                // is told to book them before the expiry date.
                                monthsSessionCount == 4
                                        && thisMonthsSessionCountRemaining == 4 -> {
                                            val message = R.plurals.Book_your_therapy_sessions_for_the_month.getQuantityString2(attendeeCount, thisMonthsSessionCountRemaining, entitlementExpirationDate)
                                            BubbleMessage(R.drawable.ic_bubble_message_timer, message, roomId)
                                }

                                // Two or three of four left; the remaining count sets the plural
                                // and goes into the text.
                                monthsSessionCount == 4
                                        && (thisMonthsSessionCountRemaining == 2 || thisMonthsSessionCountRemaining == 3) -> {

                                            val message = R.plurals.Book_more_therapy_sessions.getQuantityString2(attendeeCount, thisMonthsSessionCountRemaining, entitlementExpirationDate)
                                            BubbleMessage(R.drawable.ic_bubble_message_timer, message, roomId)
                                }

                                // One of four credits left.
                                monthsSessionCount == 4
                                        && thisMonthsSessionCountRemaining == 1 -> {

                                            val message = R.plurals.Book_one_more_therapy_session.getQuantityString2(attendeeCount, entitlementExpirationDate)
                                    BubbleMessage(R.drawable.ic_bubble_message_timer, message, roomId)
                                }

                                // All four used and the next session is within 3 days or already
                                // past. Any other combination gets no bubble.
                                monthsSessionCount == 4
                                        && thisMonthsSessionCountRemaining == 0
                                        && therapySessionNextStartTime != null
                                        && therapySessionNextStartTime - current < 3 * 24 * 60 * 60 * 1000L -> {
                                            val message = R.plurals.Youve_booked_all_of_your_sessions_for_this_month.getQuantityString2(attendeeCount, monthsSessionCount)
                                    BubbleMessage(R.drawable.ic_bubble_message_star, message, roomId)
                                }

                                else -> {
                                    null
                                }

                            }
                        }
                    } else {
                        null
                    }

                    bubbleMessage?.let {
                        bubbleMessages.add(bubbleMessage)
                    }
                }
                roomSubscription.isPsychiatryBooking() -> {
                    val bubbleMessage = if (roomSubscription.isPsychiatryBooking()) {
                        val liveVideoSessionStatus = roomSubscription.liveVideoSessionStatus
                        val roomId = roomSubscription.id
                        val currentTime = System.currentTimeMillis()
                        // With no completed follow-up this defaults to now, so the gap is 0 and
                        // shouldBookNewSession is true.
                        val sessionThreeMonthsAgo = (liveVideoSessionStatus?.psychiatryFollowUpLastCompletedAt?.asDate()?.time
                                ?: currentTime)
                        // True when the last follow-up was under 90 days ago (7776000000 ms), or
                        // when there never was one.
                        val shouldBookNewSession =  currentTime - sessionThreeMonthsAgo < 3 * 30 * 24 * 60 * 60 * 1000L
                        when {
                            // No evaluation done or booked yet, whether or not a follow-up exists.
                            liveVideoSessionStatus != null
                                    && liveVideoSessionStatus.psychiatricEvaluationCompletedAt == null
                                    && liveVideoSessionStatus.psychiatricEvaluationNextStartTime == null
                            -> {
                                        val message = R.string.Book_your_initial_evaluation_to_get_started_with_psychiatry.getString3()
                                BubbleMessage(R.drawable.ic_bubble_message_rx, message, roomId)
                            }

                            // Evaluation done, nothing booked, and the last follow-up was under 90
                            // days ago or missing.
                            liveVideoSessionStatus != null
                                    && liveVideoSessionStatus.psychiatricEvaluationCompletedAt != null
                                    && liveVideoSessionStatus.psychiatricEvaluationNextStartTime == null
                                    && shouldBookNewSession
                                    && liveVideoSessionStatus.psychiatryFollowUpNextStartTime == null
                            -> {
                                        val message = R.string.Schedule_your_next_session.getString3()
                                BubbleMessage(R.drawable.ic_bubble_message_rx, message, roomId)
                            }

                            // Evaluation done, nothing booked, and the last follow-up was 90 days
                            // ago or longer.
                            liveVideoSessionStatus != null
                                    && liveVideoSessionStatus.psychiatricEvaluationCompletedAt != null
                                    && liveVideoSessionStatus.psychiatricEvaluationNextStartTime == null
                                    && !shouldBookNewSession
                                    && liveVideoSessionStatus.psychiatryFollowUpNextStartTime == null
                            -> {
                                // The elapsed time is cut to whole days and then to whole 30-day
                                // periods. For example, 100 days gives 3.
                                val daysSinceLastFollowUp = (((currentTime - sessionThreeMonthsAgo) / 24 / 60 / 60 / 1000) / 30)
                                val message = R.string.Book_your_next_followdashup.getString2(daysSinceLastFollowUp)
                                BubbleMessage(R.drawable.ic_bubble_message_rx, message, roomId)
                            }

                            else -> {
                                null
                            }
                        }
                    } else {
                        null
                    }

                    bubbleMessage?.let {
                        bubbleMessages.add(bubbleMessage)
                    }

                    // A reminder comes only from psychiatry rooms that have a psychiatrist,
                    // whatever bubble was added above.
                    if (roomSubscription.roomType == "psychiatry" && roomSubscription.therapist.type == "psychiatrist") {
                        roomSubscription.liveVideoSessionStatus?.let { roomSessions ->
                            val initialEvaluationNextSessionTime = roomSessions.psychiatricEvaluationNextStartTime?.asDate()?.time ?: Long.MAX_VALUE
                            val followDashUpNextSessionTime = roomSessions.psychiatryFollowUpNextStartTime?.asDate()?.time ?: Long.MAX_VALUE

                            when {

                                roomSessions.psychiatricEvaluationNextStartTime == null && roomSessions.psychiatryFollowUpNextStartTime == null -> {
                                    // nothing
                                }

                                // This only matches when the evaluation is strictly earlier than
                                // the follow-up. If both are set and the follow-up is earlier or
                                // equal, the follow-up branch below makes the reminder.
                                roomSessions.psychiatricEvaluationNextStartTime != null && initialEvaluationNextSessionTime < followDashUpNextSessionTime -> {
                                    // Keeps the earliest reminder across rooms. With >=, a later
                                    // room replaces an equal time from an earlier room.
                                    if (reminder == null || reminder!!.time >= initialEvaluationNextSessionTime) {
                                        val message = SpannableStringBuilder("Your initial evaluation is\nscheduled for ")
                                            .apply { appendStyledText(roomSessions.psychiatricEvaluationNextStartTime.formatDate(), true) }
                                        reminder = ContextualReminderDescription(message, initialEvaluationNextSessionTime)
                                    }
                                }

                                // Reached when the follow-up is set and the evaluation is missing,
                                // later or equal; the same earliest-wins rule applies.
                                roomSessions.psychiatryFollowUpNextStartTime != null -> {
                                    if (reminder == null || reminder!!.time >= followDashUpNextSessionTime) {
                                        val message = SpannableStringBuilder("Your next follow-up is scheduled\nfor ")
                                            .apply { appendStyledText(roomSessions.psychiatryFollowUpNextStartTime.formatDate(), true) }
                                        reminder = ContextualReminderDescription(message, followDashUpNextSessionTime)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // With no bubbles the container is hidden, and its old child views stay until the next
        // non-empty bind.
        if (bubbleMessages.isEmpty()) {
            dashboardToolViewHolder.bubblesLinearLayout.setGone()
        } else {
            with(dashboardToolViewHolder.bubblesLinearLayout) {
                setVisible()
                // Old bubbles are removed first so a rebind does not stack duplicates.
                removeAllViews()
                val largePadding = 20f.dpToPx()
                val smallPadding = 5f.dpToPx()
                bubbleMessages.forEachIndexed { index, bubbleMessage ->
                    val bubbleView = R.layout.item_dashboard_tool_bubble_message.inflate(this)
                    bubbleView.findViewById<AppCompatImageView>(R.id.icon_imageView).setImageDrawable(getDrawable(bubbleMessage.iconRes))
                    bubbleView.findViewById<TextView>(R.id.message_textView).text = bubbleMessage.message
                    // Corners are 20dp on the outer ends of the stack and 5dp where bubbles meet.
                    // A single bubble gets 20dp at both ends.
                    val topRadius = if (index == 0) largePadding else smallPadding
                    val bottomRadius = if (index == bubbleMessages.size - 1) largePadding else smallPadding
                    ((bubbleView.background?.mutate()) as? GradientDrawable)?.cornerRadii = floatArrayOf(topRadius, topRadius, topRadius, topRadius,
                        bottomRadius, bottomRadius, bottomRadius, bottomRadius)
                    // A tap only writes a log line.
                    bubbleView.setOnClickListener {
                        debug("click on message $bubbleMessage")
                    }
                    addView(bubbleView)
                }
            }
        }
    }

    override fun onBindExtras(dashboardToolViewHolder: ToolViewHolder) {
        val activity: DashboardNavHostActivity? = dashboardToolViewHolder.itemView.context.findActivity() as? DashboardNavHostActivity
        val dashboardMainFragment: DashboardMainFragment? = activity?.currentFragment as? DashboardMainFragment
        dashboardMainFragment?.let {

            // Nothing happens when the rooms have not loaded yet or the current fragment is not
            // the main dashboard.
            val dashboardRooms = it.chatRoomsLiveData?.value?.data ?: return
            if (dashboardRooms.isEmpty()) {
                // do nothing
                return
            }

            if (dashboardRooms.size == 1) {
                val navController = it.recyclerView.getNavController()
                // The first and only room's id is passed to room management under the key
                // "roomId".
                val bundleOf = Bundle().apply { putInt("roomId", dashboardRooms[0].roomId.toInt()) }
                navController.navigateSafely(R.id.action_dashboardMainFragment_to_roomManagementFragment, bundle = bundleOf)
            } else {
                it.recyclerView.getNavController().navigateSafely(R.id.action_dashboardMainFragment_to_roomManagementListBottomSheetFragment)
            }
        }
    }

    /**
     * Couples or private room, unrestricted subscription, not a consultation and not canceled.
     */
    fun RoomSubscription.isFirstSessionBooking() =
        isCouplesOrPrivateRoom()
        && this.subscription.isRestricted.not()
        && isConsultation().not()
        && status != AppointmentStatus.CANCELED

    /**
     * Psychiatry room with a psychiatrist and not canceled.
     */
    fun RoomSubscription.isPsychiatryBooking() =
        isPsychiatryRoom()
                && isPsychiatrist()
                && status != AppointmentStatus.CANCELED

    /**
     * Renders weekday, month name and day number with English names, whatever the device locale
     * is.
     */
    fun String.formatDate(): String {
        return SimpleDateFormat("EEEE, MMMM d", Locale.ENGLISH).format(this.parseDate())
    }

    /**
     * time holds epoch millis of the appointment, used to keep the earliest reminder across rooms.
     */
    data class ContextualReminderDescription(val charSequence: CharSequence, val time: Long)

    /**
     * Holds one prompt: an icon resource, the text and the room it belongs to.
     */
    class BubbleMessage(
            val iconRes: Int,
            val message: CharSequence,
            val roomIdLong: Long
    ) {
        /** The subscriptions carry the room id as an Int. */
        constructor(iconRes: Int, message: CharSequence, roomId: Int) : this(iconRes, message, roomId.toLong())

        /**
         * Two bubbles are equal when the icon, the message and the room id all match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BubbleMessage) return false

            if (iconRes != other.iconRes) return false
            if (message != other.message) return false
            if (roomIdLong != other.roomIdLong) return false

            return true
        }

        /**
         * Uses the same three fields as equals, so equal bubbles hash alike.
         */
        override fun hashCode(): Int {
            var result = iconRes
            result = 31 * result + message.hashCode()
            result = 31 * result + roomIdLong.hashCode()
            return result
        }

        /**
         * Used in the click log line.
         */
        override fun toString(): String {
            return "BubbleMessage(iconRes=$iconRes, message=$message, roomIdLong=$roomIdLong)"
        }
    }
}

/** Debug log line of the live sessions card. */
private fun debug(message: String) = message.log(tag = "LiveSessionTool")
