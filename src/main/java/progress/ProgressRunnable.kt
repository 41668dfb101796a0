package progress

import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomRecordingCallback
import recording.TimeFormatter

/** Shows the seconds recorded so far in the chat room's recording timer, on the UI thread. */
class ProgressRunnable(private val callback: ChatRoomRecordingCallback, private val seconds: Int) : Runnable {
    override fun run() {
        callback.fragment.recordingTimeText?.text = TimeFormatter.formatTime(seconds)
    }
}
