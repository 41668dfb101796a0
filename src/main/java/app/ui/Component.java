/*
 * Contract for a UI element: label, tag, priority, copying, sizing, a timed matrix transform and
 * teardown.
 */
package app.ui;

public interface Component {
    String getLabel();
    void setPriority(int value);
    String getTag();
    Component copy();
    void setSize(int width, int height);
    void applyTransform(long timeMs, float[] matrix);
    void onDestroy();
}
