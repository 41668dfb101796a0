package app.observer

import androidx.lifecycle.Observer
import app.bottomsheet.ErrorBottomSheet
import app.dialog.AppointmentClickListener
import app.util.getParentFragmentManagerSafe
import app.util.setVisible
import com.solretor.talkspaceapp.scheduler.ui.AppointmentConfirmationFragment

/**
 * Ends the booking wait of the appointment screen: a booked slot shows the appointment card and a
 * close button that ends the scheduler; a failed one brings the confirm button back with an error
 * sheet.
 */
class AppointmentObserver(private val fragment: AppointmentConfirmationFragment) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        fragment.resetConfirmButtonProgress()
        if (value) {
            AppointmentConfirmationFragment.getAppointmentConstraintLayout(fragment).setVisible()
            AppointmentConfirmationFragment.getCloseBackButton(fragment).apply {
                setVisible()
                setOnClickListener(AppointmentClickListener(fragment, 2))
            }
        } else {
            fragment.confirmButton.setVisible()
            fragment.getParentFragmentManagerSafe()?.let { ErrorBottomSheet().show(it, "ErrorBottomSheet") }
        }
    }
}
