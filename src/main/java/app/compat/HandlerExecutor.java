/*
 * Executor that posts each task to an Android Handler's message queue.
 */
package app.compat;

import android.os.Handler;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public class HandlerExecutor implements Executor {
    public final Handler handler;
    public HandlerExecutor(Handler handler) {
        this.handler = Objects.requireNonNull(handler);
    }
    @Override
    public void execute(Runnable r) {
        // A false result from post means the task was not queued, and it surfaces as
        // RejectedExecutionException; a null handler or task throws NullPointerException.
        if (!handler.post(Objects.requireNonNull(r))) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
