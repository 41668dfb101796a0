package app.events

import androidx.fragment.app.FragmentManager
import app.sla.SlaNoneBottomSheet
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment

/**
 * Sheets the chat room opens over itself, run with its parent fragment manager.
 */
enum class ChatEventType : ChatRoomFragment.FragmentManagerAction {
    /** The reply-time tile has no reply time yet: the "no reply time" info sheet. */
    SLA_NOT_READY {
        override fun run(fragmentManager: FragmentManager) {
            SlaNoneBottomSheet().show(fragmentManager, "SlaNoneBottomSheet")
        }
    }
}
