package app.deeplink

import app.preferences.PreferenceFlows

open class IntPreference(
    prefix: String?,
    keyName: String,
    defaultValue: Int,
    persistent: Boolean,
) : PersistedValue<Int>(prefix, keyName, defaultValue, persistent) {

    /**
     * Values are read and written through an Int flow on the full key.
     */
    override val flow = PreferenceFlows.intFlow(fullKey)
}
