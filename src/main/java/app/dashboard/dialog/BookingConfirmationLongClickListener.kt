/*
 * Handles long presses on the booking confirmation screen by listenerId: 0 switches to
 * ConfirmLoading and triggers the fragment's long-press confirmation one second later, while any
 * other id detaches the done button's click listener and returns to Main.
 */
package app.dashboard.dialog

import android.view.View
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsBookingConfirmationFragment
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsBookingConfirmationFragment.ScreenState

class BookingConfirmationLongClickListener(
    private val fragment: IrsBookingConfirmationFragment,
    private val listenerId: Int
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        when (listenerId) {
            0 -> {
                fragment.setScreenState(ScreenState.ConfirmLoading)
                // Posting on confirmTextView runs the callback on the main thread after 1000 ms,
                // while the loading state is showing.
                fragment.confirmTextView.postDelayed({ fragment.onConfirmLongClick() }, 1000L)
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true
            }
            else -> {
                fragment.bookedDoneTextView.setOnClickListener(null)
                fragment.setScreenState(ScreenState.Main)
                return true
            }
        }
    }
}
