/*
 * Handles the two options of the sheet shown for a failed message: index 0 sends it again, and any
 * other index deletes it. The fragment comes from the sheet's weak reference and the message from
 * its tap event. Sending again runs ChatMessageDeliveryLambda on the IO dispatcher in the fragment
 * view model's scope when the fragment reports a connection; otherwise a toast asks the user to
 * retry. Deleting removes any local media file, the database row and the adapter item.
 */
package app.chatroom

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.compose.host.AppUtils
import app.data.ChatMessageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Objects

class MessageOptionClickListener(
    private val owner: MessageErrorBottomSheet,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // The fragment is held weakly. If it or the message is gone nothing runs, but the
                // sheet still closes.
                val chatRoomFragment = owner.chatRoomFragmentRef.get()
                val message = owner.tapErrorMessageEvent?.getData()
                if (chatRoomFragment != null && message != null) {
                    if (chatRoomFragment.isConnected) {
                        message.toString()
                        val viewModel = chatRoomFragment.viewModel
                        val roomGroupIdString = chatRoomFragment.roomInfo.groupId.toString()
                        // The group id string is read now on the calling thread, so the coroutine
                        // uses that value rather than reading the fragment later.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            ChatMessageDeliveryLambda(message, viewModel, roomGroupIdString).run()
                        }
                    } else {
                        Toast.makeText(
                            chatRoomFragment.hostActivity,
                            "Please check your internet connection and try again",
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
                owner.dismiss()
            }

            else -> {
                val chatRoomFragment = owner.chatRoomFragmentRef.get()
                val message = owner.tapErrorMessageEvent?.getData()
                if (chatRoomFragment != null && message != null) {
                    message.toString()
                    if (message.isMediaMessage) {
                        // A null mediaUrl becomes the text "null", which is skipped along with web
                        // URLs, so only a local path reaches the file deletion; any error while
                        // deleting is ignored.
                        val messageMediaUrl = Objects.toString(message.mediaUrl, "null")
                        if (!AppUtils.isUrl(
                                messageMediaUrl,
                            ) && !TextUtils.equals(messageMediaUrl, "null")
                        ) {
                            try {
                                val file = File(messageMediaUrl)
                                file.exists()
                                file.isFile
                                if (file.exists() && file.isFile) {
                                    file.delete()
                                }
                            } catch (ex: Exception) {
                            }
                        }
                    }
                    val repo = ChatMessageRepository.getInstance()
                    // deleteAsync is called and the adapter is updated right after, without using
                    // any result from it.
                    repo.messageDao.deleteAsync(message.messageIdLong)
                    val deletingMessages = listOf(message)
                    if (deletingMessages.isNotEmpty()) {
                        val adapter = chatRoomFragment.roomAdapter
                        for (entity in deletingMessages) {
                            // Removes the message from the adapter list by equality, reports one
                            // item gone at its old index and refreshes the item before it, e.g.
                            // removing index 5 also updates index 4; index 0 has no item before
                            // it.
                            if (adapter.messages.contains(entity)) {
                                entity.toString()
                                val index = adapter.messages.indexOf(entity)
                                adapter.messages.remove(entity)
                                adapter.notifyChange(2, index, 1)
                                if (index > 0) {
                                    adapter.updateItemAt(index - 1)
                                }
                            }
                        }
                    }
                }
                owner.dismiss()
            }
        }
    }
}
