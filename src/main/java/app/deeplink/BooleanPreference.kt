/*
 * Holds a Boolean value in the preferences store. Its DataStore key is derived from fullKey, and
 * PersistedValue carries the prefix, name, default and persistent flag.
 */
package app.deeplink

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

open class BooleanPreference(prefix: String,
                        keyName: String,
                        defaultValue: Boolean,
                        persistent: Boolean)
    : PersistedValue<Boolean>(prefix, keyName, defaultValue, persistent)
{
    override val dataStore: Preferences.Key<Boolean> = booleanPreferencesKey(fullKey)

}
