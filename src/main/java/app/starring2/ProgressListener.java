/*
 * Callbacks that report a long duration and an int progress in seconds.
 */
package app.starring2;

public interface ProgressListener {
    void onDurationChanged(long duration);
    void onProgress(int totalSecond);
}
