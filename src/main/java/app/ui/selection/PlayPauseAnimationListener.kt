/*
 * On every animator frame, copies the animated value into the view's progress, sets the icon
 * rotation and rebuilds the view's path.
 */
package app.ui.selection

import android.animation.ValueAnimator
import com.solretor.talkspaceapp.customViews.PlayPauseView

class PlayPauseAnimationListener(
    private val view: PlayPauseView,
    private val animator: ValueAnimator,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener
{
    override fun onAnimationUpdate(animation: ValueAnimator)
    {
        view.progress = animator.animatedValue as Float
        // The fraction scales the added turn from 0 to 90 degrees, so fraction 0.5 with
        // pendingRotation 90 gives 135.
        val pendingRotation = animator.getAnimatedFraction() * 90 + view.pendingRotation
        view.iconRotation = pendingRotation
        view.updatePath()
    }
}
