package app.events

/**
 * An [Event2] that ends [press].
 *
 * @see PressInteractionPress
 * @see PressInteractionCancel
 */
class PressInteractionRelease(val press: PressInteractionPress) : Event2
