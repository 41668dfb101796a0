/*
 * An Event2 that wraps the StartInteraction2 given as start.
 */
package app.events

class StartInteraction(val start: StartInteraction2) : Event2
