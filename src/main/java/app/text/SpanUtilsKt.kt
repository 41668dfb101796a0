/*
 * Extension helpers that attach standard Android spans to a Spannable range. All of them go
 * through the exclusive-exclusive setSpan overload at the end.
 */
package app.text

import android.os.Build
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import convert.toColorInt
import convert.toJavaLocale
import graphics.Color
import locale.AppLocale
import locale.LocaleListCompat
import locale.LocaleManager
import unit.Density
import unit.TextUnit
import unit.TextUnitType
import kotlin.math.roundToInt

/**
 * An Unspecified color adds no span. setColor below follows the same rule for the text color.
 */
internal fun Spannable.setBackground(color: Color, start: Int, end: Int) {
    if (color != Color.Unspecified) {
        setSpan(
                BackgroundColorSpan(color.toColorInt()),
                start,
                end,
        )
    }
}

internal fun Spannable.setColor(color: Color, start: Int, end: Int) {
    if (color != Color.Unspecified) {
        setSpan(
                ForegroundColorSpan(color.toColorInt()),
                start,
                end,
        )
    }
}

internal fun Spannable.setFontSize(fontSize: TextUnit, density: Density, start: Int, end: Int) {
    val type = fontSize.type
    // Only these two unit types produce a span. Any other type value adds nothing.
    if (type == TextUnitType(4294967296L)) {
        // Absolute size, converted to pixels through the density
        setSpan(
                AbsoluteSizeSpan(density.toPx(fontSize).roundToInt(), false),
                start,
                end,
        )
    } else if (type == TextUnitType(8589934592L)) {
        // Size relative to the surrounding text
        setSpan(
                RelativeSizeSpan(fontSize.value),
                start,
                end,
        )
    }
}

internal fun Spannable.setLocale(localeList: LocaleListCompat?, start: Int, end: Int) {
    if (localeList == null) return
    val span =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleSpanHelper.toLocaleSpan(localeList)
            } else {
                val defaultLanguage =
                        if (localeList.isEmpty()) AppLocale(LocaleManager.instance.getLocales()[0])
                        else localeList[0]
                LocaleSpan(defaultLanguage.toJavaLocale())
            }
    setSpan(span, start, end)
}

/**
 * Shared overload that fixes the flags to exclusive-exclusive for every helper in this file.
 */
internal fun Spannable.setSpan(span: Any, start: Int, end: Int) {
    setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
