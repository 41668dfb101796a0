package com.solretor.talkspaceapp.photoVideo;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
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

    /** Set by the constructor that takes it: gets the back key, which MediaController would only use to hide itself. */
    public View.OnClickListener backListener;

    public MediaControllerWithListener(final Context context, final View.OnClickListener onBack) {
        this(context, new MediaControllerListener() {
            @Override
            public void show() {
            }

            @Override
            public void hide() {
            }
        });
        backListener = onBack;
    }

    /** With a back listener, the back key's release goes to it; the press is consumed. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (backListener != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                backListener.onClick(this);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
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
