/*
 * Runs the second stage of the appointment confirmation animation. When a transition it listens to
 * ends, it shrinks the appointment card into a square, raises it, shows its image and moves the
 * two person images and the card to new biases. One delayed transition on the root layout animates
 * all of these changes. The nested listener waits for that animation to end, then turns the shared
 * close/back button into a Back button and hides both confirm buttons.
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

class ConfirmationTransitionListener(private val fragment: AppointmentConfirmationFragment) : Transition.TransitionListener {

    override fun onTransitionEnd(transition: Transition) {
        val mParams = fragment.appointmentConstraintLayout.layoutParams as ConstraintLayout.LayoutParams
        val size = 120.0f.dpToPxInt()
        mParams.height = size
        mParams.width = size
        // beginDelayedTransition has to start before the view changes below, because it records
        // the current layout and animates towards the state it finds on the next frame. If it ran
        // after them, the changes would jump with no animation. All three transitions run together
        // over 750 ms, and the fade-in starts 100 ms in.
        TransitionSet().apply {
            setOrdering(TransitionSet.ORDERING_TOGETHER)
            addTransition(Fade(Fade.OUT))
            addTransition(ChangeBounds().setInterpolator(OvershootInterpolator()))
            addTransition(Fade(Fade.IN).setStartDelay(100L))
            setDuration(750L)
            addListener(BackButtonTransitionListener(fragment))
        }.run { TransitionManager.beginDelayedTransition(fragment.rootLayout, this) }
        fragment.appointmentImageView.setVisible()
        fragment.appointmentConstraintLayout.elevation = 7.0f.dpToPx()
        fragment.appointmentConstraintLayout.layoutParams = mParams
        // clone copies the root layout's current constraints, so only the three biases change. A
        // bias of 0.25 puts a view a quarter of the way across its free horizontal space, and 0.85
        // puts the card near the bottom of its free vertical space.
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

    /** Once the confirmation animation ends, swaps the confirm buttons for a "Back" button. */
    class BackButtonTransitionListener(private val fragment: AppointmentConfirmationFragment) : Transition.TransitionListener {
        /**
         * Click action 1 makes AppointmentClickListener call onBackPressed on the activity.
         */
        override fun onTransitionEnd(transition: Transition) {
            fragment.closeBackButton.apply {
                text = R.string.Back.getString3()
                setOnClickListener(AppointmentClickListener(fragment, 1))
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
