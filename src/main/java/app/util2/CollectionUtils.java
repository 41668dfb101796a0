/*
 * Static helpers build new lists and maps from possibly null collections: concatenation, shallow
 * copies, filtering and mapping. They also provide null-or-empty tests that the other helpers
 * reuse. A null collection argument is treated like an empty one, giving an empty result rather
 * than an exception. Results hold the same element references as their inputs.
 */
package app.util2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import functional.Transform;

public class CollectionUtils {

    /** Concatenate the passed {@code lists} into a new list containing the same items. */
    @SafeVarargs
    public static <TypeT> List<TypeT> concatLists(final List<TypeT>... lists) {
        if (lists.length == 0) return new ArrayList<>();
        final List<TypeT> result = new ArrayList<>();
        // Iterates copies of the varargs array and of each list, so these loops cannot throw
        // ConcurrentModificationException. Null or empty lists are skipped through isNotEmpty.
        // Example: ([a, b], null, [c]) gives [a, b, c].
        for (final List<TypeT> list : new CopyOnWriteArrayList<>(lists)) {
            if (isNotEmpty(list)) for (final TypeT item : new CopyOnWriteArrayList<>(list)) result.add(item);
        }
        return result;
    }

    /** Return a shallow copy of the given {@code list}. */
    public static <TypeT> List<TypeT> copyList(final List<TypeT> list) {
        if (list == null) return new ArrayList<>();
        // Copies the source once before sizing and filling the result, so the capacity used
        // matches the elements actually copied.
        final List<TypeT> snapshot = new CopyOnWriteArrayList<>(list);
        final List<TypeT> copy = new ArrayList<>(snapshot.size());
        for (final TypeT item : snapshot) copy.add(item);
        return copy;
    }

    /** Return a shallow copy of the given {@code map}. */
    public static <KeyT, ValueT> Map<KeyT, ValueT> copyMap(final Map<KeyT, ValueT> map) {
        if (map == null) return new HashMap<>();
        final Map<KeyT, ValueT> safeMap = Collections.synchronizedMap(map);
        final Map<KeyT, ValueT> copy = new HashMap<>();
        copy.putAll(safeMap);
        return copy;
    }

    public static <TypeT> List<TypeT> nullToEmptyList(final List<TypeT> list) {
        // Returns the argument itself when it has items but a new list for null or empty input, so
        // writes to the result reach the caller's list only in the first case.
        return isNullOrEmpty(list) ? new ArrayList<>() : list;
    }

    public static <TypeT> List<TypeT> filter(final Collection<TypeT> list, final Transform<TypeT, Boolean> booleanTransform) {
        if (list == null) return new ArrayList<>(0);
        final List<TypeT> filterList = new ArrayList<>(list.size());
        for (final TypeT item : list) {
            // The Boolean result is unboxed, so a transform that returns null throws
            // NullPointerException.
            if (booleanTransform.apply(item)) filterList.add(item);
        }
        return filterList;
    }

    public static <TypeT> boolean isNullOrEmpty(final Collection<TypeT> list) {
        return list == null || list.isEmpty();
    }

    public static <TypeT> boolean isNotEmpty(final Collection<TypeT> list) {
        return !isNullOrEmpty(list);
    }

    public static <TypeT> boolean hasItems(final TypeT[] array) {
        // Example: a null array and a zero-length array both give false, while a one-element array
        // gives true.
        return !(array == null || array.length == 0);
    }

    public static <TypeT, ReturnT> List<ReturnT> map(
        final Collection<TypeT> list,
        final Transform<TypeT, ReturnT> transform
    ) {
        if (list == null) return new ArrayList<>(0);
        final List<ReturnT> mappedList = new ArrayList<>(list.size());
        for (final TypeT item : list) {
            // Adds exactly one result per input item, in iteration order, so the output size
            // always equals the input size. Null items are passed to the transform unchanged.
            mappedList.add(transform.apply(item));
        }
        return mappedList;
    }

}
