/*
 * Fills the missed-reply bottom sheet once the reply-by text is known, choosing one of three
 * layouts from missesCurrentWeek and eligibleForCoupon. Each branch sets texts, binds click
 * handlers and then animates which views are hidden and shown. Texts and listeners are set before
 * the transition starts, so views appear already filled. The sheet's loading animation is hidden
 * in every branch, ending the loading state that resetSlaViews started.
 */
package app.sla

import androidx.transition.TransitionManager
import app.util.dpToPxInt
import app.util.getString3
import app.util.setGone
import app.util.setMargins
import app.util.setVisible
import com.solretor.talkspaceapp.R

class MissedStateRunnable(
    private val missedSlaBottomSheet: SlaMissedBottomSheet,
    private val replyBy: String
) : Runnable {

    override fun run() {
        // The content depends on how many replies were missed this week
        when {
            // Zero or negative counts also land here; the default of 0 from onCreate gives this
            // first-miss layout.
            missedSlaBottomSheet.missesCurrentWeek <= 1 -> {
                missedSlaBottomSheet.missedTextTextView.text =
                    getString2(R.string.sla_missed_first_text, missedSlaBottomSheet.therapistName)
                missedSlaBottomSheet.replyByButtonTextView.text = getString2(
                    R.string.sla_missed_first_button,
                    missedSlaBottomSheet.therapistName,
                    replyBy
                )
                missedSlaBottomSheet.missedWaitButtonTextView.text =
                    getString3(R.string.sla_missed_first_wait)

                // The animation is hidden before the transition starts, so its removal is not
                // animated with the other changes.
                missedSlaBottomSheet.loadingLottieAnimationView.setGone()
                // Only the first two branches bind the reply-by click; the third hides that
                // button.
                missedSlaBottomSheet.bindReplyByClick()
                missedSlaBottomSheet.missedTextTextView.setMargins(topMargin = 36f.dpToPxInt())

                TransitionManager.beginDelayedTransition(missedSlaBottomSheet.rootLinearLayout, null)
                missedSlaBottomSheet.errorTextTextView.setGone()
                missedSlaBottomSheet.closeButtonTextView.setGone()
                missedSlaBottomSheet.missedTitleTextView.setGone()
                missedSlaBottomSheet.switchButtonTextView.setGone()
                missedSlaBottomSheet.creditButtonTextView.setGone()

                missedSlaBottomSheet.missedTextTextView.setVisible()
                missedSlaBottomSheet.replyByButtonTextView.setVisible()
                missedSlaBottomSheet.missedWaitButtonTextView.setVisible()
            }
            // For example, 2 misses or 3 misses without coupon eligibility give this layout, while
            // 3 misses with eligibility fall to the last branch.
            missedSlaBottomSheet.missesCurrentWeek == 2 || (missedSlaBottomSheet.missesCurrentWeek >= 3 && !missedSlaBottomSheet.eligibleForCoupon) -> {
                missedSlaBottomSheet.missedTitleTextView.text =
                    getString3(R.string.sla_missed_second_title)
                missedSlaBottomSheet.missedTextTextView.text = getString2(
                    R.string.sla_missed_second_text,
                    missedSlaBottomSheet.therapistName
                )
                missedSlaBottomSheet.replyByButtonTextView.text = getString2(
                    R.string.sla_missed_first_button,
                    missedSlaBottomSheet.therapistName,
                    replyBy
                )
                missedSlaBottomSheet.switchButtonTextView.text =
                    getString3(R.string.sla_missed_second_switch)
                missedSlaBottomSheet.missedWaitButtonTextView.text =
                    getString3(R.string.sla_missed_second_wait)

                missedSlaBottomSheet.loadingLottieAnimationView.setGone()
                missedSlaBottomSheet.bindReplyByClick()
                // Same three-step sequence as the coupon-success layout: continue waiting, close
                // through the view model, then switch therapist.
                missedSlaBottomSheet.switchButtonTextView.setOnClickListener {
                    MissedState.continueWaiting(missedSlaBottomSheet.activity)
                    MissedState.closeFromWeekly(
                        missedSlaBottomSheet.viewModel,
                        missedSlaBottomSheet.activity
                    )
                    MissedState.switchTherapist(missedSlaBottomSheet.activity)
                }

                TransitionManager.beginDelayedTransition(missedSlaBottomSheet.rootLinearLayout, null)
                missedSlaBottomSheet.errorTextTextView.setGone()
                missedSlaBottomSheet.closeButtonTextView.setGone()
                missedSlaBottomSheet.creditButtonTextView.setGone()

                missedSlaBottomSheet.missedTitleTextView.setVisible()
                missedSlaBottomSheet.missedTextTextView.setVisible()
                missedSlaBottomSheet.replyByButtonTextView.setVisible()
                missedSlaBottomSheet.switchButtonTextView.setVisible()
                missedSlaBottomSheet.missedWaitButtonTextView.setVisible()
            }
            else -> {
                // Reached only when missesCurrentWeek is at least 3 and eligibleForCoupon is true,
                // for example 4 misses with eligibility.
                missedSlaBottomSheet.missedTextTextView.text =
                    getString2(R.string.sla_missed_third_text, missedSlaBottomSheet.therapistName)
                missedSlaBottomSheet.creditButtonTextView.text =
                    getString3(R.string.sla_missed_third_credit_button)
                missedSlaBottomSheet.missedWaitButtonTextView.text =
                    getString3(R.string.sla_missed_third_wait)

                missedSlaBottomSheet.loadingLottieAnimationView.setGone()
                missedSlaBottomSheet.missedTextTextView.setMargins(topMargin = 36f.dpToPxInt())
                // The credit button passes replyBy on to sendCreditRequest, which observes the
                // coupon request for the sheet's roomId.
                missedSlaBottomSheet.creditButtonTextView.setOnClickListener {
                    missedSlaBottomSheet.sendCreditRequest(replyBy)
                }

                TransitionManager.beginDelayedTransition(missedSlaBottomSheet.rootLinearLayout, null)
                missedSlaBottomSheet.errorTextTextView.setGone()
                missedSlaBottomSheet.closeButtonTextView.setGone()
                missedSlaBottomSheet.missedTitleTextView.setGone()
                missedSlaBottomSheet.replyByButtonTextView.setGone()
                missedSlaBottomSheet.creditButtonTextView.setGone()

                missedSlaBottomSheet.missedTextTextView.setVisible()
                missedSlaBottomSheet.creditButtonTextView.setVisible()
                missedSlaBottomSheet.missedWaitButtonTextView.setVisible()
            }
        }
    }
}
