/*
 * Tagged logger that joins its arguments into one message and passes it to a static, shared set of
 * listeners. A static initializer registers a default listener that forwards levels 1 and 2 to
 * Android's Log. The static level threshold decides which calls go through. The copy-on-write set
 * lets listeners be added or removed while a message is being delivered.
 */
package camera;

import android.util.Log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@SuppressWarnings("WeakerAccess")
public final class Logger2 {

    public static Set<LogListener> listeners = new CopyOnWriteArraySet<>();
    public static LogListener defaultListener = new LogListener() {
        @Override
        public void onLog(int level, String tag, String message, Throwable throwable) {
            // Level 1 is logged as info, level 2 as warning, any other level is ignored
            switch (level) {
                case 1:
                    Log.i(tag, message, throwable); break;
                case 2:
                    Log.w(tag, message, throwable); break;
            }
        }
    };
    /**
     * With the default threshold of 3, only calls at level 3 or higher pass. The default listener,
     * which prints only levels 1 and 2, therefore prints nothing until this threshold is lowered.
     */
    public static int level = 3;

    static {
        listeners.add(defaultListener);
    }

    public String tag;

    public Logger2(String tag) {
        this.tag = tag;
    }

    public final String log(int level, Object... message) {
        // Return if level is not right
        boolean shouldLog = Logger2.level <= level && listeners.size() > 0;
        if (!shouldLog) return null;

        // Extract throwable
        Throwable throwable = null;
        StringBuilder messageString = new StringBuilder();
        for (Object object : message) {
            //noinspection UseBulkOperation
            if (object instanceof Throwable) throwable = (Throwable) object;
            messageString.append(String.valueOf(object)).append(" ");
        }

        // Notify
        String finalMessage = messageString.toString().trim();
        for (LogListener l : listeners) {
            l.onLog(level, tag, finalMessage, throwable);
        }

        // Return
        return finalMessage;
    }

    public interface LogListener {

        @SuppressWarnings("unused")
        void onLog(int level, String tag, String message, Throwable throwable);
    }
}
