/*
 * Runnable that sets the camera view's keep-screen-on flag back to the value held in field A,
 * writing only when the two differ.
 */
package camera;

import com.otaliastudios.cameraview.CameraView;

public class KeepScreenOnRestorer implements Runnable {

    public final CameraView cameraView;

    public KeepScreenOnRestorer(CameraView v) {
        cameraView = v;
    }

    @Override
    public void run() {
        // Restore the current setting
        if (cameraView.getKeepScreenOn() != cameraView.A) {
            cameraView.setKeepScreenOn(cameraView.A);
        }
    }
}
