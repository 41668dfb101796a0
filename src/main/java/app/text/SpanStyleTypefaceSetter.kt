/*
 * Callable applied per styled range: it resolves a typeface from the style's font fields and
 * attaches it to the spannable as a FontSpan.
 */
package app.text

import android.text.Spannable
import android.text.Spanned
import app.text.spans.FontSpan
import font.FontWeight
import platform.TypefaceResolver
import style.SpanStyle

/**
 * Sets a [FontSpan] holding the typeface resolved from a [SpanStyle] over the given range.
 */
internal class SpanStyleTypefaceSetter(
  private val spannable: Spannable,
  private val fontResolver: TypefaceResolver
) : (SpanStyle, Int, Int) -> Unit {
  override fun invoke(spanStyle: SpanStyle, start: Int, end: Int) {
    val fontFamily = spanStyle.fontFamily
    // Absent weight, style and synthesis fall back to Normal and fixed numeric defaults before
    // resolution.
    val fontWeight = spanStyle.fontWeight ?: FontWeight.Normal
    val fontStyle = spanStyle.fontStyle?.value ?: 0
    val fontSynthesis = spanStyle.fontSynthesis?.value ?: 1
    val typeface =
      fontResolver.resolve(fontFamily, fontWeight, fontStyle, fontSynthesis)
    val fontSpan = FontSpan(typeface)
    // Exclusive on both ends, so text inserted at either edge does not get this font.
    spannable.setSpan(fontSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  }
}
