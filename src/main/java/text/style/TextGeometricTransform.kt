/*
 * Holds a horizontal scale and skew for text, defaulting to scale 1 and no skew, with equality,
 * hashing and toString all based on both values.
 */
package text.style

class TextGeometricTransform(val scaleX: Float = 1.0f, val skewX: Float = 0f) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextGeometricTransform) return false

        if (scaleX != other.scaleX) return false
        if (skewX != other.skewX) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scaleX.hashCode()
        result = 31 * result + skewX.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextGeometricTransform(scaleX=$scaleX, skewX=$skewX)"
    }

    companion object {
        /**
         * Identity equals any instance built with the defaults, since equals compares only the two
         * fields.
         */
        val Identity: TextGeometricTransform = TextGeometricTransform(1f, 0f)
    }
}
