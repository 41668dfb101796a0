package app.events

/**
 * An [Event2] that ends [press].
 *
 * @see PressInteractionPress
 * @see PressInteractionRelease
 */
class PressInteractionCancel(val press: PressInteractionPress) : Event2
