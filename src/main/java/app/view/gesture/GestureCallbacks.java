/*
 * Plain holder of public, mutable listener references, one slot per gesture or drawing hook; every
 * field starts null until assigned, and there are two separate DrawListener slots, primary and
 * secondary.
 */
package app.view.gesture;

import app.db.coroutines.ColorResources;
import app.db.coroutines.TextStyleResources;
import pdfview.PdfViewProvider;

public class GestureCallbacks {
    public TextStyleResources gestureSurface;
    public ColorResources scaleListener;
    public ViewState viewState;
    public RotateListener rotateListener;
    public PanListener panListener;
    public FlingListener flingListener;
    public DrawListener secondaryDrawer;
    public DrawListener primaryDrawer;
    public SwitchMessageRunnable tapListener;
    public LongPressListener longPressListener;
    public PdfViewProvider zoomListener;
}
