package app.ui.color

import android.animation.ValueAnimator
import android.graphics.Color

/**
 * Fades from one opaque color to another, telling the listener each intermediate color.
 */
class ColorFadeAnimator(startColor: Int, endColor: Int) : ValueAnimator() {

    interface OnColorChangedListener {
        fun onColorChanged(color: Int)
    }

    val startRed = Color.red(startColor)
    val startGreen = Color.green(startColor)
    val startBlue = Color.blue(startColor)
    val redDelta = Color.red(endColor) - startRed
    val greenDelta = Color.green(endColor) - startGreen
    val blueDelta = Color.blue(endColor) - startBlue
    var listener: OnColorChangedListener? = null

    init {
        // The animator runs a 0..1 fraction; each color channel is interpolated from it.
        setFloatValues(0f, 1f)
        addUpdateListener {
            val progress = it.animatedValue as Float
            // The product is truncated by toInt, and alpha is always fully opaque.
            listener?.onColorChanged(
                Color.argb(0xff, startRed + (redDelta * progress).toInt(), startGreen + (greenDelta * progress).toInt(), startBlue + (blueDelta * progress).toInt())
            )
        }
    }
}
