/*
 * Converts the app's locale list into a platform LocaleList, either wrapped in a LocaleSpan or set
 * as a paint's text locales.
 */
package app.text

import android.os.LocaleList
import android.text.style.LocaleSpan
import convert.toJavaLocale
import locale.LocaleListCompat
import platform.TextPaintCompat

internal object LocaleSpanHelper {
  fun toLocaleSpan(localeList: LocaleListCompat): Any {
    // Order is kept, so the first entry stays the preferred locale.
    val localeArray = localeList.map { appLocale -> appLocale.toJavaLocale() }.toTypedArray()
    return LocaleSpan(LocaleList(*localeArray))
  }

  fun applyTextLocales(textPaint: TextPaintCompat, localeList: LocaleListCompat) {
    val localeArray = localeList.map { appLocale -> appLocale.toJavaLocale() }.toTypedArray()
    textPaint.textLocales = LocaleList(*localeArray)
  }
}
