/*
 * Receives the outcome of an ImageCapture save. A failure is only logged. A saved photo is logged
 * and handed to the gallery button via ActionRunnable. It is then scanned into the media store
 * with its MIME type, and the gallery-open check runs on the UI thread.
 */
package app.camera

import android.media.MediaScannerConnection
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.ImageButton
import app.clicks.ActionRunnable
import app.util.log
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.photo.CameraXCameraFragment
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.net.toFile
import java.io.File
import java.lang.ref.WeakReference

class PhotoCaptureCallback(cameraXCameraFragment: CameraXCameraFragment, photoFile: File) : ImageCapture.OnImageSavedCallback {

    // Held weakly so a pending capture does not keep the fragment alive
    private val fragmentRef = WeakReference(cameraXCameraFragment)
    private val fileRef = WeakReference(photoFile)

    override fun onError(exc: ImageCaptureException) = "Photo capture failed: ${exc.message}".log(throwable = exc)

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        val fragment = fragmentRef.get()
        val photoFile = fileRef.get()
        // If either reference was cleared before the save finished, the result is dropped without
        // further work.
        if (fragment == null || photoFile == null) return

        // Falls back to a file URI built from the target file when CameraX reports no saved URI.
        val savedUri = output.savedUri ?: Uri.fromFile(photoFile)
        "Photo capture succeeded: $savedUri".log()

        with(fragment.constraintLayout.findViewById<ImageButton>(R.id.gallery_imageButton)) {
            // Posted to the button so the work runs on its UI thread rather than the camera
            // executor.
            post(ActionRunnable(this, savedUri))
        }

        // Scan the saved photo so that other apps can access it
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(savedUri.toFile().extension)
        // The MIME type comes from the extension, so a ".jpg" file is scanned as image/jpeg.
        MediaScannerConnection.scanFile(fragment.context, arrayOf(savedUri.toFile().absolutePath), arrayOf(mimeType)) { _, uri -> Unit }

        // CameraTaskRunnable mode 2 opens the gallery only if the output directory now holds
        // files.
        fragment.activity?.runOnUiThread(CameraTaskRunnable(fragment, 2))
    }
}
