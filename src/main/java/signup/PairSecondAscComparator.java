/*
 * Orders Kotlin Pairs by their String second values, with nulls first; for example, (1,"b") sorts
 * after (2,"a").
 */
package signup;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class PairSecondAscComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues((String) ((Pair)a).getSecond(),
                (String) ((Pair)b).getSecond());
    }
}
