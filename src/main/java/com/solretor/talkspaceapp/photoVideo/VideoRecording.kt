/*
 * Records one video into the file named by the "VIDEO_URI" extra. When the camera reports the
 * video taken, it returns that URI to the caller with RESULT_OK. The CameraView follows this
 * activity's lifecycle. A single record button starts or stops capture depending on isTakingVideo,
 * and a chronometer shows elapsed time while recording. Camera errors are sent to Crashlytics, and
 * a failed stop restores the record and switch-camera controls.
 */
package com.solretor.talkspaceapp.photoVideo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.widget.Chronometer
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import com.solretor.talkspaceapp.R
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import app.util.setGone
import app.util.setVisible
import java.io.File
import java.net.URI

@Instrumented
class VideoRecording : AppCompatActivity(), TraceFieldInterface {

    private val rootViewConstraintLayout: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.root_layout) }
    private val recordCameraView: CameraView by lazy { findViewById<CameraView>(R.id.video_rec_camera) }
    private val switchCameraImageView: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.video_rec_switch_camera) }
    private val recordingTimeTextView: Chronometer by lazy { findViewById<Chronometer>(R.id.recording_time_text) }
    private val recordButton: LottieAnimationView by lazy { findViewById<LottieAnimationView>(R.id.video_rec_button) }

    private var recordingActive = false
    /**
     * The same string is parsed as a file URI for recording and returned as the result data.
     */
    private var videoUri = ""

    override fun _nr_setTrace(trace: Trace) {
        // Tracing state is kept by TraceMachine
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("VideoRecording")
        while (true) {
            try {
                TraceMachine.enterMethod(null, "VideoRecording#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_recording)
        videoUri = intent?.getStringExtra("VIDEO_URI") ?: ""

        // CameraView opens and closes the camera with this activity's lifecycle, so nothing here
        // calls open or close directly.
        recordCameraView.setLifecycleOwner(this)
        recordCameraView.addCameraListener(object : CameraListener() {
            override fun onVideoTaken(result: VideoResult) {
                // The result carries the caller's own URI string rather than data from
                // VideoResult, so the caller reads the file at the location it supplied.
                setResult(Activity.RESULT_OK, Intent().setData(Uri.parse(videoUri)))
                finish()
            }

            override fun onCameraError(exception: CameraException) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                // A failed stop leaves the camera usable, so restore the controls
                if (exception is RuntimeException && exception.message?.contains("stop failed", true) == true) {
                    recordButton.apply {
                        isEnabled = true
                        animate().setDuration(300L).alpha(1.0f).start()
                    }
                    switchCameraImageView.apply {
                        // Alpha is reset to 0 before the view becomes visible, so the 300 ms fade
                        // runs from fully transparent to opaque.
                        alpha = 0.0f
                        setVisible()
                        animate().setDuration(300L).alpha(1.0f).start()
                    }
                }
            }
        })

        recordButton.setOnClickListener {
            // isTakingVideo chooses the branch, so the same tap both starts and stops recording.
            if (recordCameraView.isTakingVideo) {
                recordCameraView.stopVideo()
                recordingTimeTextView.setGone()
            } else {
                // File(URI) accepts only an absolute hierarchical URI with the file scheme. Any
                // other URI makes it throw IllegalArgumentException.
                recordCameraView.takeVideo(File(URI.create(videoUri)))
                recordingTimeTextView.setVisible()
                // Setting base to now makes the chronometer count from 00:00 for each new
                // recording.
                recordingTimeTextView.base = SystemClock.elapsedRealtime()
                recordingTimeTextView.start()
            }
        }

        switchCameraImageView.setOnClickListener {
            recordCameraView.toggleFacing()
        }
        TraceMachine.exitMethod()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
