package app.deeplink

import androidx.datastore.preferences.core.intPreferencesKey

open class IntPreference(
    prefix: String?,
    keyName: String,
    defaultValue: Int,
    persistent: Boolean,
) : PersistedValue<Int>(prefix, keyName, defaultValue, persistent) {

    /**
     * Values are read and written through an Int key on the full key.
     */
    override val dataStore = intPreferencesKey(fullKey)
}
