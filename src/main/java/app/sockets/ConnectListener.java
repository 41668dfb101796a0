/*
 * Socket event listener that reads the shared SocketManager instance and takes no other action on
 * the event or its arguments.
 */
package app.sockets;

import com.solretor.talkspaceapp.sockets.SocketManager;

import io.socket.emitter.Emitter;

public final class ConnectListener implements Emitter.Listener {
    public static final ConnectListener INSTANCE = new ConnectListener();
    @Override
    public final void call(Object... args) {
        SocketManager socketManager = SocketManager.instance;
    }
}
