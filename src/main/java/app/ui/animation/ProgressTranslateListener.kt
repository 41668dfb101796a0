/*
 * Slides a view down into place at startY over the animation.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View

class ProgressTranslateListener(
        private val itemView: View,
        private val startY: Float,
        private val distance: Int, private val animator: ValueAnimator
) :
    ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {
    // With distance 100, fraction 0 gives startY - 100 and 0.25 gives startY - 75.
    itemView.translationY = startY - distance + animator.animatedFraction * distance
  }
}
