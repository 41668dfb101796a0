package sla;

import app.sla.dao.Sla;

import java.util.HashMap;

/**
 * The reply-time records sent with messages, by socket and by the ask-therapist call: each room's
 * next reply time keyed by its room id.
 */
public class AskTherapistResponse extends HashMap<String, NextReplyTime> {

    /** The record for this room, or null */
    public Sla getSla(String roomId) {
        NextReplyTime next = get(roomId);
        return next == null ? null : next.toSla(roomId);
    }
}
