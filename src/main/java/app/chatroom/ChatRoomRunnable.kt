/*
 * Runs one chat-room step chosen by the actionType fixed at construction. 0 unlocks and 3 locks
 * message scrolling, 1 clicks the mic button, 2 rebinds the therapist header and fades it in, and
 * any other value shows the message list.
 */
package app.chatroom

import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import app.util.log

class ChatRoomRunnable(
    private val chatRoomFragment: ChatRoomFragment,
    private val actionType: Int,
) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                chatRoomFragment.setMessageScrollLock(false)
            }
            3 -> {
                chatRoomFragment.setMessageScrollLock(true)
            }
            1 -> {
                chatRoomFragment.micButton.performClick()
            }
            2 -> {
                chatRoomFragment.permissionHelper.bindTherapistViewHolder(
                    chatRoomFragment,
                    chatRoomFragment.previousRoom,
                    chatRoomFragment.headerViews,
                )
                // After the header is rebound, its alpha is animated to fully opaque over 300 ms.
                chatRoomFragment.chatRoomHeader.animate().alpha(1f).setDuration(300).start()
            }
            else -> {
                "2 post polling onNewMessages ".log(tag = "MOBILE-2579")
                // The log lines before and after this call use a fixed tag.
                chatRoomFragment.showMessageList()
                "3 post polling onNewMessages ".log(tag = "MOBILE-2579")
            }
        }
    }
}
