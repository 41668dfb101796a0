/*
 * Moves a view from 90dp above offset down to offset as the animator runs; at fraction 0.5,
 * translationY is -45dp converted to pixels, plus offset. Both mode branches compute the same
 * value.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import app.util.dpToPx

class TranslateAnimatorListener(
        private val itemView: View,
        private val offset: Float,
        private val animator: ValueAnimator,
        private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> itemView.translationY =
                (animator.animatedFraction * 90f - 90f).dpToPx() + offset
            else -> itemView.translationY =
                (animator.animatedFraction * 90f - 90f).dpToPx() + offset
        }
    }

}
