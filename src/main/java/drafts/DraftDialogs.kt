package drafts

import android.app.AlertDialog
import android.app.Dialog
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment

/** Dialogs for the draft messages a provider leaves in the room. */
object DraftDialogs {

    /**
     * Shows the draft's text and offers to put it into the message input, replacing what the input
     * holds; the cursor goes after its last character.
     */
    fun showDraftMessageDialog(message: ChatRoomMessage, fragment: ChatRoomFragment): Dialog {
        val text = message.messageContentString
        return AlertDialog.Builder(fragment.hostActivity)
            .setMessage(text)
            .setPositiveButton("Use as draft") { _, _ ->
                fragment.messageInput.setText(text)
                fragment.messageInput.setSelection(text.length)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
