package app.ui.drag;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Callbacks bracketing one drag: onDragStart opens it, onDrop closes it with a success flag, and
 * createDragView supplies the view shown in between.
 */
public interface DragCallbacks {

    /**
     * Called when a drag is started.
     *
     * @param dragItem The {@link DragItem} that is being dragged.
     * @param point the touch position
     */
    void onDragStart(DragItem dragItem, PointF point);

    /**
     * Called when the dragged item is dropped.
     *
     * @param success whether the drop succeeded
     */
    void onDrop(DragItem dragItem, boolean success, PointF point);

    /**
     * Creates the {@link View} that is displayed while dragging.
     *
     * @param context its context
     * @param parent the parent view group
     */
    View createDragView(Context context, ViewGroup parent);
}
