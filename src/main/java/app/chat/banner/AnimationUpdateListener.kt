/*
 * Drives five kinds of animation target from one ValueAnimator listener type. Each public
 * constructor wraps a target and fixes an integer kind, and onAnimationUpdate switches on that
 * kind, casts the target back and pushes the current frame into it. Kinds 1 to 4 read
 * animatedValue as a Float, so their animator must produce floats.
 */
package app.chat.banner

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.dashboard.dialog.AnimatedRangeAnimator
import app.ui.color.ColorFadeAnimator

/**
 * Shared animator update listener; [kind] selects which kind of target is updated.
 */
class AnimationUpdateListener private constructor(
    private val kind: Int,
    private val target: Any
) : ValueAnimator.AnimatorUpdateListener {

    constructor(
        target: MultipleBannersHeaderHolder
    ) : this(0, target)

    constructor(
        target: AnimatedRangeAnimator
    ) : this(1, target)

    /**
     * TextView is itself a View, so a TextView argument resolves to this more specific overload
     * and is scaled; it is translated only when passed as a plain View.
     */
    constructor(
        target: TextView
    ) : this(2, target)

    constructor(
        target: View
    ) : this(3, target)

    constructor(
        target: ColorFadeAnimator
    ) : this(4, target)

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val holder = target as MultipleBannersHeaderHolder
                // While collapsing, the same fraction runs backward, so progress goes from 1 to 0
                // instead of 0 to 1. Banner positions are refreshed on every frame.
                holder.animationProgress = if (holder.isExpanded) {
                    animator.animatedFraction
                } else {
                    1 - animator.animatedFraction
                }
                holder.getChatRoomFragment()?.let { it.bannerManager?.updateBannerPositions() }
            }
            1 -> {
                val rangeAnimator = target as AnimatedRangeAnimator
                val progress = animator.animatedValue as Float
                rangeAnimator.currentValues.clear()
                rangeAnimator.fromToRanges.forEachIndexed { index, range ->
                    val (from, to) = range
                    val value = from + (to * progress)
                    rangeAnimator.currentValues.add(value)
                }
                rangeAnimator.valuesListener?.onValuesUpdated(rangeAnimator.currentValues)
            }
            2 -> {
                val textView = target as TextView
                val value = animator.animatedValue as Float
                textView.scaleX = value
                textView.scaleY = value
            }
            3 -> {
                val view = target as View
                view.translationY = animator.animatedValue as Float
            }
            else -> {
                val colorAnimator = target as ColorFadeAnimator
                val progress = animator.animatedValue as Float
                // Each channel is its start value plus its delta scaled by progress, truncated
                // toward zero. For example, startRed 100, redDelta 50 and progress 0.5 give 125.
                // Alpha is fixed at full opacity.
                val red = colorAnimator.startRed + (colorAnimator.redDelta * progress).toInt()
                val green = colorAnimator.startGreen + (colorAnimator.greenDelta * progress).toInt()
                val blue = colorAnimator.startBlue + (colorAnimator.blueDelta * progress).toInt()
                colorAnimator.listener?.onColorChanged(Color.argb(0xff, red, green, blue))
            }
        }
    }
}
