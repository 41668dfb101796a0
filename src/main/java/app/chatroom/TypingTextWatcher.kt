/*
 * Reacts to each edit of the chat room's message input. Each edit may emit a throttled userTyping
 * socket event for the room, then switches the send button and input controls according to whether
 * the text has content. A lone space or newline is cleared and treated as empty.
 */
package app.chatroom

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import app.sockets.TypingAckCallback
import app.util.*
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.sockets.SocketManager

open class TypingTextWatcher(val fragment: ChatRoomFragment) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text = fragment.messageInput.text

        // send the typing event at most every 6 seconds
        val currentTimeMillis = System.currentTimeMillis()
        // Example: with lastTypingEventTime at 0, the first edit sends. An edit at 10,000 ms after
        // one sent at 5,000 ms is skipped, since 5,000 is less than 6,000. The time is stamped
        // even when disconnected, so a skipped emit still starts a new window.
        if (currentTimeMillis - fragment.lastTypingEventTime >= 6000L) {
            fragment.lastTypingEventTime = currentTimeMillis
            val roomId = fragment.roomId
            if (!SocketManager.isConnected) {
                "sendUserTypingEvent called while not connected".log(tag = "EventService")
            } else {
                val payload = SocketManager.buildRoomPayload(roomId.toString())
                SocketManager.mSocket.emit("userTyping", payload, TypingAckCallback())
                "emitting userTyping event: $payload".log()
            }
        }

        if (text.isNullOrEmpty()) {
            fragment.sendButton.setOnClickListener(null)
            fragment.hideRecordingUi()
            return
        }

        if (text.length == 1 && (TextUtils.equals(text, " ") || TextUtils.equals(text, "\n"))) {
            fragment.messageInput.setText("")
            fragment.sendButton.setOnClickListener(null)
            fragment.hideRecordingUi()
            return
        }

        fragment.sendButton.setOnClickListener(fragment)
        fragment.showTextInputControls()
    }

    override fun afterTextChanged(s: Editable?) = Unit
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
}
