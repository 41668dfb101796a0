/*
 * Picture or video capture, carrying codes 0 and 1 in a public field.
 */
package app.camera.config;

public enum CaptureMode implements ProgressDefaults {
    PICTURE(0), VIDEO(1);

    public int code;

    CaptureMode(int code) {
        this.code = code;
    }

}
