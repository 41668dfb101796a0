/*
 * Fragment-side observer whose kind code selects its action. With kind 0, the value is a Resource
 * that replaces the media adapter's state. With any other kind, the value is taken as an update
 * list: the updated set is cleared and the messages are reloaded.
 */
package app.sharedfiles

import androidx.lifecycle.Observer
import app.resource.Resource
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.dashboard.sharedFiles.SharedFilesFragment

class SharedFilesObserver(private val fragment: SharedFilesFragment, private val kind: Int) :
    Observer<Any> {

    override fun onChanged(t: Any) {
        when (kind) {
            0 -> {
                val resource = t as Resource<ArrayList<ChatRoomMessage>>
                fragment.mediaMessagesAdapter.listState = resource
                fragment.mediaMessagesAdapter.notifyDataSetChanged()
            }
            else -> {
                // The cast throws if the value is not a List.
                t as List<*>
                fragment.mediaMessagesViewModel.flushUpdatedMessages()
                fragment.mediaMessagesViewModel.loadMediaMessages()
            }
        }
    }
}
