/*
 * Independent top-level helpers that share no state: bit packing and shifts on ints, slot-based
 * reuse of composable lambdas, a lifecycle-owner lookup up the view tree, camera and surface
 * rotation arithmetic, text-direction mapping, feature-name lookup, least-squares polynomial
 * fitting by QR decomposition, and a binary search over a segment directory.
 * rememberComposableLambda must run inside a composition, because it opens a composer group and
 * closes it again.
 */
package ui.compose.support

import math.Vector
import android.graphics.Path
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.view.Surface
import android.view.View
import androidx.appcompat.app.p_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.runtime.R.id as ResourceIds
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.math.sqrt
import graphics.AndroidComposePath
import graphics.ComposePath
import app.io.buffer.Segment
import camera.CameraLog
import runtime.ComposeRef
import runtime.ComposeRefValue
import runtime.FrameClock
import runtime.Composer
import composition.ComposableLambda
import composition.ComposableLambdaImpl
import feature.Feature
import feature.FeatureType
import app.motion.PolynomialFit

/**
 * CancellationException has no constructor that takes a cause, so the cause is attached afterwards
 * with initCause.
 */
fun newCancellationException(message: String?, cause: Throwable?): CancellationException {
    val exception = CancellationException(message)
    exception.initCause(cause)
    return exception
}

/**
 * The high 32 bits hold i and the low 32 bits hold j; masking j stops sign extension, so
 * packInts(1, -1) gives 0x1FFFFFFFF.
 */
fun packInts(i: Int, j: Int): Long = i.toLong() shl 32 or (j.toLong() and 0xFFFFFFFFL)

fun createPath(): ComposePath =
    AndroidComposePath(Path())

fun checkArgument(condition: Boolean, message: String?) {
    if (!condition) {
        throw IllegalArgumentException(message)
    }
}

fun rememberComposableLambda(
    composer: Composer,
    key: Int,
    tracked: Boolean,
    block: Any
): ComposableLambda {
    // The start and end group calls bracket the slot read, so the same call site with the same key
    // finds its earlier lambda on recomposition.
    composer.startGroup(key)
    val slot = composer.nextSlot()
    // The first composition stores a new instance in the slot, and later passes reuse it; block is
    // updated on every call either way.
    val composableLambdaImpl = if (slot === Composer.empty) {
        ComposableLambdaImpl(key, tracked).also { composer.updateValue(it) }
    } else {
        slot as ComposableLambdaImpl
    }
    composableLambdaImpl.update(block)
    composer.endGroup()
    return composableLambdaImpl
}

/**
 * Unlike rememberComposableLambda, this makes a new instance on every call, with nothing stored in
 * a composer.
 */
fun composableLambda(key: Int, tracked: Boolean, block: Any): ComposableLambda {
    val composableLambdaImpl = ComposableLambdaImpl(key, tracked)
    composableLambdaImpl.update(block)
    return composableLambdaImpl
}

/**
 * Infix shl binds more loosely than the arithmetic, so for a key of 12 the shift is 2 * 3 + 1 = 7,
 * giving 2 shl 7 = 256.
 */
fun low(slotTableGroupKey: Int): Int = 2 shl slotTableGroupKey % 10 * 3 + 1

fun findViewTreeLifecycleOwner(view: View): LifecycleOwner? {
    var lifecycleOwner = view.getTag(ResourceIds.view_tree_lifecycle_owner) as LifecycleOwner?
    if (lifecycleOwner != null) return lifecycleOwner
    // The walk stops at the first parent that is not a View, so a tree with no tag set anywhere
    // yields null.
    var parent = view.parent
    while (lifecycleOwner == null && parent is View) {
        lifecycleOwner = parent.getTag(ResourceIds.view_tree_lifecycle_owner) as LifecycleOwner?
        parent = parent.parent
    }
    return lifecycleOwner
}

/**
 * Returns the [FrameClock] of this [CoroutineContext].
 *
 * @throws IllegalStateException if there is no frame clock in this [CoroutineContext]
 */
val CoroutineContext.monotonicFrameClock: FrameClock
    get() = this[FrameClock.Key] ?: error(
        "A MonotonicFrameClock is not available in this CoroutineContext. " +
            "Callers should supply an appropriate MonotonicFrameClock using " +
            "withContext."
    )

/**
 * Opposite facing: source 90 and dest 270 give (360 + 90 - 270) % 360 = 180; same facing gives (90
 * + 270) % 360 = 0.
 */
fun getRelativeImageRotation(destRotationDegrees: Int, sourceRotationDegrees: Int, isOppositeFacing: Boolean): Int {
    val result = if (isOppositeFacing) {
        (360 + sourceRotationDegrees - destRotationDegrees) % 360
    } else {
        (sourceRotationDegrees + destRotationDegrees) % 360
    }

    // The message is formatted only when debug logging is on for this tag.
    if (CameraLog.isDebugEnabled("CameraOrientationUtil")) {
        CameraLog.debug(
            "CameraOrientationUtil", String.format(
                "getRelativeImageRotation: destRotationDegrees=%s, " +
                    "sourceRotationDegrees=%s, isOppositeFacing=%s, result=%s",
                destRotationDegrees, sourceRotationDegrees, isOppositeFacing, result
            ),
            null
        )
    }
    return result
}

/**
 * Unknown codes fall back to FIRSTSTRONG_LTR, the same result as code 2.
 */
fun Int.toTextDirectionHeuristic(): TextDirectionHeuristic {
    return when (this) {
        0 -> TextDirectionHeuristics.LTR
        1 -> TextDirectionHeuristics.RTL
        2 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
        3 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
        4 -> TextDirectionHeuristics.ANYRTL_LTR
        5 -> TextDirectionHeuristics.LOCALE
        else -> TextDirectionHeuristics.FIRSTSTRONG_LTR
    }
}

/**
 * Returns whether the specified [feature] is supported.
 */
fun isFeatureSupported(feature: String): Boolean {
    // Every FeatureType is collected, then filtered by name, so one name can match several
    // variations.
    val allVariations = HashSet<Feature>().apply {
        for (featureType in FeatureType.values()) {
            add(featureType)
        }
    }

    val subsetMatchedToType = HashSet<Feature>().apply {
        for (variation in allVariations) {
            if (variation.featureName() == feature) add(variation)
        }
    }
    // A name that matches no variation throws instead of returning false.
    if (subsetMatchedToType.isEmpty()) {
        throw RuntimeException("Unknown feature $feature")
    }

    // If ANY of them are the same feature name and supported, return true.
    for (featureVariation in subsetMatchedToType) {
        if (featureVariation.isSupported()) {
            return true
        }
    }
    return false
}

/**
 * Provides least squares curve fitting of 2D data to polynomials of arbitrary degree.
 */
fun fitPolynomial(x: List<Float>, y: List<Float>, degree: Int): PolynomialFit {

    if (degree < 1) {
        throw IllegalArgumentException("The degree must be at positive integer")
    }
    if (x.size != y.size) {
        throw IllegalArgumentException("x and y must be the same length")
    }
    if (x.isEmpty()) {
        throw IllegalArgumentException("At least one point must be provided")
    }
    // Example: three points with degree 5 leave degreeInternal at 2, a quadratic through all three
    // points.
    var degreeInternal = degree

    // If there are fewer points than the degree, then the degree needs to be truncated to one less
    // than the number of points.
    if (degreeInternal >= x.size) {
        degreeInternal = x.size - 1
    }

    // The elements in this array represent the polynomial coefficients.  The index of each element
    // represents the degree of the polynomial to which the element's value corresponds.  For
    // example, if an element's index is 2 and it's value is 3.5, that coresponds to the portion of
    // the polynomial equation "3.5x^2".
    val b = ArrayList<Float>(degree + 1)
    repeat(degree + 1) {
        b.add(0f)
    }

    // Row p of md holds x^p for every point.
    val nColumn = x.size
    val nRow = degreeInternal + 1
    // The matrix has one row per power and one column per point, so with points x = 2 and 3 the
    // rows are (1, 1) and (2, 3).
    val md = p_2(nRow, nColumn)
    for (r in 0 until nColumn) {
        md.q(0, r, 1f)
        for (c in 1 until nRow) {
            md.q(c, r, md.f(c - 1, r) * x[r])
        }
    }

    // QR decomposition of md by Gram-Schmidt: the rows of q are orthonormal and r is upper
    // triangular.
    val q = p_2(nRow, nColumn)
    val r = p_2(nRow, nRow)

    for (outerDimension in 0 until nRow) {
        for (j in 0 until nColumn) {
            q.q(outerDimension, j, md.f(outerDimension, j))
        }
        // Subtracts the projection onto each earlier orthonormal row, leaving a row orthogonal to
        // all of them.
        for (i in 0 until outerDimension) {
            val dotProdI = q.k(outerDimension).dot(q.k(i))
            for (j in 0 until nColumn) {
                q.q(outerDimension, j, q.f(outerDimension, j) - q.f(i, j) * dotProdI)
            }
        }
        val normSq = q.k(outerDimension).dot(q.k(outerDimension))
        val norm = sqrt(normSq.toDouble()).toFloat()
        // Repeated x values make rows dependent: x = [1, 1] with degree 1 gives rows (1, 1) and
        // (1, 1), the second reduces to zero, and this throws.
        if (norm < 1e-6) {
            throw IllegalArgumentException(
                "Vectors are linearly dependent or zero so no solution. TODO(jdoe), "
                        + "actually determine what this means"
            )
        }
        val norm_i = 1f / norm
        for (j in 0 until nColumn) {
            q.q(outerDimension, j, q.f(outerDimension, j) * norm_i)
        }
        for (j in 0 until nRow) {
            // Entries below the diagonal are zero, and the rest are dot products of the
            // orthonormal row with the original power rows.
            r.q(outerDimension, j, if (j < outerDimension) 0f else q.k(outerDimension).dot(md.k(j)))
        }
    }

    val qty = Vector(nColumn)
    for (i in 0 until nColumn) {
        qty.values[i] = y[i] * 1f
    }
    // Solve r * b = q * y by back substitution.
    for (i in nRow - 1 downTo 0) {
        // b[i] starts as the projection of y onto row i of q; the known higher coefficients are
        // then subtracted and the result is divided by the diagonal of r.
        b[i] = q.k(i).dot(qty)
        for (j in nRow - 1 downTo i + 1) {
            b[i] = b[i] - r.f(i, j) * b[j]
        }
        b[i] = b[i] / r.f(i, i)
    }

    // Despite its name, this accumulates the mean of y, the baseline for the total sum of squares.
    var xMean = 0f
    for (i in x.indices) {
        xMean += y[i]
    }
    xMean /= x.size

    // Compute rSq = 1 - SS_res / SS_tot
    var ssTotal = 0f
    var ssResiduals = 0f
    for (i in x.indices) {
        // The fitted polynomial is evaluated by building each power of x[i] step by step in
        // currentX.
        var residual = y[i] - b[0]
        var currentX = 1f
        for (j in 1 until nRow) {
            currentX *= x[i]
            residual -= currentX * b[j]
        }
        ssResiduals += residual * 1f * residual
        residual = y[i] - xMean
        ssTotal += residual * 1f * residual
    }
    // When every y is equal, ssTotal is near zero, and rSq is set to 1 rather than divided by
    // zero.
    val rSq = if (ssTotal <= 1e-6f) 1.0f else 1.0f - ssResiduals / ssTotal

    return PolynomialFit(b, rSq)
}

/**
 * A null ref is always compatible; otherwise both must be ComposeRefValue, and an inactive ref,
 * equal refs or equal values pass.
 */
fun areCompatible(ref: ComposeRef?, other: ComposeRef): Boolean =
    ref == null || (ref is ComposeRefValue && other is ComposeRefValue
            && ( !ref.isActive() || (ref == other || ref.value == other.value) ) )

/**
 * Same shift count as low with base 1, so a key of 12 gives 1 shl 7 = 128.
 */
fun partially(slotTableGroupKey: Int): Int = 1 shl slotTableGroupKey % 10 * 3 + 1

fun segmentIndexOf(segment: Segment, position: Int): Int {
    // Example: with directory [3, 7, 10], position 5 searches for 6, misses, and returns 1;
    // position 6 matches 7 and returns 1 as well.
    val searchFor = position + 1
    val timeStamps = segment.directory
    var min = 0
    var max = segment.segments.size - 1
    while (min <= max) {
        // (min + max) ushr 1 stays non-negative even when the sum overflows Int.
        val mid = min + max ushr 1 // Find the middle by shifting
        val midVal = timeStamps[mid]
        when {
            midVal < searchFor -> min = mid + 1
            midVal > searchFor -> max = mid - 1
            else -> return mid // searchFor found
        }
    }
    // Not found: the insertion point is the index of the segment holding the position.
    return min
}

/**
 * Only the four Surface rotation constants are accepted; any other value throws.
 */
fun surfaceRotationToDegrees(surfaceRotation: Int): Int {
    return when (surfaceRotation) {
        Surface.ROTATION_0 -> 0
        Surface.ROTATION_90 -> 90
        Surface.ROTATION_180 -> 180
        Surface.ROTATION_270 -> 270
        else -> throw IllegalArgumentException("Unsupported surface rotation: $surfaceRotation")
    }
}
