/*
 * Task continuation that moves the callbacks' controller to their next startup stage when the task
 * succeeds or failure is allowed.
 */
package app.connection;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class CommitOnSuccessContinuation implements Continuation {
    public final ConnectionController.ConnectionCallbacks source;

    public CommitOnSuccessContinuation(ConnectionController.ConnectionCallbacks actionItem) {
        this.source = actionItem;
    }

    @Override
    public Object then(Task t) throws Exception {
        // Advances the controller's stage on success, or regardless when failures are allowed
        if (t.isSuccessful() || this.source.allowFailure) {
            this.source.controller.stage = this.source.nextStage;
        }
        // Returns the task itself, so later chained steps see the original result.
        return t;
    }
}
