/*
 * On disconnect, marks the socket as neither ready nor in the foreground by setting both static
 * SocketManager flags to false.
 */
package app.sockets;

import com.solretor.talkspaceapp.sockets.SocketManager;

import io.socket.emitter.Emitter;

public final class DisconnectListener implements Emitter.Listener {
    public static final DisconnectListener INSTANCE = new DisconnectListener();
    @Override
    public final void call(Object... args) {
        SocketManager.ready = false;
        SocketManager.inForeground = false;
    }
}
