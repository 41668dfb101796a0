/*
 * Bottom sheet offering to send a request to the therapist. onCreate resolves the view model from
 * the activity, plus a display name and a room id. onCreateView keeps the inflated root so the
 * lazy view lookups can resolve. onViewCreated fills the texts and wires the cancel and send
 * buttons. SlaReadyClickListener and SlaReadyErrorRunnable drive the sheet through its public
 * views and fields. stateSaved records whether onSaveInstanceState has run since the view was last
 * created.
 */
package app.sla

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment

import app.sla.dao.SlaViewModel
import app.bottomsheet.BaseBottomSheet
import app.dialog.DialogDismissCallback
import app.util.findDashboardFragment
import app.util.getString2
import app.util.getViewModelFromActivity
import app.util.isActivityAlive

class SlaReadyBottomSheet : BaseBottomSheet() {
    private lateinit var rootView: View
    lateinit var viewModel: SlaViewModel
    private lateinit var therapistName: String
    lateinit var roomId: String

    /**
     * Each lookup runs once, on first access, against rootView, so none may be read before
     * onCreateView assigns it.
     */
    val rootConstraintLayout: ConstraintLayout by lazy { rootView.findViewById<ConstraintLayout>(R.id.root_layout) }
    val slaReadyTitleTextView: TextView by lazy { rootView.findViewById<TextView>(R.id.sla_ready_title) }
    val starringTextTextView: TextView by lazy { rootView.findViewById<TextView>(R.id.starring_text) }
    val slaReadyCancelButtonTextView: TextView by lazy { rootView.findViewById<TextView>(R.id.sla_ready_cancel_button) }
    val slaReadySendButtonTextView: TextView by lazy { rootView.findViewById<TextView>(R.id.sla_ready_send_button) }
    val loadingLottieAnimationView: LottieAnimationView by lazy { rootView.findViewById<LottieAnimationView>(R.id.bottom_sheet_loading) }
    val slaErrorTextTextView: TextView by lazy { rootView.findViewById<TextView>(R.id.sla_error_text) }

    @JvmField var stateSaved = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = SlaViewModel::class.java.getViewModelFromActivity(activity)
        // Falls back to a fixed label when the argument is missing.
        therapistName = arguments?.getString("therapist_name", null) ?:"Your therapist"
        // Taken from the "roomId" argument, else from the dashboard fragment cast to
        // ChatRoomFragment, else "0"; askTherapistForResponse receives this value.
        roomId = arguments?.getString("roomId") ?:
                context?.let { (it.findDashboardFragment() as ChatRoomFragment?)?.roomIdString } ?: "0"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView =  inflater.inflate(R.layout.bottom_sheet_sla_ready, container, false)
        return rootView
    }

    /**
     * Returns early, skipping super.onDismiss, when the activity is null or not alive; an
     * IllegalStateException from the host callback is swallowed so super still runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // nothing to do once the activity is gone
        activity?.takeIf { it.isActivityAlive() }?.apply {
            try {
                (this as? DialogDismissCallback)?.onDismiss(dialog)
            } catch (e: IllegalStateException) {
            }
        } ?:
        return
        super.onDismiss(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared for each new view; onSaveInstanceState sets it back to true.
        stateSaved = false
        slaReadyTitleTextView.text = R.string.sla_ready_title.getString2(therapistName)
        starringTextTextView.text = R.string.sla_ready_text.getString2(therapistName)
        // Action 0 dismisses the sheet; any other value sends the request.
        slaReadyCancelButtonTextView.setOnClickListener(SlaReadyClickListener(this, 0))
        slaReadySendButtonTextView.setOnClickListener(SlaReadyClickListener(this, 1))
    }
}
