/*
 * Sets underline and strike-through on the paint from the given flags when drawing; false turns
 * either off.
 */
package app.text.spans

import android.text.TextPaint
import android.text.style.CharacterStyle

class UnderlineStrikeSpan(private val underline: Boolean, private val strikeThrough: Boolean) :
    CharacterStyle() {

    override fun updateDrawState(tp: TextPaint) {
        tp.isUnderlineText = underline
        tp.isStrikeThruText = strikeThrough
    }
}
