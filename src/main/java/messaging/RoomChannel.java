package messaging;

/** Names the sync channel of a user in a room. */
public final class RoomChannel {
    private RoomChannel() {
    }

    public static String nameFor(String roomId, String userId) {
        return roomId + ":" + userId;
    }
}
