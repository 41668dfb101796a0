/*
 * Holds a day-of-week label and a month-day label as two plain strings.
 */
package app.bottomsheet

data class DayHeader(val dayOfWeek: String, val monthDay: String)
