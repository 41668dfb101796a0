/*
 * Runnable that delivers a finished task to its completion listener, so the callback can be posted
 * to any executor or thread.
 */
package app.connection;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class TaskCompleteDispatcher implements Runnable {
    public final OnCompleteListener listener;
    public final Task task;

    public TaskCompleteDispatcher(OnCompleteListener onCompleteListener, Task task) {
        this.listener = onCompleteListener;
        this.task = task;
    }

    @Override
    public void run() {
        this.listener.onComplete(this.task);
    }
}
