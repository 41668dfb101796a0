package app.dialog

import android.view.View
import app.observer.AppointmentObserver
import app.util.setInvisible
import app.util.setVisible
import com.solretor.talkspaceapp.scheduler.ui.AppointmentConfirmationFragment

/**
 * Click handler for the appointment confirmation screen.
 * [clickAction] 0 books the selected slot, 1 goes back, anything else closes the activity.
 */
class AppointmentClickListener(
    private val fragment: AppointmentConfirmationFragment,
    private val clickAction: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickAction) {
            0 -> {
                // Swaps the confirm button for a spinning progress button while the booking
                // request runs.
                fragment.confirmButton.setInvisible()
                fragment.fakeConfirmCircularProgressButton.apply {
                    setIndeterminateProgressMode(true)
                    progress = 50
                    setVisible()
                }
                // Observed with the view lifecycle owner, so the observer is removed once the
                // fragment's view is destroyed.
                fragment.schedulerViewModel.bookSelectedSlot()
                    .observe(fragment.viewLifecycleOwner, AppointmentObserver(fragment))
            }
            // activity can be null once the fragment is detached; the tap then does
            // nothing.
            1 -> fragment.activity?.onBackPressed()
            else -> fragment.activity?.finish()
        }
    }
}
