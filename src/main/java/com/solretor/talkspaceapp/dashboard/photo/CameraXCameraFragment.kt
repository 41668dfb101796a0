package com.solretor.talkspaceapp.dashboard.photo

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.CameraClickListener
import app.camera.CameraTaskRunnable
import app.camera.ChatRoomSessionState
import app.clicks.ActionRunnable
import app.experiment.BaseFragment
import app.util.getViewModelFromActivity
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The chat room's in-app camera: a CameraX preview with capture, flash and gallery buttons. Photos
 * are saved in the dashboard's storage directory, and the gallery button opens the photos taken.
 */
class CameraXCameraFragment : BaseFragment() {

    lateinit var constraintLayout: ConstraintLayout
    lateinit var previewView: PreviewView
    private lateinit var captureButton: ImageButton
    private lateinit var flashButton: ImageButton
    private lateinit var galleryButton: ImageButton

    var displayId = -1
    var lensFacing = CameraSelector.LENS_FACING_BACK
    /** 0 is ImageCapture.FLASH_MODE_AUTO, 1 FLASH_MODE_ON; the flash button toggles between them. */
    var flashMode = ImageCapture.FLASH_MODE_AUTO
    var cameraProvider: ProcessCameraProvider? = null
    var imageCapture: ImageCapture? = null
    private var preview: Preview? = null

    /** Runs the capture callbacks off the main thread. */
    lateinit var cameraExecutor: ExecutorService
    lateinit var outputDirectory: File

    val mediaSharingViewModel: ChatRoomSessionState
        get() = ChatRoomSessionState::class.java.getViewModelFromActivity(requireActivity())

    override fun getLayoutId() = R.layout.fragment_camerax_camera

    override fun bindViews(rootView: View) {
        constraintLayout = rootView.findViewById(R.id.camera_container)
        previewView = rootView.findViewById(R.id.view_finder)
        captureButton = rootView.findViewById(R.id.camera_capture_button)
        flashButton = rootView.findViewById(R.id.flash_button)
        galleryButton = rootView.findViewById(R.id.gallery_imageButton)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraExecutor = Executors.newSingleThreadExecutor()
        outputDirectory = DashboardNavHostActivity.getStorageDir(requireActivity())
        // The preview has a display only once it is attached, so the camera is set up after that.
        previewView.post(CameraTaskRunnable(this, 0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cameraExecutor.shutdown()
    }

    /** Wires the camera controls; they act once the preview is attached. */
    fun startCamera() {
        captureButton.setOnClickListener(CameraClickListener(this, 0))
        flashButton.setOnClickListener(CameraClickListener(this, 1))
        galleryButton.setOnClickListener(CameraClickListener(this, 2))
        updateFlashMode()
    }

    fun hasBackCamera(): Boolean = cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false

    fun hasFrontCamera(): Boolean = cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false

    /** Binds the preview and the image capture of the chosen lens to this screen's lifecycle. */
    fun bindCamera() {
        val provider = cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
        val rotation = previewView.display.rotation
        val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        preview = Preview.Builder().setTargetRotation(rotation).build()
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setFlashMode(flashMode)
            .setTargetRotation(rotation)
            .build()
        provider.unbindAll()
        provider.bindToLifecycle(viewLifecycleOwner, selector, preview, imageCapture)
        preview?.setSurfaceProvider(previewView.surfaceProvider)
    }

    /** Shows the newest photo of the storage directory on the gallery button. */
    fun updateCameraUi() {
        val newest = outputDirectory.listFiles()?.maxByOrNull { it.lastModified() } ?: return
        galleryButton.post(ActionRunnable(galleryButton, Uri.fromFile(newest)))
    }

    fun updateFlashMode() {
        imageCapture?.flashMode = flashMode
        flashButton.isActivated = flashMode == ImageCapture.FLASH_MODE_ON
    }
}
