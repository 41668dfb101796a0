package app.braze.ui

import android.animation.Animator
import com.solretor.talkspaceapp.dashboard.main.braze.BrazeBottomSheet

class LoadingSecondPhaseListener(val sheet: BrazeBottomSheet) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    /**
     * Same as the first phase, with frames 50..82; start, end and cancel are ignored.
     */
    override fun onAnimationRepeat(animation: Animator) {
        sheet.loadingLottieAnimationView.setMinAndMaxFrame(50, 82)
        sheet.loadingLottieAnimationView.repeatCount = 0
    }
}
