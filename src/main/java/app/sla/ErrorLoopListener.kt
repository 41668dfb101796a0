package app.sla

import android.animation.Animator

/**
 * Error state of the ready sheet: on the next repeat the loader narrows to frames 50–82 and plays
 * that segment once, as on the missed sheet.
 */
class ErrorLoopListener(
    private val slaReadyBottomSheet: SlaReadyBottomSheet
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
        slaReadyBottomSheet.loadingLottieAnimationView.setMinAndMaxFrame(50, 82)
        slaReadyBottomSheet.loadingLottieAnimationView.setRepeatCount(SlaMissedBottomSheet.NO_VALUE)
    }

    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
