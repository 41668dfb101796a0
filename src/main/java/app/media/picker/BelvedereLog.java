/*
 * Writes warnings to the Android log only while the shared sink's enabled flag is set, which
 * starts false.
 */
package app.media.picker;

import android.util.Log;

public class BelvedereLog {
    public static LogSink sink = new ToggleableLogSink();

    public static void warn(String tag, String msg) {
        // The cast requires sink to remain a ToggleableLogSink.
        if (!((ToggleableLogSink) sink).enabled) return;
        Log.w(tag, msg);
    }

    public interface LogSink {

    }

    public static class ToggleableLogSink implements LogSink {
        public boolean enabled = false;
    }
}
