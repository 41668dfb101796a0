package app.chatroom;

import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;

import app.flags.FeatureFlags;

/**
 * Stateless shared Runnable; each run sets the shared app lock timeout back to 60.
 */
public final class TimeoutResetTask implements Runnable {
    public static final TimeoutResetTask INSTANCE = new TimeoutResetTask();

    @Override
    public final void run() {
        int i = ChatRoomFragment.DEFAULT_ROOM_ID;
        FeatureFlags.getInstance().setLockTimeout(60);
    }

    /** Sets the lock timeout back to 60 now */
    public static void reset() {
        INSTANCE.run();
    }
}
