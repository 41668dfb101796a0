/*
 * Stores one value under key in the app DataStore as a single edit, suspending until the write
 * completes.
 */
package app.deeplink

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.solretor.talkspaceapp.SolreTorApplication

class SetValueAction<T>(
    private val key : Preferences.Key<T>,
    private val value : T
) {

    suspend fun setValue() {
        SolreTorApplication.instance.dataStore.edit {
            it[key] = value
        }
    }
}
