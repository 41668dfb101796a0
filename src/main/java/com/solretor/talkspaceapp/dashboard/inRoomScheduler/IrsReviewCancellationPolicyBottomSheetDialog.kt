/*
 * Shows the cancellation policy as a bottom sheet whose text is built from several string
 * resources. The rule about the 48 hours before the start time is bolded. The final clause depends
 * on the plan state in the activity's RoomManagementViewModel: free-session states end with
 * session-credit wording, and others end with full-cost wording.
 */
package com.solretor.talkspaceapp.dashboard.inRoomScheduler

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bottomsheet.BaseBottomSheet
import app.clicks.ClickHandler
import app.util.appendStyledText
import app.util.getViewModelFromActivity
import app.util.getString3
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel.PlanState

class IrsReviewCancellationPolicyBottomSheetDialog : BaseBottomSheet() {
    /**
     * Assigned in onCreateView, and the lazy views below read it, so they must not be touched
     * before the view is inflated.
     */
    lateinit var rootView: View

    private val titleTextView: TextView by lazy {
        rootView.findViewById(R.id.title_textView)
    }

    private val closeTextView: TextView by lazy {
        rootView.findViewById(R.id.close_textView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        rootView =
            inflater.inflate(
                R.layout.fragment_irs_review_cancellation_policy_bottom_sheet,
                container,
                false
            )
        return rootView
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Only FREE_SESSION_FULL_RESCHEDULE and FREE_SESSION_HAS_BOOKING count as free, and every
        // other state gets full-cost wording.
        val freeRescheduleFullCancel =
            when (RoomManagementViewModel::class.java.getViewModelFromActivity(activity).planState) {
                PlanState.FREE_SESSION_FULL_RESCHEDULE,
                PlanState.FREE_SESSION_HAS_BOOKING,
                -> true
                else -> false
            }

        // Pieces are joined with single spaces in a fixed order: the intro, the bold 48-hour rule,
        // the cancellation clause, then the credit or cost ending.
        titleTextView.text = SpannableStringBuilder(R.string.If_you_need_to_reschedule_or_cancel_a_session.getString3()).apply {
            append(" ")
            appendStyledText(R.string.fourtyeight_hours_before_your_appointmentapostrophes_start_timeperiod.getString3(), bold = true)
            append(" ")
            append(R.string._If_you_cancel_this_session.getString3())
            append(" ")
            if (freeRescheduleFullCancel) {
                append(
                    R.string.session_creditperiod.getString3()
                )
            } else {
                append(
                    R.string.full_cost_of_the_sessionperiod.getString3()
                )
            }
        }


        // The close text reacts to clicks through a ClickHandler bound to this sheet.
        closeTextView.setOnClickListener(ClickHandler(this))
    }

}
