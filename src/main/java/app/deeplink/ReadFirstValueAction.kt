/*
 * Reads the app DataStore once and returns the value under key from the first snapshot, or null if
 * the key is absent.
 */
package app.deeplink

import androidx.datastore.preferences.core.Preferences
import com.solretor.talkspaceapp.SolreTorApplication
import kotlinx.coroutines.flow.first

class ReadFirstValueAction<T>(
    private val key: Preferences.Key<T>
) {

    suspend fun readFirst() : T? {
        return SettingsMappingFlow(
            SolreTorApplication.instance.dataStore.data,
            key
        ).first()
    }
}
