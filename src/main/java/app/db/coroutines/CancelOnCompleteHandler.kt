package app.db.coroutines

import android.os.CancellationSignal
import kotlinx.coroutines.Job

/**
 * Handles cancellation of both the SQL operation and the coroutine.
 *
 * @param signal Signal for cancelling SQL operation.
 * @param job Coroutine job.
 */
class CancelOnCompleteHandler(
    private val signal: CancellationSignal,
    private val job: Job
): (Throwable?) -> Unit {
    /**
     * The cause is ignored: any cancellation both aborts the SQL operation and stops the launched
     * job.
     */
    override fun invoke(cause: Throwable?) {
        signal.cancel()
        job.cancel()
    }
}
