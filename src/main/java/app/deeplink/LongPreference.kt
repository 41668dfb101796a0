package app.deeplink

import app.preferences.PreferenceFlows

open class LongPreference(
    prefix: String?,
    keyName: String,
    defaultValue: Long,
    persistent: Boolean,
) :
    PersistedValue<Long>(prefix, keyName, defaultValue, persistent) {
    /**
     * Values are read and written through a Long flow on the full key.
     */
    override val flow = PreferenceFlows.longFlow(fullKey)

}
