package com.solretor.talkspaceapp

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.deeplink.AppComponent
import app.deeplink.DataStoreSeedAction
import app.deeplink.dataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SolreTorApplication::class)
class PreferenceStoreTest {

    /**
     * Both old shared-preference files are written first; then a new AppComponent must show their
     * values, and a logout seed must clear only the signed-in user's keys.
     */
    @Test
    fun oldPreferencesMoveIntoTheStoreAndLogoutRemovesOnlyFlaggedKeys() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("android_solretor_pref_file", Context.MODE_PRIVATE).edit()
            .putString("AUTH_ACCESS_TOKEN", "access-1")
            .putLong("AUTH_ACCESS_TTL", 3600L)
            .putString("AUTH_REFRESH_TOKEN", "refresh-1")
            .putLong("AUTH_REFRESH_TTL", 7200L)
            .putLong("AUTH_LAST_UPDATE_MILLISECONDS", 1000L)
            .putInt("AUTH_USER_ID", 42)
            .putBoolean("enable_acks", false)
            .putBoolean("has_user_sent_message_12", true)
            .commit()
        // This file holds the keys meant to outlive logout, so the endpoint override here must
        // still be present at the end.
        app.getSharedPreferences("DO_NOT_DELETE_AFTER_LOGOUT_PREFS", Context.MODE_PRIVATE).edit()
            .putString("CLIENT_API_ENDPOINT_OVERRIDE", "http://127.0.0.1:1/")
            .commit()

        // Built only after both old files are committed, so the reads below see the moved values.
        val store = AppComponent()
        val token = store.core.authPrefs.readAuthData()!!
        assertEquals("access-1", token.accessToken)
        assertEquals("refresh-1", token.refreshToken)
        // AUTH_ACCESS_TTL comes through as accessTTLSeconds: 3600 in, 3600 out.
        assertEquals(3600L, token.accessTTLSeconds)
        assertEquals(42, token.userId)
        assertEquals(false, store.settings.acksEnabled.getOrDefault())
        // The per-room key has_user_sent_message_12 becomes an entry of hasUserSentAnyMessages
        // keyed by 12, its value read back as the string "true".
        assertEquals("true", store.chatroom.findEntryValue(store.chatroom.hasUserSentAnyMessages, 12))
        // The old file is emptied once its values are in the store.
        assertTrue(app.getSharedPreferences("android_solretor_pref_file", Context.MODE_PRIVATE).all.isEmpty())

        // Logout: the signed-in user's data goes, the endpoint override stays.
        runBlocking { app.dataStore.edit { DataStoreSeedAction(it).seed() } }
        assertNull(AppComponent().core.authPrefs.readAuthData())
        // The false moved in earlier is gone, so the default true shows again.
        assertEquals(true, store.settings.acksEnabled.getOrDefault())
        assertEquals("http://127.0.0.1:1/", store.debug.endpointOverrides.clientApiEndpoint.get())
    }
}
