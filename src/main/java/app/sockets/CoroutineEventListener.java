/*
 * Hands each socket event to a DisconnectHandler built from the coroutine scope and the raw
 * arguments. Because it runs inside runBlocking, the emitting thread waits until handling ends.
 * Any throwable, checked ones included, is rethrown to the emitter unchanged.
 */
package app.sockets;

import java.util.Objects;

import com.solretor.talkspaceapp.sockets.SocketManager;

import io.socket.emitter.Emitter;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class CoroutineEventListener implements Emitter.Listener {
    public static final CoroutineEventListener INSTANCE = new CoroutineEventListener();
    @Override
    public final void call(Object... args) {
        try {
            SocketManager socketManager = SocketManager.instance;
            Objects.toString(args[0]);
            // Runs DisconnectHandler and blocks until it completes
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> { new DisconnectHandler(scope, args).handle(); return Unit.INSTANCE; });
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to the type variable is unchecked at runtime, so the original throwable escapes
     * without wrapping. The RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
