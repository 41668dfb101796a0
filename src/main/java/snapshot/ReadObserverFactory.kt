/*
 * Builds a ReadOnlySnapshot for an invalid set, taking SnapshotGlobals.nextId and incrementing it
 * under the global lock.
 */
package snapshot

class ReadObserverFactory(
    private val readObserver: Function1<Any, Unit>?
) : Function1<SnapshotIdSet, ReadOnlySnapshot> {
    override fun invoke(invalid: SnapshotIdSet): ReadOnlySnapshot {
        return ReadOnlySnapshot(
            synchronized(
                SnapshotGlobals.lock) { SnapshotGlobals.nextId++ },
            invalid,
            readObserver
        )
    }
}
