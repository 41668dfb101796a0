package app.events;

import kotlinx.coroutines.flow.Flow;

/**
 * A source of events.
 *
 * @see EventHandler
 */
public interface EventSource {

    /**
     * Flow for receiving all events coming into this event source.
     */
    Flow<Event> getEvents();

}
