/*
 * Switches the ready sheet to its error state, and does nothing if the activity is gone. It
 * attaches an ErrorLoopListener to the loading animation, relabels cancel as close, then animates
 * the prompt and send button out and the error text and cancel button in.
 */
package app.sla

import android.view.ViewGroup

import androidx.transition.TransitionManager

import com.solretor.talkspaceapp.R

import app.util.getString3
import app.util.isActivityAlive
import app.util.setGone
import app.util.setVisible

class SlaReadyErrorRunnable(private val owner: SlaReadyBottomSheet) : Runnable {
    override fun run() {
        owner.activity?.takeIf { it.isActivityAlive() } ?: return
        // switch the sheet to its error state
        with(owner) {
            loadingLottieAnimationView.addAnimatorListener(
                ErrorLoopListener(
                    this
                )
            )
            slaReadyCancelButtonTextView.setText(R.string.Close.getString3())

            val rootView =
                rootConstraintLayout.parent as ViewGroup

            // The transition runs on the root layout's parent, so it also covers that container.
            TransitionManager.beginDelayedTransition(rootView, null)
            slaReadyTitleTextView.setGone()
            starringTextTextView.setGone()
            slaReadySendButtonTextView.setGone()
            slaErrorTextTextView.setVisible()
            slaReadyCancelButtonTextView.setVisible()
        }
    }
}
