/*
 * Adds a readable and settable alpha value to scalable components.
 */
package app.ui;

public interface FadingComponent extends ScalableComponent {
    void setAlpha(float alphaValue);
    float getAlpha();
}
