/*
 * Clamps the first three vector components into the symmetric range -2 to 2, in place, when
 * converting either to or from the reference form; for example 3.5 becomes 2.0 and -0.7 stays.
 */
package app.limit

class SymmetricLimit(name: String, _index: Int) : VectorLimit(name, LimitBounds.Symmetric, _index) {
    override fun fromReference(components: FloatArray): FloatArray {
        components[0] = clamp(components[0])
        components[1] = clamp(components[1])
        components[2] = clamp(components[2])
        return components
    }

    override fun minValue(i: Int): Float {
        return -2.0f
    }

    override fun maxValue(i: Int): Float {
        return 2.0f
    }

    override fun toReference(components: FloatArray): FloatArray {
        components[0] = clamp(components[0])
        components[1] = clamp(components[1])
        components[2] = clamp(components[2])
        return components
    }

    /**
     * These bounds match minValue and maxValue, which ignore the component index.
     */
    fun clamp(v: Float): Float {
        return v.coerceIn(-2.0f, 2.0f)
    }
}
