package app.db.coroutines

import java.util.concurrent.Callable
import kotlinx.coroutines.CancellableContinuation

/**
 * Runs the [callable] and resumes the given [continuation] with the result of the callable,
 * or with the failure it threw.
 *
 * @param callable Callable for job
 * @param continuation Continuation to SQL operation coroutine.
 */
class CallableResumer<R>(
    private val callable: Callable<R>,
    private val continuation: CancellableContinuation<R>
) {
    /**
     * Resumes exactly once, because the callable either returns or throws. Catching Throwable
     * hands every failure to the continuation instead of letting it escape the launched job.
     */
    fun run() {
        try {
            val result = callable.call()
            continuation.resumeWith(Result.success(result))
        } catch (throwable: Throwable) {
            continuation.resumeWith(Result.failure(throwable))
        }
    }
}
