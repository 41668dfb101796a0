/*
 * Four flash settings, each tied to an integer code from 0 to 3.
 */
package app.camera.config;

public enum FlashMode implements ProgressDefaults {
    OFF(0),
    ON(1),
    AUTO(2),
    TORCH(3);

    public int code;

    FlashMode(int code) {
        this.code = code;
    }

}
