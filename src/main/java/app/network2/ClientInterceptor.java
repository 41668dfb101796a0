/*
 * A Socket.IO listener whose behaviour is fixed by the type passed to its constructor. The type 0
 * shared instance sets origin and user-agent headers on an outgoing header map. The type 1
 * instance hands the event arguments to a coroutine.
 */
package app.network2;

import com.solretor.talkspaceapp.sockets.SocketManager;

import java.util.Collections;
import java.util.Map;

import app.sockets.EmailChangeSync;
import io.socket.emitter.Emitter;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class ClientInterceptor implements Emitter.Listener {
    // adds origin and user-agent headers to the outgoing request headers
    public static final ClientInterceptor HEADERS_LISTENER = new ClientInterceptor(0);
    // hands the event payload to a coroutine
    public static final ClientInterceptor EVENT_LISTENER = new ClientInterceptor(1);
    public final int type;

    @Override
    public final void call(Object[] objArr) {
        // Only 0 has its own branch; 1 and every other value take the default branch.
        switch (this.type) {
            case 0:
                // Only the first argument is read, and an empty array throws
                // ArrayIndexOutOfBoundsException. If it is a Map, put replaces any existing values
                // for these two keys; any other object is left untouched.
                Object obj = objArr[0];
                if (obj instanceof Map) {
                    ((Map) objArr[0]).put("origin", Collections.singletonList("https://www.service.example"));
                    ((Map) objArr[0]).put("user-agent", Collections.singletonList("android-client/3.32.3"));
                    break;
                }
                break;
            default:
                // reading the instance makes sure the socket manager is initialized
                SocketManager socketManager = SocketManager.INSTANCE;
                // launch with CoroutineStart.DEFAULT returns at once, so call does not wait.
                // GlobalScope ties the job to no lifecycle, and EmailChangeSync runs on the IO
                // dispatcher with the whole argument array.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new EmailChangeSync(objArr).run(continuation));
                break;
        }

        return;
    }

    public ClientInterceptor(int i) {
        this.type = i;
    }
}
