package network

import app.network2.NetworkClients
import app.network2.SocketEventHandler
import io.socket.client.IO
import io.socket.client.Manager
import io.socket.client.Socket

/**
 * Builds the chat event socket. The caller attaches its listeners before connecting.
 */
object NetworkModule {
    private const val SOCKET_URL = "https://chat.service.example/"

    @JvmStatic
    fun provideSocketClient(): Socket {
        val socket = IO.socket(NetworkClients.resolveBaseUrl(SOCKET_URL))
        // Each new transport gets the origin and user-agent headers.
        socket.io().on(Manager.EVENT_TRANSPORT, SocketEventHandler.REQUEST_HEADERS)
        NetworkClients.socketManager = socket
        return socket
    }
}
