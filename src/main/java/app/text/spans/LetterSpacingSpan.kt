/*
 * Sets the paint's letterSpacing to a fixed value, in ems, for both measuring and drawing the
 * spanned text.
 */
package app.text.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(private val spacing: Float) : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) {
        tp.letterSpacing = spacing
    }

    override fun updateMeasureState(tp: TextPaint) {
        tp.letterSpacing = spacing
    }
}
