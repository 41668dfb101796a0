/*
 * Grid overlay choices, off plus three grid styles, coded 0 to 3 in order.
 */
package app.camera.config;

public enum GridOverlayMode implements ProgressDefaults {
    OFF(0),
    DRAW_3X3(1),
    DRAW_4X4(2),
    DRAW_PHI(3);

    public int code;

    GridOverlayMode(int code) {
        this.code = code;
    }

}
