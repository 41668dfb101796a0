package messaging

import app.chatroom.MessageCreatedEvent
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The chat room's subscriber for the messages written on this device: each created message waits
 * in the queue until a listener is set, then goes into the listener's list in the order it was
 * made.
 */
class MessageEventHandler(val fragment: ChatRoomFragment, private val queue: MessageEventQueue) {

    var listener: ChatRoomFragment? = null
        set(value) {
            field = value
            deliver()
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageCreated(event: MessageCreatedEvent) {
        queue.add(event.message)
        deliver()
    }

    private fun deliver() {
        val target = listener ?: return
        val messages = queue.drain()
        if (messages.isNotEmpty()) {
            target.addMessages(messages)
        }
    }
}
