package app.text.spans

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

/**
 * A span for fixed line height of specified height.
 *
 * @param lineHeight Line height for this [FixedLineHeightSpan], in pixels.
 */
class FixedLineHeightSpan(private val lineHeight: Int) : LineHeightSpan {

    override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanstartv: Int, v: Int, fm: Paint.FontMetricsInt) {
        val descent = fm.descent

        fun isMatch(fm: Paint.FontMetricsInt) = fm.descent - fm.ascent <= 0
        // Just protecting from possible zero division
        if (isMatch(fm)) return

        // Descent keeps its share of the original height and ascent takes the rest: ascent -16,
        // descent 4, lineHeight 30 gives descent 6, ascent -24.
        fm.descent = ceil(descent * (lineHeight * 1.0f / (fm.descent - fm.ascent)).toDouble()).toInt()
        fm.ascent = fm.descent - lineHeight
    }
}
