package app.deeplink

import androidx.datastore.preferences.core.longPreferencesKey

open class LongPreference(
    prefix: String?,
    keyName: String,
    defaultValue: Long,
    persistent: Boolean,
) :
    PersistedValue<Long>(prefix, keyName, defaultValue, persistent) {
    /**
     * Values are read and written through a Long key on the full key.
     */
    override val dataStore = longPreferencesKey(fullKey)

}
