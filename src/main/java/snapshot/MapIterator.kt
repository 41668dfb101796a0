/*
 * Walks a CompositionDataHolder's entries one step ahead: the constructor reads the first entry,
 * advance shifts nextEntry into previousEntry, and hasNext checks for a pending entry.
 */
package snapshot

import java.util.ConcurrentModificationException

abstract class MapIterator<K, V>(
    val map: CompositionDataHolder<K, V>,
    val iterator: Iterator<Map.Entry<K, V>>
) {
    var previousEntry: Map.Entry<K, V>? = null
    var nextEntry: Map.Entry<K, V>? = null
    var expectedModCount: Int = map.modification

    init {
        advance()
    }

    fun advance() {
        previousEntry = nextEntry
        nextEntry = if (iterator.hasNext()) iterator.next() else null
    }

    fun hasNext(): Boolean = nextEntry != null

    /**
     * Removes the entry last advanced past; a second call without advance throws
     * IllegalStateException, and holder changes made elsewhere throw
     * ConcurrentModificationException.
     */
    fun remove() {
        if (map.modification == expectedModCount) {
            val removeKey = previousEntry ?: throw IllegalStateException()
            map.remove(removeKey.key)
            previousEntry = null
            expectedModCount = map.modification
        } else throw ConcurrentModificationException()
    }
}
