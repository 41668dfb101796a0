/*
 * Reacts to a socket disconnect by marking SocketManager as not ready and not in the foreground.
 * It refreshes the auth tokens only when they are close to expiring or the server ended the
 * connection, and in that case runs a one-off socket check two seconds later. handle() only
 * launches the work in the caller's scope and returns at once.
 */
package app.sockets

import app.auth.AuthManager
import com.solretor.talkspaceapp.sockets.SocketManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask
import app.util.log

class DisconnectHandler (
    private val scope : CoroutineScope,
    private val args : Array<Any>
) {

    fun handle() {

        // Fire-and-forget: nothing awaits this job, so handle() returns before the refresh has
        // run.
        scope.launch() {
            DisconnectTokenRefresher(args).refresh()
        }
    }

    /*
    * Refreshes the auth tokens when they expire within 30 minutes or the server closed the socket,
    * then schedules a socket check two seconds later.
    * */
    class DisconnectTokenRefresher (
        private val args: Array<Any>
    ) {
        fun refresh () {

            // args[0] must be present; an empty args array throws here, before any SocketManager
            // state has changed.
            val reason = args[0].toString()

            // Both flags are cleared on every disconnect, whether or not a refresh follows.
            SocketManager.ready = false
            SocketManager.inForeground = false

            // Comparing with true turns a null authData into false, so a missing session does not
            // count as an expiring token.
            val tokenExpiresSoon = true == SocketManager.authData?.expiresWithin(1800000L)

            val gotDisconnectedByServer = (reason == "io server disconnect")

            if (tokenExpiresSoon || gotDisconnectedByServer) {

                log(
                    "handleDisconnect() -> handleDisconnect refreshing tokens: tokenExpiresSoon = $tokenExpiresSoon, gotDisconnectedByServer = $gotDisconnectedByServer",
                    uppercaseLabel = "EventService",
                    showColours = true
                )

                // With no stored authData, an empty string is passed as the access token.
                AuthManager.instance.refreshToken(
                    SocketManager.authData?.accessToken ?: ""
                )

                val pingTask = SocketPingTask()
                // A dedicated non-daemon thread runs the check; cancelling it in finally ends that
                // thread even if the ping throws.
                val timer = Timer(
                    "2secondTimer",
                    false
                )
                timer.schedule(
                    object : TimerTask() {
                        override fun run() {
                            try {
                                pingTask.run()
                            } finally {
                                timer.cancel()
                            }
                        }
                    },
                    2000
                )
            }
        }
    }
}
