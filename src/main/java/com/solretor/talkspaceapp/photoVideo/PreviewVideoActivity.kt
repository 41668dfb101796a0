/*
 * Plays back a recorded video whose location arrives in the "media_url" extra. A media controller
 * appears a quarter second after start, and leaving through back asks for confirmation first.
 * Whether the file survives depends on videoSaved: onDestroy deletes the file at mediaUrl unless
 * that flag is true. The save button's clicks and the dialog's discard choice go to
 * ClickDispatcher and DialogClickListener, both of which receive this activity.
 */
package com.solretor.talkspaceapp.photoVideo

import android.os.Bundle
import android.view.View.OnClickListener
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.solretor.talkspaceapp.R
import app.roommanagement.ClickDispatcher
import dialog.DialogClickListener
import app.util.setVisible
import app.util.showToast
import java.io.File
import java.net.URI
import java.util.Timer
import kotlin.concurrent.schedule

@Instrumented
class PreviewVideoActivity : AppCompatActivity(), TraceFieldInterface {

    private val videoView: VideoView by lazy { findViewById<VideoView>(R.id.video_preview_display) }
    private val saveFloatingActionButton: FloatingActionButton by lazy { findViewById<FloatingActionButton>(R.id.save_fab) }

    /**
     * Read in onDestroy. While it is false, the file at mediaUrl is deleted when the activity is
     * destroyed.
     */
    var videoSaved = false
    /**
     * Empty when the extra is missing, in which case onCreate shows a toast and finishes.
     */
    var mediaUrl = ""

    override fun _nr_setTrace(trace: Trace) {
        // Tracing state is kept by TraceMachine
    }

    /**
     * Back does not finish the activity directly. Instead it opens a dialog that cannot be
     * dismissed by tapping outside. Only the Discard button's listener can act on the activity;
     * Don't discard just closes the dialog.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this@PreviewVideoActivity)
        builder.setTitle("Discard Video?")
                .setMessage("Are you sure you want to discard this video?")
                .setCancelable(false)
        with(builder) {
            //On press NO option
            setNegativeButton("Discard", DialogClickListener(this@PreviewVideoActivity))

            //On press YES Option
            setPositiveButton("Don't discard") { _, _ -> }
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("PreviewVideoActivity")
        while (true) {
            try {
                TraceMachine.enterMethod(null, "PreviewVideoActivity#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        super.onCreate(savedInstanceState)
        mediaUrl = intent.getStringExtra("media_url") ?: ""

        setContentView(R.layout.activity_video_preview)
        // Returning false leaves the error unhandled, so VideoView also runs its own default error
        // handling after the toast.
        videoView.setOnErrorListener { _, _, _ ->
            "There was a problem playing the video".showToast()
            return@setOnErrorListener false
        }
        saveFloatingActionButton.setOnClickListener(ClickDispatcher(this@PreviewVideoActivity))

        videoView.setVisible()

        if (mediaUrl.isEmpty()) {
            "There was a problem playing the video".showToast()
            finish()
        } else {
            videoView.setVideoPath(mediaUrl)

            // The listener given to the controller calls onBackPressed, so it opens the same
            // discard prompt as the back button.
            val controller = MediaControllerWithListener(this,
                    OnClickListener {
                        onBackPressed()
                    })

            videoView.setMediaController(controller)
            // seekTo takes milliseconds, so this moves to 1 ms before anything plays.
            videoView.seekTo(1)
            // This non-daemon timer fires once after 250 ms on its own thread. That is why show is
            // posted to the UI thread, and the timer is cancelled inside the task to end that
            // thread.
            val showControlsTimer = Timer("showControls", false)
            showControlsTimer.schedule(250) {
                runOnUiThread { controller.show() }
                showControlsTimer.cancel()
            }
        }
        TraceMachine.exitMethod()
    }

    override fun onDestroy() {
        if (!videoSaved) {
            // Delete the unsaved video file
            deleteVideoFile(mediaUrl)
        }
        super.onDestroy()
    }

    /**
     * Removes the video file after the Preview activity is finished.
     *
     * @param filePath: Video file URI
     */
    fun deleteVideoFile(filePath: String) {
        val videoFile = File(URI.create(filePath).path)
        if (videoFile.exists()) {
            // The boolean returned by delete is ignored.
            videoFile.delete()
        }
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
