/*
 * Under the session lock, picks the first pending entry whose expiry time has passed and marks the
 * session busy so a later check claims no second entry while it is handled. It then runs an
 * ExpiredEntryTask for that entry on the host's executor, outside the lock.
 */
package app.connection;

import executor.TaskExecutor;
import session.ConfirmSessionClickListener.ConnectionHost;

public class ExpiryCheckTask implements Runnable {
    public final CallSession owner;

    public ExpiryCheckTask(CallSession owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Claims the first expired entry while the session is idle, then hands it to the executor
        CallSession.PendingEntry expired = null;
        synchronized (this.owner.lock) {
            if (!this.owner.busy) {
                long now = System.currentTimeMillis();
                for (CallSession.PendingEntry e : this.owner.entries) {
                    // Uses <= so an entry expiring exactly now counts as expired.
                    if (e.expiresAt <= now) {
                        expired = e;
                        break;
                    }
                }
                if (expired != null) {
                    this.owner.busy = true;
                }
            }
        }
        if (expired != null) {
            CallSession bg = this.owner;
            TaskExecutor executor = ((ConnectionHost) bg.host).outer.executor;
            executor.execute(new ExpiredEntryTask(bg, expired, executor));
        }
    }
}
