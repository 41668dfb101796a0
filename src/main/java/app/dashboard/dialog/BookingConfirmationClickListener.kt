/*
 * Routes a click on the booking confirmation screen by listenerId: 0 confirms, 1 opens the
 * cancellation policy, and any other id detaches the done button's click listener and pops back to
 * the room management screen.
 */
package app.dashboard.dialog

import android.view.View
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsBookingConfirmationFragment
import androidx.navigation.Navigation.findNavController

class BookingConfirmationClickListener(
    private val fragment: IrsBookingConfirmationFragment,
    private val listenerId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (listenerId) {
            0 -> fragment.onConfirmClick(v)
            1 -> fragment.onCancellationPolicyClick(v)
            else -> {
                fragment.bookedDoneTextView.setOnClickListener(null)
                // Passing false keeps the room management destination itself on the back stack.
                findNavController(v!!).popBackStack(R.id.roomManagementFragment, false)
            }
        }
    }
}
