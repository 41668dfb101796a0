/*
 * JPEG or DNG output, with integer codes 0 and 1 respectively.
 */
package app.camera.config;

public enum ImageFormat implements ProgressDefaults {
    JPEG(0),
    DNG(1);

    public int code;

    ImageFormat(int code) {
        this.code = code;
    }
}
