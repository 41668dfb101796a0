/*
 * Bottom sheet that shows a loading animation, fetches the reply-by text for a room and then hands
 * the view to MissedStateRunnable to pick a layout. onCreate reads the view model, room id,
 * therapist name, weekly miss count and coupon flag; onViewCreated stores the root view, starts
 * the fetch on the IO dispatcher and shows the loading state. The runnables, loop listeners and
 * the companion's showSlaError all work through the public view fields and helpers here. Each
 * layout change sets texts first and then calls TransitionManager.beginDelayedTransition before
 * toggling visibility.
 */
package app.sla

import android.animation.Animator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.transition.TransitionManager
import app.bottomsheet.BaseBottomSheet
import app.dialog.DialogDismissCallback
import app.sla.dao.SlaViewModel
import app.util.dpToPxInt
import app.util.findDashboardFragment
import app.util.getString3
import app.util.getViewModelFromActivity
import app.util.playAnimationInfinite
import app.util.setGone
import app.util.setMargins
import app.util.setVisible
import app.util.setVisibleIf
import com.airbnb.lottie.LottieAnimationView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SlaMissedBottomSheet : BaseBottomSheet() {

    /**
     * Every view is looked up lazily from rootView, which is lateinit and set only in
     * onViewCreated; touching any of these views earlier throws
     * UninitializedPropertyAccessException.
     */
    val rootLinearLayout: LinearLayout by lazy {
        rootView.findViewById(R.id.root_layout)
    }
    val loadingLottieAnimationView: LottieAnimationView by lazy {
        rootView.findViewById(R.id.bottom_sheet_loading)
    }
    private val missedErrorTitleTextView: TextView by lazy {
        rootView.findViewById(R.id.sla_missed_error_title)
    }
    val errorTextTextView: TextView by lazy {
        rootView.findViewById(R.id.sla_error_text)
    }
    val closeButtonTextView: TextView by lazy {
        rootView.findViewById(R.id.sla_close_button)
    }

    val missedTitleTextView: TextView by lazy {
        rootView.findViewById(R.id.sla_missed_title)
    }
    val missedTextTextView: TextView by lazy {
        rootView.findViewById(R.id.sla_missed_text)
    }
    val replyByButtonTextView: TextView by lazy {
        rootView.findViewById(R.id.sla_button_reply_by)
    }
    val switchButtonTextView: TextView by lazy {
        rootView.findViewById(R.id.sla_button_switch)
    }
    val creditButtonTextView: TextView by lazy {
        rootView.findViewById(R.id.sla_button_credit)
    }
    val missedWaitButtonTextView: TextView by lazy {
        rootView.findViewById(R.id.sla_missed_wait_button)
    }

    /**
     * The view model, therapist name and weekly counters are public so the runnables can read them
     * when they build a layout.
     */
    lateinit var viewModel: SlaViewModel
    private lateinit var roomId: String
    lateinit var therapistName: String
    var missesCurrentWeek: Int = 0
    var eligibleForCoupon: Boolean = false
    private lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_sla_missed, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = SlaViewModel::class.java.getViewModelFromActivity(activity)
        // The room id comes from the "roomId" argument, then from the dashboard fragment's
        // roomIdString, then NO_ROOM_ID_VALUE.
        roomId = arguments?.getString("roomId")?.let { it }
            ?: context?.let { findDashboardFragment(it) as ChatRoomFragment? }?.roomIdString
                ?: NO_ROOM_ID_VALUE

        // Falls back to "Your therapist" when arguments are absent or hold no name.
        therapistName = arguments?.getString("therapist_name", "Your therapist").let { it }
            ?: "Your therapist"
        missesCurrentWeek = arguments?.getInt("missesCurrentWeek", 0).let { it } ?: 0
        // The flag is read under the key "eligbleForCoupon", so callers must pass it with exactly
        // that spelling.
        eligibleForCoupon = arguments?.getBoolean("eligbleForCoupon", false).let { it } ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // The reply-by text arrives through this LiveData; roomId.toIntOrNull() yields null for a
        // non-numeric id and 0 for the "0" fallback.
        val replyByLiveData = MutableLiveData<String>()

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            SlaModel.fetchReplyBy(roomId.toIntOrNull(), replyByLiveData)
        }
        // Null values are ignored; each non-null value posts a new MissedStateRunnable to the
        // view's message queue, so the layout is rebuilt on the main thread after the current
        // frame.
        replyByLiveData.observe(this, Observer {
            it ?: return@Observer
            missedTextTextView.post(MissedStateRunnable(this, it))
        })

        // The loading state is shown right after the fetch starts, so it stays on screen until a
        // reply-by value arrives.
        resetSlaViews()
        closeButtonTextView.setOnClickListener { MissedState.closeFromWeekly(viewModel, activity) }
        missedWaitButtonTextView.setOnClickListener { MissedState.continueWaiting(activity) }
    }

    /**
     * The activity is told of the dismissal only if it implements DialogDismissCallback, and this
     * happens before the base class handles it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (activity as? DialogDismissCallback)?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    private fun resetSlaViews() {
        // Listeners left from an earlier state are cleared so they cannot change the frame range;
        // the loop then plays frames 0–22, where FirstLoopListener later takes over.
        loadingLottieAnimationView.removeAllAnimatorListeners()
        loadingLottieAnimationView.playAnimationInfinite(0, 22)
        missedErrorTitleTextView.setGone()
        errorTextTextView.setGone()
        closeButtonTextView.setGone()
        missedTitleTextView.setGone()
        missedTextTextView.setGone()
        replyByButtonTextView.setGone()
        switchButtonTextView.setGone()
        creditButtonTextView.setGone()
        missedWaitButtonTextView.setGone()
        // The transition starts after the hides, so only the loading view's appearance is
        // animated.
        TransitionManager.beginDelayedTransition(rootLinearLayout, null)
        loadingLottieAnimationView.setVisible()
    }

    /**
     * A repeat listener moves the loop to frames 83–117, and the body text is shown only when
     * hasSentMessageToday is true.
     */
    fun showHourglassState(hasSentMessageToday: Boolean) {
        loadingLottieAnimationView.addAnimatorListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                loadingLottieAnimationView.setMinAndMaxFrame(83, 117)
                loadingLottieAnimationView.setRepeatCount(NO_VALUE)
            }
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        missedErrorTitleTextView.text = getString3(R.string.sla_hourglass_title)
        errorTextTextView.text = getString2(R.string.sla_hourglass_text, therapistName)
        loadingLottieAnimationView.setMargins(topMargin = 32f.dpToPxInt())
        TransitionManager.beginDelayedTransition(rootLinearLayout, null)
        missedErrorTitleTextView.setVisible()
        errorTextTextView.setVisibleIf { hasSentMessageToday }
        closeButtonTextView.setVisible()
    }

    /**
     * Private; other classes reach it through the companion's showSlaError.
     */
    private fun showSlaError() {
        loadingLottieAnimationView.addAnimatorListener(SecondLoopListener(this))
        errorTextTextView.text = getString3(R.string.sla_error)
        loadingLottieAnimationView.setMargins(topMargin = 32f.dpToPxInt())
        TransitionManager.beginDelayedTransition(rootLinearLayout, null)
        errorTextTextView.setVisible()
        closeButtonTextView.setVisible()
    }

    fun bindReplyByClick() {
        replyByButtonTextView.setOnClickListener {
            // roomId and therapistName are read when the button is clicked, not when the listener
            // is bound.
            MissedState.replyByOnclick(viewModel, roomId, activity, therapistName)
        }
    }

    fun sendCreditRequest(replyBy: String) {
        // Each call observes a new result from applyCoupon for this roomId, tied to the sheet's
        // lifecycle, and hands the sheet and replyBy to ObserverDispatcher.
        viewModel.applyCoupon(roomId).observe(this, app.chatroom.ObserverDispatcher(this, replyBy))
    }

    companion object {
        /**
         * Used as the repeat count by the loop listeners.
         */
        const val NO_VALUE = 0

        @JvmStatic
        fun showSlaError(missedSlaBottomSheet: SlaMissedBottomSheet) {
            missedSlaBottomSheet.showSlaError()
        }
    }

}

/**
 * The fallback id "0" still parses to the integer 0, so the fetch receives 0 rather than null.
 */
private const val NO_ROOM_ID_VALUE = "0"
