/*
 * Pairs a position offset with the time it was recorded.
 */
package app.motion

import geometry.Offset

data class PointAtTime(
    val point: Offset,
    val time: Long
)
