/*
 * Two camera API choices with codes 0 and 1, held in a public field.
 */
package app.camera.config;

public enum CameraApi implements ProgressDefaults {
    CAMERA1(0), CAMERA2(1);

    public int code;

    CameraApi(int code) {
        this.code = code;
    }

}
