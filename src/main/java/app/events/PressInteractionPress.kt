package app.events

/**
 * An [Event2] that starts a press at [position].
 *
 * @see PressInteractionRelease
 * @see PressInteractionCancel
 */
class PressInteractionPress(val position: Long) : Event2
