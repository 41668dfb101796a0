/*
 * Logs in, connects the socket, and waits until the backend sees the user's channel joined. It
 * then changes the email on the server and polls the local database's user row until it holds the
 * new address.
 */
package com.solretor.talkspaceapp.sockets

import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An email change made elsewhere reaches the app over the socket and is stored with the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class EmailChangeTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun storesTheChangedEmail() {
        server.logIn()
        SocketManager.connect()
        // The email changes only after the join, so the change event reaches a registered socket.
        waitFor("the user registered") { server.backend.joined("user:${server.seed.clientId}") }

        server.backend.changeEmail(server.seed.clientId, "new.address@example.com")
        // loadUser is a suspend function, so runBlocking calls it inside the polling lambda.
        waitFor("the stored email") { runBlocking { SolretorRoomDatabase.getDatabase().getUserDao().loadUser() }?.email == "new.address@example.com" }
    }
}
