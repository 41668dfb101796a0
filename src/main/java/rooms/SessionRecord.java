package rooms;

/** One of the room's past sessions: when it started and, if so, when it was cancelled. */
public class SessionRecord {
    private String startedAt;
    private String cancelledAt;

    public String startedAt() {
        return startedAt;
    }

    public String cancelledAt() {
        return cancelledAt;
    }
}
