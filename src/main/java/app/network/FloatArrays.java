/*
 * Copies a contiguous run of a float array into a new array.
 */
package app.network;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class FloatArrays
{
    public static float[] sliceFloats(int config, int cols,int row, float[] mat)
    {
        // Indices run from row up to, but not including, config + cols: row 2, config 3, cols 2
        // gives elements 2, 3 and 4, and the result is empty if row is at or past that end.
        return CollectionsKt.toFloatArray(ArraysKt.slice(mat, RangesKt.until(row, config + cols)));
    }

}
