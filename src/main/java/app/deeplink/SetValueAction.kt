package app.deeplink

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.solretor.talkspaceapp.SolreTorApplication

class SetValueAction(
    private val key : Preferences.Key<Any>,
    private val value : Any
) {

    suspend fun setValue() {
        DataStoreModule.getDataStore2(SolreTorApplication.getInstance()).edit {
            // Replaces any existing value under key within a single DataStore edit.
            it[key] = value
        }
    }
}
