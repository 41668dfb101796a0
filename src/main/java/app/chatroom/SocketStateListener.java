/*
 * Refreshes the current room's status whenever the socket state changes.
 */
package app.chatroom;

import app.chat2.DashboardRoom;

import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;
import com.solretor.talkspaceapp.sockets.SocketManager.SocketListener;

public class SocketStateListener implements SocketListener {
    public final ChatRoomFragment fragment;

    public SocketStateListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    // SocketManager.SocketListener
    public void onSocketStateChanged(boolean connected) {
        DashboardRoom dashboardRoom = this.fragment.roomInfo;
        // No room loaded yet, so there is nothing to refresh.
        if (dashboardRoom == null) return;
        this.fragment.refreshRoomStatus(String.valueOf(dashboardRoom.getRoomId()), true);
    }
}
