/*
 * Applies either a Typeface or a font-feature-settings string to the paint for both drawing and
 * measuring, depending on which constructor built the span.
 */
package app.text.spans

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontSpan : MetricAffectingSpan {

    private val value: Any
    /**
     * Records which constructor ran, so the casts in the update methods match value's real type.
     */
    private val mode: Int

    constructor(typeface: Typeface) {
        mode = MODE_TYPEFACE
        this.value = typeface
    }

    constructor(fontFeatureSettings: String) {
        mode = MODE_FONTFEATURESETTING
        this.value = fontFeatureSettings
    }

    override fun updateDrawState(tp: TextPaint) {
        when (mode) {
            MODE_TYPEFACE -> tp.typeface = (value as Typeface)
            MODE_FONTFEATURESETTING -> tp.fontFeatureSettings = (value as String)
        }
    }

    /**
     * Sets the same paint property as updateDrawState so that measured widths match what is drawn.
     */
    override fun updateMeasureState(tp: TextPaint) {
        when (mode) {
            MODE_TYPEFACE -> tp.typeface = (value as Typeface)
            MODE_FONTFEATURESETTING -> tp.fontFeatureSettings = (value as String)
        }
    }

    private companion object {

        private const val MODE_TYPEFACE = 1

        private const val MODE_FONTFEATURESETTING = 0
    }
}
