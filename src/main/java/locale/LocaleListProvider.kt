/*
 * LocaleProvider for API 24 and up that returns the whole default LocaleList, with each entry
 * wrapped as a JavaLocaleWrapper. Tag parsing matches DefaultLocaleProvider.
 */
package locale

import android.os.Build
import android.os.LocaleList
import androidx.annotation.RequiresApi
import java.util.Locale

@Suppress("DEPRECATION")
@RequiresApi(Build.VERSION_CODES.N)
class LocaleListProvider : LocaleProvider {

    override fun locales(): List<LocaleHolder> {
        val localeList = LocaleList.getDefault()

        val result = mutableListOf<LocaleHolder>()
        // Copies by index from 0 to size minus 1, keeping the list's preference order, so the
        // first entry stays the primary locale.
        var i = 0
        val length = localeList.size()
        while (i < length) {
            result.add(JavaLocaleWrapper(localeList[i]))
            i++
        }

        return result
    }

    override fun fromLanguageTag(languageTag: String): LocaleHolder {
        return JavaLocaleWrapper(Locale.forLanguageTag(languageTag))
    }
}
