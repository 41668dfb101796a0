/*
 * Back and front camera, coded 0 and 1 in declaration order.
 */
package app.camera.config;

public enum CameraFacing implements ProgressDefaults {
    BACK(0),
    FRONT(1);

    public int code;

    CameraFacing(int code) {
        this.code = code;
    }

}
