package app.chatroom;

import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;

import settings.TimeoutConfig;

/**
 * Stateless shared Runnable; each run sets the shared TimeoutConfig timeout back to 60.
 */
public final class TimeoutResetTask implements Runnable {
    public static final TimeoutResetTask INSTANCE = new TimeoutResetTask();

    @Override
    public final void run() {
        int i = ChatRoomFragment.DEFAULT_ROOM_ID;
        ((TimeoutConfig) androidx.appcompat.app.p_2.i().b).timeout = 60;
    }
}
