/*
 * Timer task that calls connect on the shared SocketManager each time it runs. Any throwable is
 * rethrown unwrapped through the generic cast in sneakyThrow, so it propagates out of run.
 */
package app.sockets;

import java.util.TimerTask;

import com.solretor.talkspaceapp.sockets.SocketManager;

public final class SocketPingTask extends TimerTask {
    @Override
    public void run() {
        try {
            SocketManager.instance.connect(); // Re-establish connection
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
