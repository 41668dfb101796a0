/*
 * LocaleProvider that reports only the JVM default locale, as a one-item list, and builds holders
 * from BCP 47 tags.
 */
package locale

import java.util.Locale

@Suppress("DEPRECATION")
class DefaultLocaleProvider : LocaleProvider {

    override fun locales(): List<LocaleHolder> {
        return listOf(JavaLocaleWrapper(Locale.getDefault()))
    }

    override fun fromLanguageTag(languageTag: String): LocaleHolder {
        return JavaLocaleWrapper(Locale.forLanguageTag(languageTag))
    }
}
