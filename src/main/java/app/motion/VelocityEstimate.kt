/*
 * Describes an estimated velocity with its confidence, sample duration and offset; NONE is a
 * zero-motion estimate at full confidence.
 */
package app.motion

import geometry.Offset

data class VelocityEstimate(
    val pixelsPerSecond: Offset,
    val confidence: Float,
    val durationMillis: Long,
    val offset: Offset
) {
    companion object {
        val NONE: VelocityEstimate = VelocityEstimate(
            pixelsPerSecond = Offset.Zero,
            confidence = 1f,
            durationMillis = 0,
            offset = Offset.Zero
        )
    }
}
