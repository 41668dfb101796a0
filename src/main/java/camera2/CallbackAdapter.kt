/*
 * Keeps a chat room fragment, a weekly miss count and a coupon flag, then on run builds a
 * SlaMissedBottomSheet whose arguments hold those values plus the fragment's room id and therapist
 * name.
 */
package camera2

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.sla.SlaMissedBottomSheet
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment

/**
 * Shows the missed-reply sheet of a chat room in the fragment manager it is given.
 */
class CallbackAdapter : ChatRoomFragment.FragmentManagerAction {

    /**
     * These are stored as Any? and cast back in run, so each must hold the constructor's type or
     * run throws ClassCastException.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(fragment: ChatRoomFragment, missesCurrentWeek: Int, eligibleForCoupon: Boolean) {
        first = fragment
        second = missesCurrentWeek
        third = eligibleForCoupon
    }

    override fun run(manager: FragmentManager) {
        val fragment = first as ChatRoomFragment
        val missesCurrentWeek = second as Int
        val eligibleForCoupon = third as Boolean
        // This fails with NullPointerException if roomInfo is still null when the action runs.
        val roomId = fragment.roomInfo!!.roomId.toString()
        val therapistName = fragment.therapistName
        val sheet = SlaMissedBottomSheet()
        val bundle = Bundle()
        bundle.putString("roomId", roomId)
        bundle.putString("therapist_name", therapistName)
        bundle.putInt("missesCurrentWeek", missesCurrentWeek)
        bundle.putBoolean("eligbleForCoupon", eligibleForCoupon)
        sheet.arguments = bundle
        sheet.show(manager, "SlaMissedBottomSheet")
    }
}
