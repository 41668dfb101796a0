package sla;

import app.sla.dao.Sla;

import java.util.List;

/** The reply-time records sent with messages, by socket and by the ask-therapist call. */
public class AskTherapistResponse {
    private List<Sla> slas;

    /** The record for this room, or null */
    public Sla getSla(String roomId) {
        if (slas == null) return null;
        for (Sla sla : slas) {
            if (sla.getRoomId().equals(roomId)) return sla;
        }
        return null;
    }
}
