/*
 * Writes one setting through AppComponent and reads it back from the bytes on disk rather than
 * from the store in memory.
 */
package com.solretor.talkspaceapp

import androidx.datastore.preferences.core.PreferencesFileSerializer
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import app.deeplink.AppComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A value stored through AppComponent is in the store's file, which the next start of the app reads. */
@RunWith(RobolectricTestRunner::class)
class PreferenceFileTest {
    @Test
    fun aStoredValueIsInTheFileTheNextStartReads() {
        AppComponent().settings.acksEnabled.set(false)
        // preferencesDataStoreFile resolves the name to
        // datastore/solretor_datastore.preferences_pb under the app's files directory.
        val file = RuntimeEnvironment.getApplication().preferencesDataStoreFile("solretor_datastore")
        // Decoded with the same serializer DataStore uses, so the result holds only what was
        // written to the file.
        val onDisk = runBlocking { file.inputStream().use { PreferencesFileSerializer.readFrom(it) } }
        // The file holds the key under its full name, so it is looked up with fullKey and not a
        // short name.
        assertEquals(false, onDisk[booleanPreferencesKey(AppComponent().settings.acksEnabled.fullKey)])
    }
}
