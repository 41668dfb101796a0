package app.deeplink

import androidx.datastore.preferences.core.MutablePreferences

class DataStoreSeedAction(private val value: MutablePreferences) {

    /**
     * Each call builds a new AppComponent before seeding.
     */
    fun seed() {
        app.deeplink.AppComponent().seedDataStore(value)
    }
}
