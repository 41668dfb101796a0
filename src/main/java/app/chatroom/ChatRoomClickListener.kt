/*
 * Handles every click for a chat room screen through one listener, picking the branch by the
 * integer action fixed at construction. Each branch reads views and room data from the
 * ChatRoomFragment it holds: scrolling the message list, opening a full-screen composer, opening
 * the therapist profile, or going to room management after an analytics event. The debug branches
 * first store a fixed SchedulingFlowChartInfo in the static
 * RoomManagementViewModel.cachedFlowChartInfo and then navigate, while the reset branch only
 * clears that shared cache. Any action code not matched falls through to hiding the keyboard and a
 * back press.
 */
package app.chatroom

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.NavHostFragment
import app.chat2.SchedulingFlowChartInfo
import app.liveChat.errorSheet.TherapistProfileFragmentArgs
import app.tracking.AnalyticsTracker
import app.util.findActivity
import app.util.navigateSafely
import app.widget.NewMessagesIndicator
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.chat.FullScreenActivity
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import java.util.Objects
import org.json.JSONException

/**
 * Because action never changes, each clickable view needs its own instance built with the code for
 * its behaviour; the fragment is held strongly for as long as the listener is attached.
 */
class ChatRoomClickListener(
        val chatRoomFragment: ChatRoomFragment,
        val action: Int
) : View.OnClickListener {
    /**
     * The clicked view v is only read in the fallback branch, for its context; every other branch
     * works through chatRoomFragment alone.
     */
    override fun onClick(v: View) {
        when (action) {
            MESSAGE_LIST -> {
                val recyclerView = chatRoomFragment.messagesRecyclerView
                val adapter = chatRoomFragment.messagesAdapter
                // If either the list or its adapter is null, scrolling is skipped, but the
                // indicator below is still hidden.
                if (recyclerView != null && adapter != null) {
                    // Scrolls to the adapter's item count, the end of the list: with 10 items the
                    // target is 10.
                    recyclerView.smoothScrollToPosition(adapter.itemCount)
                }
                // The cast throws ClassCastException if the field holds another type, and a null
                // field throws too because the target type is non-null.
                val indicator = chatRoomFragment.newMessagesIndicator as NewMessagesIndicator
                // The running animation and the pending hide callback are both stopped before
                // alpha is set, so neither can change the alpha after it is set to 0.
                indicator.view.animate().cancel()
                indicator.handler.removeCallbacks(indicator.hideRunnable)
                indicator.view.alpha = 0.0f
            }
            FULL_SCREEN -> {
                // The current draft and a hint built from the recipient name go to the full-screen
                // activity as extras, so it can start from the same text.
                val message = chatRoomFragment.messageInput.text.toString()
                val hint = " Message ${chatRoomFragment.recipientName}..."
                val roomId = chatRoomFragment.room.roomId.toInt()
                val inputView = chatRoomFragment.inputContainer
                val activity = chatRoomFragment.activity
                // A fragment with no activity launches nothing, and the click is dropped.
                if (activity != null) {
                    val intent = Intent(activity, FullScreenActivity::class.java)
                    intent.putExtra("message_text", message)
                    intent.putExtra("message_hint", hint)
                    intent.putExtra("room_id", roomId.toString())
                    // Request code 105 is what the fragment's result handling must match to
                    // receive the edited text; the input container is the shared element under the
                    // transition name "full_screen_container", which the target layout has to use
                    // for the animation to link up.
                    chatRoomFragment.startActivityForResult(intent, 105,
                            ActivityOptions.makeSceneTransitionAnimation(activity, inputView,
                                    "full_screen_container").toBundle())
                }
            }
            THERAPIST_PROFILE -> {
                // NavHostFragment.findNavController throws IllegalStateException when the fragment
                // is not inside a navigation host.
                val navController = NavHostFragment.findNavController(chatRoomFragment)
                val room = chatRoomFragment.room
                val therapistId = room.therapistId.toInt()
                val roomId = room.roomId.toInt()
                // Both ids go in as Int under the keys "therapistId" and "roomId" before the map
                // is wrapped in TherapistProfileFragmentArgs and turned into a bundle.
                val arguments = HashMap<String, Any>()
                arguments["therapistId"] = therapistId
                arguments["roomId"] = roomId
                val bundle = TherapistProfileFragmentArgs(arguments).toBundle()
                navController.navigateSafely(R.id.action_chatRoomFragment_to_therapistProfileFragment, bundle)
            }
            ROOM_MNGMNT_NAVIGATION -> {
                // Objects.requireNonNull throws NullPointerException when there is no tracker
                // instance, so neither the event nor the navigation happens in that case.
                Objects.requireNonNull(AnalyticsTracker.getInstance())
                // A JSONException while building or sending the event is swallowed, so navigation
                // on the next step still runs.
                try {
                    val properties = AnalyticsTracker.buildCommonProperties()
                    SolreTorApplication.instance.mixpanel.track("Room details clicked", properties)
                } catch (e: JSONException) {
                }
                chatRoomFragment.navigateToRoomManagement()
            }
            // Clears the shared cache and hides the debug options without navigating.
            RESET_ROOM_MNGMNT_CACHE -> {
                RoomManagementViewModel.cachedFlowChartInfo = null
                chatRoomFragment.setViewsVisibility(View.GONE, chatRoomFragment.debugIrsOptionsLayout)
            }
            DEBUG_PRECLINICAL_SELF_GUIDED -> {
                // Each debug scenario builds a fresh object with all seven fields set, stores it
                // before navigateToRoomManagement so the value is already in place when navigation
                // runs, then hides the debug options; this one has no active subscription,
                // roomType 1 and every other flag false.
                val cache = SchedulingFlowChartInfo().apply {
                    isActiveSubscription = false
                    roomType = 1
                    was60MinEvaluationBooked = false
                    was60MinEvaluationCompleted = false
                    was10MinIntroBooked = false
                    clientHasUnredeemed10MinIntroCredit = false
                    clientHasTherapyCredits = false
                }
                RoomManagementViewModel.cachedFlowChartInfo = cache
                chatRoomFragment.navigateToRoomManagement()
                chatRoomFragment.setViewsVisibility(View.GONE, chatRoomFragment.debugIrsOptionsLayout)
            }
            DEBUG_CLINICAL_SELF_GUIDED -> {
                // Differs from the previous scenario in two fields: isActiveSubscription true and
                // roomType 0, with every flag still false.
                val cache = SchedulingFlowChartInfo().apply {
                    isActiveSubscription = true
                    roomType = 0
                    was60MinEvaluationBooked = false
                    was60MinEvaluationCompleted = false
                    was10MinIntroBooked = false
                    clientHasUnredeemed10MinIntroCredit = false
                    clientHasTherapyCredits = false
                }
                RoomManagementViewModel.cachedFlowChartInfo = cache
                chatRoomFragment.navigateToRoomManagement()
                chatRoomFragment.setViewsVisibility(View.GONE, chatRoomFragment.debugIrsOptionsLayout)
            }
            DEBUG_CLINICAL_PENDING_ET -> {
                // Same as the scenario for action 6 except was60MinEvaluationBooked is true.
                val cache = SchedulingFlowChartInfo().apply {
                    isActiveSubscription = true
                    roomType = 0
                    was60MinEvaluationBooked = true
                    was60MinEvaluationCompleted = false
                    was10MinIntroBooked = false
                    clientHasUnredeemed10MinIntroCredit = false
                    clientHasTherapyCredits = false
                }
                RoomManagementViewModel.cachedFlowChartInfo = cache
                chatRoomFragment.navigateToRoomManagement()
                chatRoomFragment.setViewsVisibility(View.GONE, chatRoomFragment.debugIrsOptionsLayout)
            }
            DEBUG_CLINICAL_ET_INTRO_NON_CONVERTED -> {
                // Same as the scenario for action 6 except was60MinEvaluationCompleted is true
                // while was60MinEvaluationBooked stays false.
                val cache = SchedulingFlowChartInfo().apply {
                    isActiveSubscription = true
                    roomType = 0
                    was60MinEvaluationBooked = false
                    was60MinEvaluationCompleted = true
                    was10MinIntroBooked = false
                    clientHasUnredeemed10MinIntroCredit = false
                    clientHasTherapyCredits = false
                }
                RoomManagementViewModel.cachedFlowChartInfo = cache
                chatRoomFragment.navigateToRoomManagement()
                chatRoomFragment.setViewsVisibility(View.GONE, chatRoomFragment.debugIrsOptionsLayout)
            }
            DEBUG_PRECLINICAL_ACTIVE -> {
                // Active subscription with roomType 1 and every flag false; the next three
                // scenarios each build on this one.
                val cache = SchedulingFlowChartInfo().apply {
                    isActiveSubscription = true
                    roomType = 1
                    was60MinEvaluationBooked = false
                    was60MinEvaluationCompleted = false
                    was10MinIntroBooked = false
                    clientHasUnredeemed10MinIntroCredit = false
                    clientHasTherapyCredits = false
                }
                RoomManagementViewModel.cachedFlowChartInfo = cache
                chatRoomFragment.navigateToRoomManagement()
                chatRoomFragment.setViewsVisibility(View.GONE, chatRoomFragment.debugIrsOptionsLayout)
            }
            DEBUG_PRECLINICAL_HAS_CREDITS -> {
                // As the scenario for action 9 with only clientHasTherapyCredits set to true.
                val cache = SchedulingFlowChartInfo().apply {
                    isActiveSubscription = true
                    roomType = 1
                    was60MinEvaluationBooked = false
                    was60MinEvaluationCompleted = false
                    was10MinIntroBooked = false
                    clientHasUnredeemed10MinIntroCredit = false
                    clientHasTherapyCredits = true
                }
                RoomManagementViewModel.cachedFlowChartInfo = cache
                chatRoomFragment.navigateToRoomManagement()
                chatRoomFragment.setViewsVisibility(View.GONE, chatRoomFragment.debugIrsOptionsLayout)
            }
            DEBUG_PRECLINICAL_HAS_UNREDEEMED -> {
                // As the scenario for action 9 with only clientHasUnredeemed10MinIntroCredit set
                // to true.
                val cache = SchedulingFlowChartInfo().apply {
                    isActiveSubscription = true
                    roomType = 1
                    was60MinEvaluationBooked = false
                    was60MinEvaluationCompleted = false
                    was10MinIntroBooked = false
                    clientHasUnredeemed10MinIntroCredit = true
                    clientHasTherapyCredits = false
                }
                RoomManagementViewModel.cachedFlowChartInfo = cache
                chatRoomFragment.navigateToRoomManagement()
                chatRoomFragment.setViewsVisibility(View.GONE, chatRoomFragment.debugIrsOptionsLayout)
            }
            DEBUG_PRECLINICAL_INTRO_BOOKED_HAS_UNREDEEMED -> {
                // As the scenario for action 11 with was10MinIntroBooked also true.
                val cache = SchedulingFlowChartInfo().apply {
                    isActiveSubscription = true
                    roomType = 1
                    was60MinEvaluationBooked = false
                    was60MinEvaluationCompleted = false
                    was10MinIntroBooked = true
                    clientHasUnredeemed10MinIntroCredit = true
                    clientHasTherapyCredits = false
                }
                RoomManagementViewModel.cachedFlowChartInfo = cache
                chatRoomFragment.navigateToRoomManagement()
                chatRoomFragment.setViewsVisibility(View.GONE, chatRoomFragment.debugIrsOptionsLayout)
            }
            DEBUG_PRECLINICAL_INTRO_BOOKED_HAS_CREDITS_AND_UNREDEEMED -> {
                // As the scenario for action 12 with clientHasTherapyCredits also true, so three
                // flags are set.
                val cache = SchedulingFlowChartInfo().apply {
                    isActiveSubscription = true
                    roomType = 1
                    was60MinEvaluationBooked = false
                    was60MinEvaluationCompleted = false
                    was10MinIntroBooked = true
                    clientHasUnredeemed10MinIntroCredit = true
                    clientHasTherapyCredits = true
                }
                RoomManagementViewModel.cachedFlowChartInfo = cache
                chatRoomFragment.navigateToRoomManagement()
                chatRoomFragment.setViewsVisibility(View.GONE, chatRoomFragment.debugIrsOptionsLayout)
            }
            else -> {
                // Reached by any code outside 0 to 13; when no activity is found from the view's
                // context, hiding the keyboard is skipped but the back press below still runs.
                val activity = v.context.findActivity()
                if (activity != null) {
                    // The cast to a nullable type turns a missing service into null instead of
                    // throwing.
                    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    if (inputMethodManager != null) {
                        val currentFocus = activity.currentFocus
                        // With nothing focused, the token passed is null.
                        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                    }
                }
                // The back press uses the fragment's activity, not the one found from the view,
                // and does nothing if the fragment is detached.
                chatRoomFragment.activity?.onBackPressed()
            }
        }
    }

    /**
     * The constants are private, so code that builds this listener passes the bare integers; the
     * values run 0 to 13 without gaps.
     */
    companion object {
        private const val MESSAGE_LIST = 0
        private const val FULL_SCREEN = 1
        private const val THERAPIST_PROFILE = 2
        private const val ROOM_MNGMNT_NAVIGATION = 3
        private const val RESET_ROOM_MNGMNT_CACHE = 4
        private const val DEBUG_PRECLINICAL_SELF_GUIDED = 5
        private const val DEBUG_CLINICAL_SELF_GUIDED = 6
        private const val DEBUG_CLINICAL_PENDING_ET = 7
        private const val DEBUG_CLINICAL_ET_INTRO_NON_CONVERTED = 8
        private const val DEBUG_PRECLINICAL_ACTIVE = 9
        private const val DEBUG_PRECLINICAL_HAS_CREDITS = 10
        private const val DEBUG_PRECLINICAL_HAS_UNREDEEMED = 11
        private const val DEBUG_PRECLINICAL_INTRO_BOOKED_HAS_UNREDEEMED = 12
        private const val DEBUG_PRECLINICAL_INTRO_BOOKED_HAS_CREDITS_AND_UNREDEEMED = 13
    }

}
