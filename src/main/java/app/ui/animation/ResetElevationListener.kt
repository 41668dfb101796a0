/*
 * Pins the view's translationY to 0 on each frame while scale grows from 0.95 to 1 and card
 * elevation from 1dp to 12dp with the animator's fraction.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import androidx.cardview.widget.CardView
import app.util.dpToPx

class ResetElevationListener(
        private val itemView: View,
        private val animator: ValueAnimator,
        private val owner: BannerManager,
        private val cardView: CardView
) :
    ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {
    run {
      itemView.translationY = 0f
      itemView.scaleX = 0.95f + animator.animatedFraction * 0.05f
      itemView.scaleY = 0.95f + animator.animatedFraction * 0.05f
      cardView.cardElevation = 1f.dpToPx() + animator.animatedFraction * 11f.dpToPx()
    }
  }

}
