/*
 * Video encoder choices with integer codes 0 to 2 in declaration order.
 */
package app.camera.config;

public enum VideoEncoder implements ProgressDefaults {
    DEVICE_DEFAULT(0),
    H_263(1),
    H_264(2);

    public int code;

    VideoEncoder(int code) {
        this.code = code;
    }
}
