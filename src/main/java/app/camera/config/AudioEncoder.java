/*
 * Audio encoder choices, each constant holding a fixed integer code from 0 to 3.
 */
package app.camera.config;

public enum AudioEncoder implements ProgressDefaults {
    DEVICE_DEFAULT(0),
    AAC(1),
    HE_AAC(2),
    AAC_ELD(3);

    public int code;

    AudioEncoder(int code) {
        this.code = code;
    }

}
