/*
 * Extends the base component contract with a readable and settable scale factor.
 */
package app.ui;

public interface ScalableComponent extends Component {
    void setScale(float scaleValue);
    float getScale();
}
