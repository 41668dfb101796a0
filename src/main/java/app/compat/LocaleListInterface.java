/*
 * Backing for LocaleListCompat: indexed lookup plus the wrapped platform list, if any.
 */
package app.compat;

import java.util.Locale;

public interface LocaleListInterface {
    Locale get(int item);

    Object getPlatformObject();
}
