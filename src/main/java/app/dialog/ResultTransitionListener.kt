/*
 * Runs the final stage of the booking result animation. When a transition it listens to ends, it
 * shrinks the appointment card to a 120 dp square and raises it, reveals the top text, the bottom
 * text and the card image, and moves the person images and the card to new biases. One delayed
 * transition on the root layout animates all of it. The nested listener fires when that animation
 * ends, turns the shared close/back button into a Close button and hides both confirm buttons.
 */
package app.dialog

import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.util.dpToPx
import app.util.dpToPxInt
import app.util.setInvisible
import app.util.setVisible
import app.util.getString3
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.scheduler.ui.AppointmentConfirmationFragment

class ResultTransitionListener(private val fragment: AppointmentConfirmationFragment) : Transition.TransitionListener {

    override fun onTransitionEnd(transition: Transition) {
        val mParams = fragment.appointmentConstraintLayout.layoutParams as ConstraintLayout.LayoutParams
        val size = 120.0f.dpToPxInt()
        mParams.height = size
        mParams.width = size
        // The set begins before the views change, so the transition captures the old layout first
        // and animates to the new one on the next frame. The fades and the bounds change run
        // together for 750 ms, and the fade-in is held back by 100 ms.
        TransitionSet().apply {
            setOrdering(TransitionSet.ORDERING_TOGETHER)
            addTransition(Fade(Fade.OUT))
            addTransition(ChangeBounds().setInterpolator(OvershootInterpolator()))
            addTransition(Fade(Fade.IN).setStartDelay(100L))
            setDuration(750L)
            addListener(CloseButtonTransitionListener(fragment))
        }.run { TransitionManager.beginDelayedTransition(fragment.rootLayout, this) }
        fragment.topTextView.setVisible()
        fragment.bottomTextView.setVisible()
        fragment.appointmentImageView.setVisible()
        fragment.appointmentConstraintLayout.elevation = 7.0f.dpToPx()
        fragment.appointmentConstraintLayout.layoutParams = mParams
        // Cloning the root layout keeps every other constraint as it is, so only the biases move.
        // For example, 0.75 places the right image three quarters of the way across its free
        // space.
        ConstraintSet().apply {
            clone(fragment.rootLayout)
            setHorizontalBias(R.id.left_person_image, 0.25f)
            setHorizontalBias(R.id.right_person_image, 0.75f)
            setVerticalBias(R.id.appointment_layout, 0.85f)
        }.applyTo(fragment.rootLayout)
    }

    override fun onTransitionResume(transition: Transition) = Unit
    override fun onTransitionPause(transition: Transition) = Unit
    override fun onTransitionCancel(transition: Transition) = Unit
    override fun onTransitionStart(transition: Transition) = Unit

    /** Once the result animation ends, swaps the confirm buttons for a "Close" button. */
    class CloseButtonTransitionListener(private val fragment: AppointmentConfirmationFragment) : Transition.TransitionListener {
        override fun onTransitionEnd(transition: Transition) {
            fragment.closeBackButton.apply {
                text = R.string.Close.getString3()
                // Action 2 falls into the else branch of AppointmentClickListener, which finishes
                // the activity.
                setOnClickListener(AppointmentClickListener(fragment, 2))
            }
            fragment.confirmButton.setInvisible()
            fragment.fakeConfirmCircularProgressButton.setInvisible()
            fragment.closeBackButton.setVisible()
        }

        override fun onTransitionResume(transition: Transition) = Unit
        override fun onTransitionPause(transition: Transition) = Unit
        override fun onTransitionCancel(transition: Transition) = Unit
        override fun onTransitionStart(transition: Transition) = Unit
    }
}
