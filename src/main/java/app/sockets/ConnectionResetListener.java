/*
 * Handles a socket reset by setting the static ready and inForeground flags on SocketManager to
 * false, the same two fields the disconnect listener clears.
 */
package app.sockets;

import com.solretor.talkspaceapp.sockets.SocketManager;

import io.socket.emitter.Emitter;

public final class ConnectionResetListener implements Emitter.Listener {
    public static final ConnectionResetListener INSTANCE = new ConnectionResetListener();
    @Override
    public final void call(Object... args) {
        SocketManager.ready = false;
        SocketManager.inForeground = false;
    }
}
