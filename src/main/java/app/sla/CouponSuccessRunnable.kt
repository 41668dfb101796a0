/*
 * Moves the missed-reply bottom sheet into its coupon-success layout by writing the title, body
 * and button texts, resetting top margins and binding the reply-by and switch buttons. It reads
 * and writes only views and fields exposed by SlaMissedBottomSheet, so the sheet's view must
 * already exist when run() executes. It also attaches FirstLoopListener, so the loading animation
 * moves to its next frame range on its next repeat.
 */
package app.sla

import androidx.transition.TransitionManager
import app.util.dpToPxInt
import app.util.getString3
import app.util.setGone
import app.util.setMargins
import app.util.setVisible
import com.solretor.talkspaceapp.R

class CouponSuccessRunnable(
    private val missedSlaBottomSheet: SlaMissedBottomSheet,
    private val replyBy: String
) : Runnable {

    override fun run() {
        // Listeners already on the animation are not removed here, so this one runs alongside any
        // earlier listener on each repeat.
        missedSlaBottomSheet.loadingLottieAnimationView.addAnimatorListener(FirstLoopListener(missedSlaBottomSheet))

        missedSlaBottomSheet.missedTitleTextView.text = getString3(R.string.sla_coupon_success_title)
        missedSlaBottomSheet.missedTextTextView.text = getString3(R.string.sla_coupon_success_text)
        missedSlaBottomSheet.replyByButtonTextView.text = getString2(
            R.string.sla_missed_first_button, missedSlaBottomSheet.therapistName, replyBy
        )
        missedSlaBottomSheet.switchButtonTextView.text = getString3(R.string.sla_missed_second_switch)

        missedSlaBottomSheet.missedTextTextView.setMargins(topMargin = 32f.dpToPxInt())
        missedSlaBottomSheet.missedTitleTextView.setMargins(topMargin = 0)
        missedSlaBottomSheet.missedTextTextView.setMargins(topMargin = 5f.dpToPxInt())
        missedSlaBottomSheet.switchButtonTextView.setMargins(topMargin = 5f.dpToPxInt())

        missedSlaBottomSheet.bindReplyByClick()
        // The switch button runs three MissedState steps in order: continue waiting, close through
        // the view model, then switch therapist.
        missedSlaBottomSheet.switchButtonTextView.setOnClickListener {
            MissedState.continueWaiting(missedSlaBottomSheet.activity)
            MissedState.closeFromWeekly(missedSlaBottomSheet.viewModel, missedSlaBottomSheet.activity)
            MissedState.switchTherapist(missedSlaBottomSheet.activity)
        }

        // The transition captures the layout before the visibility changes that follow, so those
        // hides and shows animate; with the call moved below them they would apply at once.
        TransitionManager.beginDelayedTransition(missedSlaBottomSheet.rootLinearLayout, null)
        missedSlaBottomSheet.errorTextTextView.setGone()
        missedSlaBottomSheet.closeButtonTextView.setGone()
        missedSlaBottomSheet.creditButtonTextView.setGone()
        missedSlaBottomSheet.missedWaitButtonTextView.setGone()

        missedSlaBottomSheet.missedTitleTextView.setVisible()
        missedSlaBottomSheet.missedTextTextView.setVisible()
        missedSlaBottomSheet.replyByButtonTextView.setVisible()
        missedSlaBottomSheet.switchButtonTextView.setVisible()
    }
}
