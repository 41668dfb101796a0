package app.messaging;

/**
 * Tells a room's subscriber whether the stored message list it was handed is empty; the subscriber
 * reads the flag as roomVisible and asks the server for the room's state when it is set.
 */
public class DbEmptyEvent {
    public final boolean roomVisible;

    public DbEmptyEvent(boolean roomVisible) {
        this.roomVisible = roomVisible;
    }
}
