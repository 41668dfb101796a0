package app.db.coroutines

import java.util.concurrent.Callable

/**
 * Runs a blocking callable; invoked from inside a database dispatcher's context.
 */
class CallableSuspendAction<R>(private val callable: Callable<R>) {
    /**
     * Never actually suspends; it blocks whatever thread the caller's context runs on, so callers
     * switch to a DB dispatcher first.
     */
    suspend operator fun invoke(): R {
        return callable.call()
    }
}
