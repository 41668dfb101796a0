package app.text.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Sets `letterSpacing` to [spacing] divided by the paint's text size times its scaleX.
 */
class RelativeLetterSpacingSpan(private val spacing: Float) : MetricAffectingSpan() {

    fun applyScaledSpacing(tp: TextPaint) {
        val effectiveTextSize = tp.textScaleX * tp.textSize
        // A zero text size or scaleX would divide by zero; the paint's spacing then stays
        // unchanged.
        if (effectiveTextSize != 0.0f) {
            // Converts pixels to ems: 2 px at size 20, scale 1 gives 0.1.
            tp.letterSpacing = spacing / effectiveTextSize
        }
    }

    override fun updateDrawState(tp: TextPaint) {
        applyScaledSpacing(tp)
    }

    override fun updateMeasureState(tp: TextPaint) {
        applyScaledSpacing(tp)
    }
}
