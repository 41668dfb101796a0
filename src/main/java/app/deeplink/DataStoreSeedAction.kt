package app.deeplink

import androidx.datastore.preferences.core.MutablePreferences

class DataStoreSeedAction(private val value: MutablePreferences) {

    /**
     * Each call builds a new AppComponent, then removes the keys flagged to go at logout.
     */
    fun seed() {
        app.deeplink.AppComponent().removeFlaggedKeys(value)
    }
}
