/*
 * Runs cancellation at most once: cancel marks the handle, then calls the listener and the stored
 * platform CancellationSignal outside the lock.
 */
package app.compat;

import android.os.CancellationSignal;

/**
 * Helper for classes that support cancellation of operations.
 */
public final class CancellationHandle {
    public interface OnCancelListener{
        void onCancel();
    }

    public Object cancellationSignal;

    public OnCancelListener listener;
    public boolean cancelled;
    public boolean inProgress;


    public void cancel(){
        final OnCancelListener listener;
        final Object cancellationSignal;
        synchronized (this){
            if (cancelled)
                return;
            cancelled = true;
            // inProgress blocks setOnCancelListener until the callbacks finish. notifyAll in the
            // finally block wakes it even if a callback throws.
            inProgress = true;
            listener = this.listener;
            cancellationSignal = this.cancellationSignal;
        }
        try{
            if (listener != null)
                listener.onCancel();
            // cancellationSignal must be an android.os.CancellationSignal, or the cast throws
            // ClassCastException.
            if (cancellationSignal != null) {
                ((CancellationSignal) cancellationSignal).cancel();
            }
        }
        finally {
            synchronized (this){
                inProgress = false;
                notifyAll();
            }
        }
    }

    public void setOnCancelListener(OnCancelListener listener) {
        synchronized (this){
            while (inProgress){
                try{
                    this.wait();
                }
                catch (InterruptedException e){

                }
            }
            if (this.listener == listener)
                return;
            this.listener = listener;
            // A non-null listener set after cancellation runs at once, outside the lock; setting
            // the same listener again does nothing.
            if (!cancelled || listener == null)
                return;
            listener = this.listener;
        }
        listener.onCancel();
    }
}
