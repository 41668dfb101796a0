/*
 * Binds a set-of-strings preference to a DataStore string-set key named with its fullKey, as used
 * for the per-room "roomId:value" entries.
 */
package app.deeplink

import androidx.datastore.preferences.core.stringSetPreferencesKey

open class StringSetPref(
    fullPrefix: String?,
    keyName: String,
    default: Set<String>,
    persist: Boolean
) : PersistedValue<Set<String>>(fullPrefix, keyName, default, persist) {

    override val dataStore = stringSetPreferencesKey(fullKey)
}
