package app.sla

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.sla.dao.SlaViewModel
import app.util.findDashboardFragment
import app.util.getViewModelFromActivity
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment

/**
 * The buttons of the missed-reply sheet.
 */
object MissedState {

    /** "I'll wait": closes the sheet. */
    fun continueWaiting(activity: FragmentActivity?) {
        activity?.let { missedSheets(it.supportFragmentManager.fragments).forEach { sheet -> sheet.dismissAllowingStateLoss() } }
    }

    /** Close button of the hourglass and error states: closes the sheet. */
    fun closeFromWeekly(viewModel: SlaViewModel, activity: FragmentActivity?) {
        continueWaiting(activity)
    }

    /** "Switch therapist": asks the server to suggest other therapists for the open room. */
    fun switchTherapist(activity: FragmentActivity?) {
        activity ?: return
        val roomId = activity.findDashboardFragment<ChatRoomFragment>()?.roomIdString ?: return
        SlaViewModel::class.java.getViewModelFromActivity(activity).switchTherapist(roomId)
        continueWaiting(activity)
    }

    /** The reply-by button: asks the therapist to respond, then closes the sheet. */
    fun replyByOnclick(viewModel: SlaViewModel, roomId: String, activity: FragmentActivity?, therapistName: String) {
        viewModel.askTherapistForResponse(roomId)
        continueWaiting(activity)
    }

    private fun missedSheets(fragments: List<Fragment>): List<SlaMissedBottomSheet> =
        fragments.filterIsInstance<SlaMissedBottomSheet>() +
                fragments.flatMap { missedSheets(it.childFragmentManager.fragments) }
}
