package morph

/** Number helpers for the icon morphs. */
object MorphMath {
    /** The value [fraction] of the way from [start] to [end]; [fallback] when the fraction is not a number. */
    fun interpolate(start: Float, end: Float, fraction: Float, fallback: Float): Float =
        if (fraction.isNaN()) fallback else start + (end - start) * fraction
}
