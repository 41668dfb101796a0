/*
 * Updates a view on each animation frame, keeping it at a fixed translationY while scaling it from
 * 95% to full size and raising its card elevation from 1dp to 12dp as the animator progresses.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import androidx.cardview.widget.CardView
import app.util.dpToPx

class ItemElevationListener(
        private val itemView: View,
        private val translationY: Float,
        private val animator: ValueAnimator,
        private val owner: BannerManager,
        private val cardView: CardView,
        private val mode: Int
) :
    ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {
    // Both branches perform the same updates regardless of mode.
    when (mode) {
      0 -> {
            itemView.translationY = translationY
        // At fraction 0.5, scale is 0.975 and elevation is 1dp plus 5.5dp, giving 6.5dp in pixels.
        itemView.scaleX = 0.95f + animator.animatedFraction * 0.05f
        itemView.scaleY = 0.95f + animator.animatedFraction * 0.05f
        cardView.cardElevation =
            1f.dpToPx() + animator.animatedFraction * 11f.dpToPx()
      }
      else -> {
            itemView.translationY = translationY
        itemView.scaleX = 0.95f+ animator.animatedFraction * 0.05f
        itemView.scaleY = 0.95f+animator.animatedFraction * 0.05f
        cardView.cardElevation =
            1f.dpToPx() + animator.animatedFraction * 11f.dpToPx()
      }
    }
  }

}
