/*
 * Static slot holding one wake lock shared across the app.
 */
package app.compose.host;

import android.os.PowerManager;

public abstract class WakeLockHolder
{
    public static PowerManager.WakeLock wakeLock;

    /**
     * Only a held lock is released and cleared; a lock that is set but not held keeps its
     * reference.
     */
    public static void releaseWakeLock() {
        if( wakeLock != null &&  wakeLock.isHeld() ) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
