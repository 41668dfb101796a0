package app.observer

import androidx.lifecycle.Observer
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.dialog.ConfirmationTransitionListener
import app.dialog.ResultTransitionListener
import com.solretor.talkspaceapp.scheduler.ui.AppointmentConfirmationFragment

/**
 * Ends the booking wait of the appointment screen. The progress button goes away in a transition
 * whose end starts the next step: a booked slot shows the appointment with a Close button
 * (ResultTransitionListener), a refused one the appointment card with a Back button to pick
 * another slot (ConfirmationTransitionListener).
 */
class AppointmentObserver(private val fragment: AppointmentConfirmationFragment) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        val transition = AutoTransition().addListener(
            if (value) ResultTransitionListener(fragment) else ConfirmationTransitionListener(fragment)
        )
        TransitionManager.beginDelayedTransition(fragment.rootLayout, transition)
        fragment.resetConfirmButtonProgress()
    }
}
