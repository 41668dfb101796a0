/*
 * Grants camera and audio, opens the room, and picks Record video from the media sheet. The
 * recorder is not run: the test takes its start intent, writes bytes into the file named by the
 * VIDEO_URI extra, and returns that URI as an OK result. The preview activity is built from its
 * own start intent. Tapping Save produces a result that is fed back to the room. The test then
 * waits for a finished media message of the written size on the server, and for a type "16"
 * message in the adapter.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import android.widget.TextView
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.photoVideo.PreviewVideoActivity
import com.solretor.talkspaceapp.photoVideo.VideoRecording
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URI

/**
 * + → Video opens the recorder with the file to record into; its result opens the preview; Save → the video uploads
 * as a video bubble. The recorder screen itself (a camera view on the camera and OpenGL) is not started here: the test
 * answers for it what it answers when a take ends: the same file, with the host's stand-in bytes in it.
 */
@RunWith(RobolectricTestRunner::class)
class VideoMessageTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun recordPreviewAndSendAVideo() {
        // Both permissions are granted before the room opens. The test expects the Record video
        // pick to start the recorder directly, with no permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val fragment = openRoom(server)
        val dashboard = shadowOf(fragment.requireActivity())

        fragment.requireView().findViewById<View>(R.id.imageView_media_controller).performClick()
        // The looper is idled so the media sheet is added and has a view before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragment.parentFragmentManager.findFragmentByTag("MediaOptionsBottomSheet")!!
        assertEquals("Record video", sheet.requireView().findViewById<TextView>(R.id.record_video_textView).text.toString())
        sheet.requireView().findViewById<View>(R.id.record_video_textView).performClick()
        // The looper is idled again so the recorder start posted by the pick has happened before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val recorder = dashboard.nextStartedActivityForResult
        assertEquals(VideoRecording::class.java.name, recorder.intent.component?.className)
        // The extra holds a file URI string. URI.create and File(URI) need the file scheme, and
        // the lines below would throw without it.
        val take = recorder.intent.getStringExtra("VIDEO_URI")!!
        // This writes 5000 bytes with values 0 to 89 repeating. The size is what the server check
        // at the end matches, as 5000L.
        File(URI.create(take)).writeBytes(ByteArray(5000) { (it % 90).toByte() })
        // The result data carries the same URI the recorder was given, so the room reads back the
        // file just written.
        dashboard.receiveResult(recorder.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(take)))
        shadowOf(Looper.getMainLooper()).idle()

        val previewIntent = dashboard.nextStartedActivityForResult
        assertEquals(PreviewVideoActivity::class.java.name, previewIntent.intent.component?.className)
        // The preview is built from the intent the room started, so it gets the recorded file from
        // there.
        val preview = Robolectric.buildActivity(PreviewVideoActivity::class.java, previewIntent.intent).setup().get()
        preview.findViewById<View>(R.id.save_fab).performClick()
        val saved = shadowOf(preview)
        assertEquals(Activity.RESULT_OK, saved.resultCode)
        // The preview's result goes back through the room by hand; the upload starts from this
        // result.
        dashboard.receiveResult(previewIntent.intent, saved.resultCode, saved.resultIntent)

        waitFor("the video on the server") {
            // The as? cast and == true make a message with no media map, or with other values,
            // count as no match, so the wait keeps polling.
            server.backend.messages(server.seed.roomId).any { (it["media"] as? Map<*, *>)?.let { m -> m["mediaType"] == 2 && m["status"] == "done" && m["fileSize"] == 5000L } == true }
        }
        // The wait passes once any message of type "16" appears anywhere in the adapter.
        waitFor("the video bubble") { (0 until fragment.roomAdapter.itemCount).any { fragment.roomAdapter.getMessageAt(it)?.messageType == "16" } }
    }
}
