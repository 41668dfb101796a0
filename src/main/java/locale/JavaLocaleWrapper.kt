/*
 * LocaleHolder over a java.util.Locale that exposes its BCP 47 language tag.
 */
package locale

import java.util.Locale

class JavaLocaleWrapper(internal val javaLocale: Locale) : LocaleHolder {

    override fun languageTag(): String {
        return javaLocale.toLanguageTag()
    }
}
