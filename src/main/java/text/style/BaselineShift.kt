/*
 * Wraps one Float multiplier as an inline value class that only code in this module can construct.
 */
package text.style

@JvmInline
value class BaselineShift internal constructor(
    val multiplier: Float
) {

    companion object
}
