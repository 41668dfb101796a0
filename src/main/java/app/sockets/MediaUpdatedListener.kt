/*
 * Reloads a changed media message in whichever dashboard screen is showing. The first argument's
 * string form is parsed into MediaChangedResponse. Its media id is then passed, with true, to
 * loadMessageById on the current fragment's view model. That fragment may be a chat room or a
 * shared files screen; other fragments ignore the event.
 */
package app.sockets

import com.solretor.talkspaceapp.dashboard.currentDashboard
import androidx.fragment.app.Fragment
import app.chat.media.MediaChangedResponse
import app.util.fromJson
import app.util.log
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.sharedFiles.SharedFilesFragment
import com.solretor.talkspaceapp.sockets.SocketManager
import io.socket.emitter.Emitter

object MediaUpdatedListener : Emitter.Listener {
    override fun call(vararg args: Any) {
        SocketManager.instance
        """mediaUpdated:
+${args.getOrNull(0)}""".log()
        if (args.isNotEmpty()) {
            // This parses toString of the argument rather than requiring a JSONObject, so any
            // payload whose text parses is accepted.
            val mediaChangedResponse = args[0].toString().fromJson(MediaChangedResponse::class.java
            )
            // When no dashboard is current, the event is dropped.
            SolreTorApplication.instance.currentDashboard?.let {
                val fragment: Fragment? = it.getCurrentFragment()
                if (fragment != null) {
                    if (fragment is ChatRoomFragment) {
                        fragment.viewModel.loadMessageById(mediaChangedResponse.mediaIdLong, true)
                    } else if (fragment is SharedFilesFragment) {
                        fragment.mediaMessagesViewModel.loadMessageById(
                            mediaChangedResponse.mediaIdLong,
                            true
                        )
                    }
                }
            }
        }
    }
}
