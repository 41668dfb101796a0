/*
 * Animates several numeric ranges together: the animator runs one fraction from 0 to 1, and each
 * update maps that fraction onto every stored range and passes the whole list of current values to
 * the listener.
 */
package app.dashboard.dialog

import android.animation.ValueAnimator

class AnimatedRangeAnimator(
    vararg fromToPairs: Pair<Number, Number>
) : ValueAnimator() {

    interface ValuesListener {
        fun onValuesUpdated(values: ArrayList<Float>)
    }

    // each entry holds the start value and the distance to the end value
    val fromToRanges = arrayListOf<Pair<Float, Float>>()
    val currentValues = arrayListOf<Float>()
    var valuesListener: ValuesListener? = null

    init {
        setFloatValues(0f, 1f)

        fromToPairs.forEach {
            // Storing the distance lets each frame compute start + distance * fraction; for
            // example, 10 to 4 is stored as (10, -6) and yields 7 at fraction 0.5.
            fromToRanges.add(Pair(it.first.toFloat(), it.second.toFloat() - it.first.toFloat()))
        }

        addUpdateListener {
            val animatedPercent = it.animatedValue as Float
            // The same list object is refilled on every frame, so a listener that keeps a
            // reference sees it change.
            currentValues.clear()
            fromToRanges.forEach { pair ->
                currentValues.add(pair.first + pair.second * animatedPercent)
            }

            valuesListener?.onValuesUpdated(currentValues)
        }
    }

}
