/*
 * Generic off/on switch whose constants carry codes 0 and 1.
 */
package app.camera.config;

public enum ToggleState implements ProgressDefaults {
    OFF(0), ON(1);

    public int code;

    ToggleState(int code) {
        this.code = code;
    }

}
