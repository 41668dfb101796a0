package app.deeplink

import androidx.datastore.preferences.core.Preferences
import com.solretor.talkspaceapp.SolreTorApplication
import kotlinx.coroutines.flow.first

class ReadFirstValueAction(
    private val key: Preferences.Key<Any>
) {

    /**
     * Reads one snapshot and stops collecting; returns null when the key is unset.
     */
    suspend fun readFirst() : Any? {
        return SettingsMappingFlow(
            DataStoreModule.getDataStore2(SolreTorApplication.getInstance()).data,
            key
        ).first()
    }
}
