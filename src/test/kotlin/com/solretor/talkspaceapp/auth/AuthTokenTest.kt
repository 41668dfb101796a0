/*
 * Logs in against the test backend, makes one authenticated call and compares the bearer token the
 * backend saw with the saved token.
 */
package com.solretor.talkspaceapp.auth

import app.deeplink.AppComponent
import app.network2.NetworkClients
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.common.room.RoomService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The token saved at login is the one the auth interceptor puts on the app's requests. */
@RunWith(RobolectricTestRunner::class)
class AuthTokenTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun theTokenSavedAtLoginIsWhatRequestsCarry() {
        server.logIn()
        val token = AppComponent().core.authPrefs.readAuthData()!!
        // The call goes through getRestApi, the client that carries the auth interceptor, using
        // the saved user id.
        val rooms = NetworkClients.getRestApi().create(RoomService::class.java).getRoomsWithTherapist(token.userId).execute()
        assertTrue(rooms.isSuccessful)
        // lastBearerToken is the Authorization value of the latest request the backend received.
        assertEquals(token.accessToken, server.backend.lastBearerToken())
    }
}
