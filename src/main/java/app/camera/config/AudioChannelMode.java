/*
 * Audio channel options, each constant paired with an integer code 0–3.
 */
package app.camera.config;

public enum AudioChannelMode implements ProgressDefaults {
    OFF(0),
    ON(1),
    MONO(2),
    STEREO(3);

    public int code;

    AudioChannelMode(int code) {

        this.code = code;
    }

}
