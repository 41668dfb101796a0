/*
 * Click handler for the ready sheet, where action 0 dismisses it and any other value starts the
 * request. Starting the request observes the view model's response for the room through an
 * ObserverDispatcher bound to the sheet, then animates the texts and buttons out and the looping
 * loading animation in.
 */
package app.sla

import android.view.View

import androidx.transition.TransitionManager

import app.chatroom.ObserverDispatcher
import app.util.playAnimationInfinite
import app.util.setInvisible
import app.util.setVisible

class SlaReadyClickListener(private val owner: SlaReadyBottomSheet, private val action: Int)
    :View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                owner.dismiss()
            }
            else -> {
                // ask the therapist and show the loading state meanwhile
                owner.viewModel.askTherapistForResponse(owner.roomId).observe(owner, ObserverDispatcher(owner))
                owner.loadingLottieAnimationView.playAnimationInfinite()
                // Started before the visibility changes so the constraint layout animates them.
                TransitionManager.beginDelayedTransition(owner.rootConstraintLayout, null)
                owner.slaReadyTitleTextView.setInvisible()
                owner.starringTextTextView.setInvisible()
                owner.slaReadyCancelButtonTextView.setInvisible()
                owner.slaReadySendButtonTextView.setInvisible()
                owner.loadingLottieAnimationView.setVisible()
            }
        }
    }
}
