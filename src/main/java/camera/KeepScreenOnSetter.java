package camera;

import com.otaliastudios.cameraview.CameraView;

/**
 * Pair with KeepScreenOnRestorer, which puts back the value saved here.
 */
public class KeepScreenOnSetter implements Runnable {

    public final CameraView cameraView;

    public KeepScreenOnSetter(CameraView v) {
        cameraView = v;
    }

    @Override
    public void run() {
        // Save current setting
        cameraView.A = cameraView.getKeepScreenOn();

        // Force it on if it's off
        if (!cameraView.A) {
            cameraView.setKeepScreenOn(true);
        }
    }
}
