/*
 * Callback base class whose methods default to doing nothing, so subclasses override only the
 * events they need.
 */
package camera;

public abstract class CameraListener {

    public void onPictureTaken(com.otaliastudios.cameraview.PictureResult result) {

    }

    public void onError(CameraException exception) {

    }


}
