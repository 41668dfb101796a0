package layout

import android.view.View
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment

/** Keeps the newest message in view when the list gets shorter (the keyboard opens). */
class ChatLayoutChangeListener(private val fragment: ChatRoomFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (bottom >= oldBottom) return
        val recyclerView = fragment.messagesRecyclerView ?: return
        val count = recyclerView.adapter?.itemCount ?: return
        if (count > 0) recyclerView.post { recyclerView.scrollToPosition(count - 1) }
    }
}
