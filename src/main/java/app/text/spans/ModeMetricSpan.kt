package app.text.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

/**
 * Mode 0 shifts the baseline by a fraction of the ascent, any other mode adds [amount] to the text skew.
 */
class ModeMetricSpan(private val amount: Float, val mode: Int) : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) {
        when (mode) {
            // ascent() is negative, so a positive amount raises the text; ceil rounds toward zero:
            // ascent -21 × 0.5 = -10.5 gives -10.
            0 -> tp.baselineShift += ceil(tp.ascent() * amount).toInt()
            else -> tp.textSkewX += amount
        }
    }

    override fun updateMeasureState(tp: TextPaint) {
        when (mode) {
            0 -> tp.baselineShift += ceil(tp.ascent() * amount).toInt()
            else -> tp.textSkewX += amount
        }
    }
}
