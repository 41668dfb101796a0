package app.events;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * An {@link EventSource} that also handles their own events.
 * @see EventSource
 */
public interface EventHandler extends EventSource {

    boolean handle(Event event);

    /**
     * Java view of a Kotlin suspend function; the continuation receives completion.
     */
    Object handleSuspend(
        Event event,
        Continuation<? super Unit> continuation
    );

}
