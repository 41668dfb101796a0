/*
 * Lets the AuthDataPackage write into the mutable preferences of a single edit transaction on the
 * application DataStore, and returns the preferences as they stand after that edit.
 */
package app.deeplink

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.solretor.talkspaceapp.SolreTorApplication

suspend fun readStoreCoroutine(fragment: AuthDataPackage): Preferences
{
    val dataStore: DataStore<Preferences> =
        SolreTorApplication.instance.dataStore
    return dataStore.edit {
        fragment.writeTo(it)
    }
}
