/*
 * Acknowledgement handler for the socket connection; argument handling is left to the interface's
 * default implementation. On success it refreshes the dashboard's latest messages, if a view model
 * is still held. It then tells the registered socket listener, if one is set, that the socket is
 * up.
 */
package app.sockets;

import com.solretor.talkspaceapp.sockets.SocketManager;

import app.chatroom.SocketStateListener;
import dashboard.viewmodel.DashboardViewModel;

public final class ConnectionAckCallback implements SocketManager.AckCallback {
    @Override
    public void call(Object... args) {
        SocketManager.AckCallback.DefaultImpls.call(this, args);
    }

    @Override
    public void onSuccess() {
        DashboardViewModel viewModel = SocketManager.viewModelRef.get();
        if (viewModel != null) viewModel.refreshLastMessages2();

        SocketManager.SocketListener listener = SocketManager.socketListener;
        if (listener != null) ((SocketStateListener) listener).onSocketStateChanged(true);
    }
}
