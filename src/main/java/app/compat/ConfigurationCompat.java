/*
 * Reads a configuration's locales: the full platform list on API 24 and later, otherwise a
 * one-item list built from the single legacy locale field.
 */
package app.compat;

import android.content.res.Configuration;
import android.os.Build;

public final class ConfigurationCompat {
    public static LocaleListCompat getLocaleList(Configuration config){
        if (Build.VERSION.SDK_INT >= 24){
            return new LocaleListCompat(new LocaleListApi24(config.getLocales()));
        }
        return LocaleListCompat.create(config.locale);
    }
}
