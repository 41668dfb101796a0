package com.solretor.talkspaceapp.photoVideo;

import android.content.Context;
import android.widget.MediaController;

public class MediaControllerWithListener extends MediaController {

    public interface MediaControllerListener {
        void show();
        void hide();
    }

    public MediaControllerListener listener;

    public MediaControllerWithListener(final Context context, final MediaControllerListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * The listener is told only when the controller is actually visible, so repeated hide calls
     * notify it once. listener must be non-null.
     */
    @Override
    public void hide() {
        // Checked before super.hide(), which changes isShowing().
        if(isShowing())
            listener.hide();
        super.hide();
    }

    /**
     * MediaController.show() with no argument also ends up here, so both show paths notify the
     * listener.
     */
    @Override
    public void show(int timeout) {
        // Notifies only on a hidden-to-shown change; calls that just extend the timeout do not.
        if(!isShowing())
            listener.show();
        super.show(timeout);
    }
}
