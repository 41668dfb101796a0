/*
 * Handles clicks on the camera screen according to mode: it captures a photo into a new file,
 * toggles the fragment's flash setting, or opens the gallery on the UI thread. A capture writes to
 * a file in the activity's storage directory. The result goes to PhotoCaptureCallback on the
 * fragment's camera executor. CameraTaskRunnable mode 1 is posted 100 ms later to show the white
 * capture flash.
 */
package app.camera

import android.view.View
import app.util.postValue
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.photo.CameraXCameraFragment
import java.io.File
import androidx.camera.core.ImageCapture
import androidx.camera.core.CameraSelector

// mode 0: take a photo, mode 1: switch flash mode, otherwise: open the gallery
class CameraClickListener(private val fragment: CameraXCameraFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // If no ImageCapture use case is bound yet, the click does nothing.
                val imageCapture = fragment.imageCapture ?: return
                with(fragment.mediaSharingViewModel) {
                    val activity = fragment.activity
                    // Clears the last photo before a new target file is chosen.
                    photoLiveData.postValue(null)
                    // The file name is the current time in milliseconds plus ".jpg". It stays null
                    // when the fragment has no activity, and the let block below then skips the
                    // capture.
                    currentPhotoFile = activity?.let { File(DashboardNavHostActivity.getStorageDir(it), "${System.currentTimeMillis()}.jpg") }
                    // Front-camera photos are mirrored, as the preview shows them.
                    currentPhotoFile?.let { photoFile ->
                        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                                .setMetadata(ImageCapture.Metadata().also { metadata ->
                                    metadata.isReversedHorizontal = fragment.lensFacing == CameraSelector.LENS_FACING_FRONT
                                }).build()
                        // takePicture returns at once; the save result arrives later on
                        // cameraExecutor through PhotoCaptureCallback.
                        imageCapture.takePicture(
                                outputOptions,
                                fragment.cameraExecutor,
                                PhotoCaptureCallback(fragment, photoFile)
                        )
                        // The flash overlay is posted after the capture starts, not before.
                        fragment.constraintLayout.postDelayed(
                                CameraTaskRunnable(fragment, 1),
                                100L)
                    }
                }
            }
            1 -> {
                // 0 becomes 1, and any other value becomes 0.
                fragment.run { flashMode = if (flashMode == 0) 1 else 0 }
                // Must follow the toggle so the camera gets the new value.
                fragment.updateFlashMode()
            }
            else -> fragment.activity?.runOnUiThread(
                    CameraTaskRunnable(fragment, 2)
            )
        }
    }
}
