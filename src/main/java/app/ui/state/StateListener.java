/*
 * Single-method callback for named events that carry a code, a severity and a message.
 */
package app.ui.state;

public interface StateListener {
    void onEvent(String eventName, int packedCode, int severity, String message);
}
