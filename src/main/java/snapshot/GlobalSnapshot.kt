/*
 * Stands for the global snapshot, whose write observer is built from the global observer list when
 * it is constructed. Nested snapshots are made by handing SnapshotGlobals.advanceGlobalSnapshot a
 * factory that builds one from an invalid set. The nesting hooks and direct apply are refused, and
 * dispose does nothing.
 */
package snapshot

class GlobalSnapshot(id: Int, invalid: SnapshotIdSet) : BaseSnapshot(id, invalid, null,
    observerFromGlobal()
) {

    companion object {
        /**
         * Copies the global list under the lock, giving null when it is empty, the single observer
         * when there is one, and a ListInvoker over the copy otherwise.
         */
        private fun observerFromGlobal(): Function1<Any, Unit>? = synchronized(SnapshotGlobals.lock) {
            val global = SnapshotGlobals.writeObservers
            val list = global.takeIf { it.isNotEmpty() }?.toMutableList()
            list?.let {
                when {
                    it.size == 1 -> list.firstOrNull()!!
                    else -> ListInvoker(list)
                }
            }
        }
    }

    override fun activateNested(snapshot: Snapshot) {
        throw UnsupportedOperationException()
    }

    override fun deactivateNested(snapshot: Snapshot) {
        throw UnsupportedOperationException()
    }

    override fun notifyInitialized() {
        SnapshotGlobals.advanceGlobalSnapshot(SnapshotStatus.INSTANCE)
    }

    override fun takeNestedSnapshot(readObserverF: Function1<Any, Unit>?): Snapshot {
        return SnapshotGlobals.advanceGlobalSnapshot(
            NewSnapshotAction(
                ReadObserverFactory(
                    readObserverF
                )
            )
        )
    }

    override fun apply(): SnapshotApplyResult {
        error("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot")
    }

    override fun takeNestedMutableSnapshot(
        readObserverF: Function1<Any, Unit>?,
        writeObserverF: Function1<Any, Unit>?
    ): BaseSnapshot {
        // The cast holds only if advanceGlobalSnapshot returns the BaseSnapshot that the write
        // factory built.
        return SnapshotGlobals.advanceGlobalSnapshot(
            NewSnapshotAction(
                WriteObserverFactory(
                    readObserverF,
                    writeObserverF
                )
            )
        ) as BaseSnapshot
    }

    override fun dispose() {
        // Nop
    }
}
