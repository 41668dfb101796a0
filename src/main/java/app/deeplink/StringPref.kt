/*
 * Binds a String preference to a DataStore string key named with its fullKey; reading and writing
 * come from PersistedValue.
 */
package app.deeplink

import androidx.datastore.preferences.core.stringPreferencesKey

open class StringPref(
    fullPrefix: String?,
    keyName: String,
    default: String,
    persist: Boolean
) : PersistedValue<String>(fullPrefix, keyName, default, persist) {

    override val dataStore = stringPreferencesKey(fullKey)
}
