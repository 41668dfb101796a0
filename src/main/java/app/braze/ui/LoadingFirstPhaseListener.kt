package app.braze.ui

import android.animation.Animator
import com.solretor.talkspaceapp.dashboard.main.braze.BrazeBottomSheet

class LoadingFirstPhaseListener(val sheet: BrazeBottomSheet) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    /**
     * On the first repeat it narrows the frames to 22..48 and sets repeatCount to 0 so the animation stops
     * looping.
     */
    override fun onAnimationRepeat(animation: Animator) {
        sheet.loadingLottieAnimationView.setMinAndMaxFrame(22, 48)
        sheet.loadingLottieAnimationView.repeatCount = 0
    }
}
