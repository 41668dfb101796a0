/*
 * Feeds events into one shared flow that collectors read back through events.
 */
package app.events

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class MutableInteractionSource : EventHandler {
    /**
     * There is no replay, and past 16 unread events the oldest is dropped, so tryEmit never
     * returns false and emit never suspends.
     */
    val interactions = MutableSharedFlow<Event2>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun tryEmit(interaction: Event2): Boolean {
        return interactions.tryEmit(interaction)
    }

    override suspend fun emit(interaction: Event2) {
        interactions.emit(interaction)
    }

    override val events: Flow<Event2>
        get() = interactions
}
