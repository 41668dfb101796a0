package app.camera

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import app.clicks.ActionRunnable
import app.util.navigateSafely
import com.google.common.util.concurrent.ListenableFuture
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.photo.CameraXCameraFragment
import app.network.j_2
import java.util.Objects
import java.util.concurrent.ExecutionException
import z.i1_2
import z.x_2
import z.y_2

// mode 0: set up the camera, 1: show the capture flash, 2: open the gallery when photos exist, otherwise: clear the flash
class CameraTaskRunnable(private val fragment: CameraXCameraFragment, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // The preview must already be attached to a display here, since its display is
                // read directly.
                fragment.displayId = fragment.previewView.display.displayId
                fragment.startCamera()
                val context = fragment.requireContext()
                Objects.requireNonNull(context)
                var future: ListenableFuture<*>? = null
                // Reuse the running CameraX instance or initialize it again
                synchronized(x_2.m) {
                    // Read before a failed future is cleared below, so an existing provider is
                    // kept rather than configured again.
                    val configured = x_2.o != null
                    future = x_2.c()
                    // A future that completed with an error is discarded, so initialization runs
                    // again below.
                    if (future!!.isDone) {
                        try {
                            future!!.get()
                        } catch (e: InterruptedException) {
                            throw RuntimeException("Unexpected thread interrupt. Should not be possible since future is already complete.", e)
                        } catch (e: ExecutionException) {
                            x_2.f()
                            future = null
                        }
                    }
                    if (future == null) {
                        if (!configured) {
                            val configProvider: y_2.b_2 = x_2.b(context)
                                    ?: throw IllegalStateException("CameraX is not configured properly. The most likely cause is you did not include a default implementation in your build such as 'camera-camera2'.")
                            // This guard holds because the provider was checked unset just above
                            // under the same lock.
                            h.a_2.f(x_2.o == null,
                                    "CameraX has already been configured. To use a different configuration, shutdown() must be called.")
                            x_2.o = configProvider
                            // The minimum log level changes only when the config sets one.
                            val minLogLevel = configProvider.cameraXConfig.c(y_2.y, null)
                            if (minLogLevel != null) {
                                i1_2.a = minLogLevel
                            }
                        }
                        x_2.d(context)
                        // The fresh future replaces the discarded or missing one, so it is
                        // non-null past this block.
                        future = x_2.c()
                    }
                }
                val transform = androidx.camera.lifecycle.b_2.b
                val executor = q.c_2.a()
                val cameraProviderFuture = d0.b_2(d0.e_2(transform), future!!)
                // cameraProviderFuture runs once the init future completes, on the executor from
                // q.c_2.a().
                future!!.addListener(cameraProviderFuture, executor)
                val listener = ActionRunnable(fragment, cameraProviderFuture)
                // The listener gets the provider only after cameraProviderFuture completes, and
                // runs on the executor taken from the fragment's context.
                cameraProviderFuture.a.addListener(listener, m3.a_2.b(fragment.requireContext()))
            }
            1 -> fragment.run {
                // The white foreground acts as the capture flash. Mode 3 clears it 50 ms later.
                constraintLayout.foreground = ColorDrawable(Color.WHITE)
                constraintLayout.postDelayed(CameraTaskRunnable(fragment, 3), 50L)
            }
            2 -> fragment.run {
                // Returns both when the directory is empty and when listFiles gives null because
                // the directory is missing or unreadable.
                if (outputDirectory.listFiles()?.isEmpty() != false) return
                j_2.e(fragment).navigateSafely(R.id.action_cameraXCameraFragment_to_cameraXGalleryFragment)
            }
            else -> fragment.constraintLayout.foreground = null
        }
    }
}
