/*
 * Fixes two coordinates per vertex for subclasses such as QuadShape.
 */
package render;

public abstract class Shape extends Drawable2 {

    public final int COORDS_PER_VERTEX = 2;

    public Shape() {
    }
}
