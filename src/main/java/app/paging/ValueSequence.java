/*
 * Values exposed as a lazy Kotlin Sequence, with their count reported separately.
 */
package app.paging;

import kotlin.sequences.Sequence;

public interface ValueSequence<T> {
    Sequence<T> getValues();

    int getCount();

}
