/*
 * Holds one Sla reference in a final field set at construction.
 */
package app.messaging;

import app.sla.dao.Sla;

public class MessageSourceHolder {
    public final Sla source;

    public MessageSourceHolder(Sla source) {
        this.source = source;
    }
}
