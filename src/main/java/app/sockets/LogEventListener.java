/*
 * Socket event listener that reads the shared manager and converts the first argument to a string,
 * discarding both results.
 */
package app.sockets;

import java.util.Objects;

import com.solretor.talkspaceapp.sockets.SocketManager;

import io.socket.emitter.Emitter;

public final class LogEventListener implements Emitter.Listener {
    public static final LogEventListener INSTANCE = new LogEventListener();
    @Override
    public final void call(Object... args) {
        SocketManager socketManager = SocketManager.instance;
        Objects.toString(args[0]);
    }
}
