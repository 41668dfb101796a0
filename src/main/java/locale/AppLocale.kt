/*
 * Wraps a LocaleHolder so that locales compare, hash and print by language tag alone. Instances
 * over different holders are equal whenever their tags match.
 */
package locale

class AppLocale(private val platformLocale: LocaleHolder) {

    fun languageTag(): String {
        return platformLocale.languageTag()
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            other !is AppLocale -> false
            this === other -> true
            else -> languageTag() == other.languageTag()
        }
    }

    override fun hashCode(): Int {
        return languageTag().hashCode()
    }

    override fun toString(): String {
        return languageTag()
    }

    companion object {
    }
}
