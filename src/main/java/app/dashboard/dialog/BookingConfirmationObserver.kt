/*
 * Observes LiveData for the booking confirmation screen and reacts according to listenerId. With
 * id 0 the value is read as a nullable CreditCardInfo: a card is bound to the fragment, and null
 * shows an error bottom sheet. Any other id reads the value as a Resource and moves the screen to
 * Success or to an error state, while every other status leaves the screen unchanged.
 */
package app.dashboard.dialog

import androidx.lifecycle.Observer
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsBookingConfirmationFragment
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsRescheduleConfirmationFragment
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsBookingConfirmationFragment.ScreenState
import booking.CreditCardInfo
import app.resource.Resource
import app.resource.ResourceStatus

class BookingConfirmationObserver(
    private val fragment: IrsBookingConfirmationFragment,
    private val listenerId: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (listenerId) {
            0 -> {
                (t as CreditCardInfo?)?.let { fragment.bindCreditCard(it) } ?: fragment.showErrorBottomSheet()
            }
            else -> {
                // After this cast t is smart-cast to Resource, so status and message are read
                // without further casts; a null or non-Resource value throws here.
                t as Resource<*>
                when (t.status) {
                    ResourceStatus.SUCCESS -> {
                        fragment.setScreenState(ScreenState.Success)
                    }
                    ResourceStatus.ERROR -> {
                        // Only the exact message "error 500" returns to Main with an error sheet.
                        // All other errors show ErrorBooking, or BookingCancelled when a
                        // reschedule has already cancelled the old session.
                        if (t.message == "error 500") {
                            fragment.showErrorSheet()
                            fragment.setScreenState(ScreenState.Main)
                        } else {
                            fragment.setScreenState(if (fragment is IrsRescheduleConfirmationFragment) ScreenState.BookingCancelled else ScreenState.ErrorBooking)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}
