/*
 * Checks that a new push token from the messaging service is registered on the backend for the
 * signed-in client.
 */
package com.solretor.talkspaceapp.push

import com.solretor.talkspaceapp.communication.push.SolretorMessagingService
import com.solretor.talkspaceapp.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A new push token of a signed-in client is registered with the backend. */
@RunWith(RobolectricTestRunner::class)
class DeviceTokenTest : LinkScreen() {
    @Test
    fun aNewTokenReachesTheBackend() {
        logIn()
        // onNewToken is called directly on a service set up by Robolectric.
        Robolectric.setupService(SolretorMessagingService::class.java).onNewToken("fcm-token-1")
        // Registration is asynchronous, and the backend must hold exactly this one token.
        waitFor("the token registered") { server.backend.deviceTokens(server.seed.clientId) == listOf("fcm-token-1") }
    }
}
