/*
 * Carries out a restricted chat-room action once the user picks an option. The actionType fixed at
 * construction chooses between starting a voice recording, opening a document picker for a PDF or
 * for images and videos, launching the video recorder, or navigating to the camera screen. All
 * changes go straight to the fragment's views, recorder and fields. Picker and recorder results
 * return to the fragment through request codes 5, 3 and 1. A top-level extension lets callers
 * queue work on the dashboard activity's pending-action list.
 */
package app.chatroom

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import app.chat.VoiceRecorder
import app.compose.host.AppUtils
import app.compose.host.WakeLockHolder
import app.util.navigateSafely
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomRecordingCallback
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomViewHelper
import com.solretor.talkspaceapp.photoVideo.VideoRecording
import app.flags.FeatureFlags
import java.io.File

class ChatRoomActionHandler(
    private val fragment: ChatRoomFragment,
    private val actionType: Int,
) : ChatRoomViewHelper.RestrictedActionCallback {
    override fun onOptionSelected(restrictedAction: ChatRoomViewHelper.RestrictedAction) {
        when (actionType) {
            0 -> {
                // Recording starts only while the fragment reports a connection; otherwise the
                // user gets a toast and no view changes.
                if (fragment.mIsConnected) {
                    AppUtils.hideKeyboard(fragment.hostActivity)
                    fragment.isRecording = true
                    fragment.send.setOnClickListener(fragment)
                    // Shows the recording controls and hides the normal input row, so the two sets
                    // of controls never appear together.
                    fragment.setViewsVisibility(
                        View.VISIBLE, fragment.cancelNonstandardText,
                        fragment.stopRecordingText, fragment.recordingTimeText,
                        fragment.micRecordImage
                    )
                    fragment.setViewsVisibility(
                        View.GONE, fragment.mMediaController,
                        fragment.messageInput, fragment.send, fragment.micButton,
                        fragment.nonStandardContainer
                    )
                    // Clears any non-standard input view and drops its holder, so nothing from it
                    // stays attached while recording.
                    fragment.nonStandardContainer.removeAllViews()
                    fragment.nonStandardHolder = null
                    // If audioPlayer is null, the views still switch to recording mode but no
                    // file, listener or wake lock is set up.
                    fragment.audioPlayer?.let {
                        // Each recording gets its own file in the dashboard storage directory,
                        // named by the current time in milliseconds, e.g. 1700000000000.m4a.
                        val file = File(DashboardNavHostActivity.getStorageDir(fragment.hostActivity),
                            "${System.currentTimeMillis()}.m4a")
                        it.outputFile = file
                        it.listener = ChatRoomRecordingCallback(fragment)
                        it.pausePlayerIfIsPlaying()
                        // Playback is paused synchronously above, and recording starts 100 ms
                        // later on the recorder's main handler.
                        VoiceRecorder.mainHandler.postDelayed(it::start, 100)
                        val context = fragment.hostActivity
                        val heldLock = WakeLockHolder.wakeLock
                        // A lock that is still held is released before the holder's reference is
                        // replaced, so the old lock does not stay acquired with nothing pointing
                        // to it.
                        if (heldLock != null && heldLock.isHeld) {
                            WakeLockHolder.wakeLock.release()
                        }
                        // FULL_WAKE_LOCK | ACQUIRE_CAUSES_WAKEUP | ON_AFTER_RELEASE
                        WakeLockHolder.wakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
                            .newWakeLock(805306394, "WakeLock")
                        WakeLockHolder.wakeLock.acquire()
                    }
                } else {
                    Toast.makeText(
                        fragment.hostActivity,
                        "Please check your internet connection and try again",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            1 -> {
                // Opens the system document picker limited to openable PDFs; the chosen document
                // comes back with request code 5.
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "application/pdf"
                }
                // The picker, gallery and camera branches set the shared lockTimeout to 60 before
                // leaving the screen; the video-recording branch does not.
                FeatureFlags.instance.lockTimeout = 60
                fragment.startActivityForResult(intent, 5)
            }
            2 -> {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                    putExtra(
                        Intent.EXTRA_MIME_TYPES, arrayOf(
                            "image/*",
                            "video/*",
                        )
                    )
                }
                (fragment.activity as? DashboardNavHostActivity)?.apply {
                    // The timeout reset is queued only when the host activity is a
                    // DashboardNavHostActivity; otherwise nothing is queued.
                    addPendingAction {
                        TimeoutResetTask.reset()
                    }
                }
                FeatureFlags.instance.lockTimeout = 60
                fragment.startActivityForResult(intent, 3)
            }
            3 -> {
                // The timestamped .mp4 file is passed to VideoRecording as a file: URI; it records into that
                // file.
                val uri = File(DashboardNavHostActivity.getStorageDir(fragment.hostActivity),
                    "${System.currentTimeMillis()}.mp4")
                // The recorder's result comes back to the fragment with request code 1.
                fragment.startActivityForResult(Intent(fragment.activity,
                    VideoRecording::class.java).apply {
                    putExtra("VIDEO_URI", uri.toURI().toString())
                }, 1)
            }
            else -> {
                // Any actionType other than 0 to 3 navigates to the CameraX camera fragment.
                FeatureFlags.instance.lockTimeout = 60
                val navController = NavHostFragment.findNavController(fragment)
                navController.navigateSafely(R.id.action_chatRoomFragment_to_cameraXCameraFragment)
            }
        }
    }
}

/** Queues action to run when the dashboard next resumes. */
fun DashboardNavHostActivity.addPendingAction(action: () -> Unit) {
    // The list is created and stored on first use, so every later call appends to the same list;
    // each lambda is wrapped in a Runnable.
    val actions = pendingActions ?: ArrayList<Runnable>().also { pendingActions = it }
    actions.add(Runnable(action))
}
