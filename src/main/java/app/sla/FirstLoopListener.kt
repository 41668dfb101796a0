/*
 * Loop listener for the sheet's loading animation: on every repeat it narrows playback to frames
 * 22–48 and sets the repeat count to SlaMissedBottomSheet.NO_VALUE, which is 0; its other
 * callbacks do nothing.
 */
package app.sla

import android.animation.Animator

class FirstLoopListener(
    private val missedSlaBottomSheet: SlaMissedBottomSheet
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
        missedSlaBottomSheet.loadingLottieAnimationView.setMinAndMaxFrame(22, 48)
        missedSlaBottomSheet.loadingLottieAnimationView.setRepeatCount(SlaMissedBottomSheet.NO_VALUE)
    }

    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
