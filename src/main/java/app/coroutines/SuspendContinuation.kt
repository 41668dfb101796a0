/*
 * Adds a suspending extension that returns the store's load called with null.
 */
package app.coroutines

internal suspend fun SuspendingStore<Any?>.suspendContinuation(): Any? {
  return load(null)
}
