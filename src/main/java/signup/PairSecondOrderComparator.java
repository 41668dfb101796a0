/*
 * Orders Pairs by their String second value in the same way. A non-Pair argument or a non-String
 * second value throws ClassCastException.
 */
package signup;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class PairSecondOrderComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(
                (String) ((Pair)a).getSecond(),
                (String) ((Pair)b).getSecond());
    }
}
