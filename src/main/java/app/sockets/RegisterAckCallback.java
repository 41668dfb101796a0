/*
 * Acknowledgement for registering the user on the socket; argument handling goes to the
 * interface's default implementation, and success only writes a log line.
 */
package app.sockets;

import com.solretor.talkspaceapp.sockets.SocketManager;

import app.util.AppExtensionsKt;

public final class RegisterAckCallback implements SocketManager.AckCallback {
    @Override
    public void call(Object... args) {
        SocketManager.AckCallback.DefaultImpls.call(this, args);
    }

    @Override
    public void onSuccess() {
        AppExtensionsKt.log("registerUser successful");
    }
}
