/*
 * Three preview surface kinds, each constant carrying an integer code from 0 to 2.
 */
package app.camera.config;

public enum PreviewSurfaceType implements ProgressDefaults {
    SURFACE(0),
    TEXTURE(1),
    GL_SURFACE(2);

    public int code;

    PreviewSurfaceType(int code) {
        this.code = code;
    }

}
