package app.liveChat.errorSheet

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View

class BarColorAnimator(
    val startRed: Int,
    val redDelta: Int,
    val startGreen: Int,
    val greenDelta: Int,
    val startBlue: Int,
    val blueDelta: Int,
    val owner: WeeklyAvailabilityViewHolder,
    val barIndex: Int,
    val bar: View
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Each frame blends each channel as start plus delta scaled by the animated fraction, so
     * startRed 100, redDelta 50 at 0.5 gives 125. The cast assumes a float-valued animator and
     * fails with a ClassCastException otherwise.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float
        owner.barColors[barIndex] =
            Color.argb(
                255,
                startRed + (redDelta * animatedValue).toInt(),
                startGreen + (greenDelta * animatedValue).toInt(),
                startBlue + (blueDelta * animatedValue).toInt()
            )
        // The safe call skips the filter when the bar has no background drawable, but the computed
        // colour is still stored in owner.barColors above.
        bar.background?.colorFilter =
            PorterDuffColorFilter(owner.barColors[barIndex], PorterDuff.Mode.MULTIPLY)
    }
}
