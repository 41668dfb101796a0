/*
 * Builds a mutable BaseSnapshot with both observers for an invalid set; its id is
 * SnapshotGlobals.nextId, taken and incremented under the lock so callers get distinct ids.
 */
package snapshot

class WriteObserverFactory(
    private val readObserver: Function1<Any, Unit>?,
    private val writeObserver: Function1<Any, Unit>?
) : Function1<SnapshotIdSet, BaseSnapshot> {
    override fun invoke(invalid: SnapshotIdSet): BaseSnapshot {
        return BaseSnapshot(
            synchronized(SnapshotGlobals.lock) { SnapshotGlobals.nextId++ },
            invalid,
            readObserver,
            writeObserver
        )
    }
}
