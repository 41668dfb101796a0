/*
 * Sets the auto-white-balance metering region on a camera capture session. applyMeteringRegion
 * reads the device's maximum AWB region count, writes the single given rectangle into the
 * session's request builder, and reissues the repeating request so following frames use it.
 */
package app.camera2;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import app.camera2.capture.CaptureCallback;
import app.camera2.session.CameraSession;
import camera.Logger2;

public class WhiteBalanceMeter extends MeteringController {
    public static final Logger2 logger;
    
    static {
        logger = new Logger2(WhiteBalanceMeter.class.getSimpleName());
    }
    
    @Override
    public void applyMeteringRegion(final CaptureCallback captureCallback, final MeteringRectangle meteringRectangle) {
        WhiteBalanceMeter.logger.log(2, "onStarted:", "with area:", meteringRectangle);
        final int intValue = this.getCharacteristicOrDefault(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 0);
        // A null rectangle, or a count of 0 or less, leaves the request unchanged; otherwise the
        // callback must be a CameraSession or the cast throws.
        if (meteringRectangle != null && intValue > 0) {
            ((CameraSession)captureCallback).requestBuilder.set(CaptureRequest.CONTROL_AWB_REGIONS, new MeteringRectangle[] { meteringRectangle });
            ((CameraSession)captureCallback).updateRepeatingRequest();
        }
        // Runs on every call, whether or not the region was applied.
        setRegionLimit(Integer.MAX_VALUE);
    }
    
    public WhiteBalanceMeter() {
        super(true);
    }
}
