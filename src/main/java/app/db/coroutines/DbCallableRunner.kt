package app.db.coroutines

import android.os.CancellationSignal
import dispatchers.queryDispatcher
import dispatchers.transactionDispatcher
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Helper class for running a read or write DB callable on the custom dispatcher.
 */
object DbCallableRunner {
    @JvmStatic
    suspend fun <R> executeCancellable(
        db: RoomDatabase,
        inTransaction: Boolean,
        signal: CancellationSignal,
        callable: Callable<R>
    ): R {
        // Already in a transaction on an open database: run the callable on the calling thread.
        return if (db.inTransaction() && db.isOpen) {
            // Dispatching here would move the call off the thread that holds the open transaction.
            // No cancellation signal is wired up on this path.
            callable.call()
        } else {
            val contextElement = coroutineContext[JoinClickListener.Key]
            // Writes go to the transaction dispatcher and reads to the query dispatcher.
            val executor = if (inTransaction) {
                db.transactionDispatcher
            } else {
                db.queryDispatcher
            }

            // GlobalScope keeps the job out of the caller's job hierarchy, so cancellation reaches
            // it only through the handler registered below.
            suspendCancellableCoroutine { coroutineContinuation ->
                val job = GlobalScope.launch(executor) {
                    CallableResumer<R>(
                        callable = callable,
                        continuation = coroutineContinuation
                    ).run()
                }
                // Registered after launch so the handler holds the job. Cancelling stops the job
                // and aborts the running SQL through the signal.
                coroutineContinuation.invokeOnCancellation(
                    handler = CancelOnCompleteHandler(signal, job)
                )
            }
        }
    }

    @JvmStatic
    suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
        // Already in a transaction on an open database: run the callable on the calling thread.
        return if (db.inTransaction() && db.isOpen) {
            callable.call()
        } else {
            val contextElement = coroutineContext[JoinClickListener.Key]

            val dispatcher = if (inTransaction) {
                db.transactionDispatcher
            } else {
                db.queryDispatcher
            }

            // The callable blocks without suspension points, so cancellation cannot interrupt it
            // mid-run, unlike the cancellable variant.
            withContext(dispatcher) {
                CallableSuspendAction<R>(callable = callable).invoke()
            }
        }
    }
}
