package app.events

import runtime.MutableState

class PressedStateLambda(
    private val source: EventSource,
    private val isPressed: MutableState<Boolean>
) {

    /**
     * Keeps [isPressed] true while any [PressInteractionPress] sent by [source] has not been
     * ended by a [PressInteractionRelease] or a [PressInteractionCancel].
     */
    suspend fun updatePressedState() {
        // A release or cancel removes its press by equality, which for these classes is instance
        // identity.
        val currentPresses = mutableListOf<Event2>()
        source.events.collect {
            when (it) {
                is PressInteractionPress -> {
                    currentPresses.add(it)
                }
                is PressInteractionCancel -> {
                    currentPresses.remove(it.press)
                }
                is PressInteractionRelease -> {
                    currentPresses.remove(it.press)
                }
            }
            // This is recomputed after every event, including other types, which leave the list
            // unchanged.
            isPressed.value = currentPresses.isNotEmpty()
        }
    }
}
