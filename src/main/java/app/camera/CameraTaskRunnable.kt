/*
 * Runs camera-screen tasks by mode: binding the camera, showing a white capture flash, opening the
 * gallery, or clearing the flash. Mode 1 posts mode 3 50 ms later, so each flash clears itself.
 * Mode 0 waits for the ProcessCameraProvider future and carries on in ActionRunnable on the main
 * thread.
 */
package app.camera

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import app.clicks.ActionRunnable
import app.util.navigateSafely
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.photo.CameraXCameraFragment
import java.util.Objects

// mode 0: set up the camera, 1: show the capture flash, 2: open the gallery when photos exist, otherwise: clear the flash
class CameraTaskRunnable(private val fragment: CameraXCameraFragment, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // The preview view must be attached to a window here, because View.getDisplay
                // returns null before that.
                fragment.displayId = fragment.previewView.display.displayId
                fragment.startCamera()
                val context = fragment.requireContext()
                Objects.requireNonNull(context)
                // The running CameraX instance is reused, or initialized when there is none.
                val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
                val listener = ActionRunnable(fragment, cameraProviderFuture)
                // The listener runs on the main executor once the provider is ready, and not
                // before.
                cameraProviderFuture.addListener(listener, ContextCompat.getMainExecutor(fragment.requireContext()))
            }
            1 -> fragment.run {
                constraintLayout.foreground = ColorDrawable(Color.WHITE)
                constraintLayout.postDelayed(CameraTaskRunnable(fragment, 3), 50L)
            }
            2 -> fragment.run {
                // Returns when the output directory has no files, or when listFiles gives null
                // because the directory is missing or unreadable.
                if (outputDirectory.listFiles()?.isEmpty() != false) return
                NavHostFragment.findNavController(fragment).navigateSafely(R.id.action_cameraXCameraFragment_to_cameraXGalleryFragment)
            }
            else -> fragment.constraintLayout.foreground = null
        }
    }
}
