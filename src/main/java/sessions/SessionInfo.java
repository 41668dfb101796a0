package sessions;

/** The room's last and next live session, as the last-session banner reads it. */
public class SessionInfo {
    private Long sessionId;
    private String scheduledAt;
    private String endedAt;
    private String upcomingSession;

    public Long sessionId() {
        return sessionId;
    }

    public String scheduledAt() {
        return scheduledAt;
    }

    public String endedAt() {
        return endedAt;
    }

    public String upcomingSession() {
        return upcomingSession;
    }
}
