/*
 * An Event2 that also wraps a StartInteraction2, held in start.
 */
package app.events

class StopInteraction(val start: StartInteraction2) : Event2
