package app.network2;

import com.solretor.talkspaceapp.sockets.SocketManager;

import java.util.Collections;
import java.util.Map;

import app.sockets.EmailChangeSync;
import jf.c1_2;
import jf.o0_2;

public final class ClientInterceptor implements we.a_2.a_3 {
    // adds origin and user-agent headers to the outgoing request headers
    public static final ClientInterceptor HEADERS_LISTENER = new ClientInterceptor(0);
    // hands the event payload to a coroutine
    public static final ClientInterceptor EVENT_LISTENER = new ClientInterceptor(1);
    public final int type;

    @Override
    public final void call(Object[] objArr) {
        switch (this.type) {
            case 0:
                Object obj = objArr[0];
                // Only a Map of headers is changed; any other argument is ignored.
                if (obj instanceof Map) {
                    ((Map) objArr[0]).put("origin", Collections.singletonList("https://www.service.example"));
                    ((Map) objArr[0]).put("user-agent", Collections.singletonList("android-client/3.32.3"));
                    break;
                }
                break;
            // Any type other than 0 lands here, not just 1.
            default:
                // reading the instance makes sure the socket manager is initialized
                SocketManager socketManager = SocketManager.INSTANCE;
                // Runs the sync on a coroutine, so the caller returns without waiting; the whole
                // argument array is handed over.
                kotlinx.coroutines.a_2.a(c1_2.a, o0_2.c, null, new EmailChangeSync(objArr, null), 2, null);
                break;
        }

        return;
    }

    public ClientInterceptor(int i) {
        this.type = i;
    }
}
