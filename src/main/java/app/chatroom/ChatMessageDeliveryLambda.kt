/*
 * Sends one chat message: it stamps the creation time, stores the message and shows it at once,
 * then posts it to the server through ChatMediaViewModel's static helpers. Media still marked as
 * undelivered is uploaded before posting, and run only forwards to deliver.
 */
package app.chatroom

import app.network.NetworkUtils
import response.MediaPreUploadResponse as MediaUploadResponse
import app.util.log
import app.util.postValue
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

class ChatMessageDeliveryLambda(
    val message: ChatRoomMessage,
    val chatRoomPresenter: ChatMediaViewModel,
    val messageKey: String
) {
    fun deliver() {
        val currentTimeMillis = System.currentTimeMillis()
        val messageCreateDate: String = NetworkUtils.dateToStringUtc(currentTimeMillis)
        message.setCreatedAtDateString(messageCreateDate)
        // Saving and posting to messageLiveData come before any upload, so the message is already
        // stored and shown if delivery stops early below.
        chatRoomPresenter.messageRepository.saveMessage(message, false)
        chatRoomPresenter.messageLiveData.postValue(ChatMessageItem(message))
        if (message.isMediaMessage()) {
            val messageDelivered = message.getMessageDelivered()
            // MEDIA_SENT goes straight on to posting; any state other than it and
            // WAS_NOT_DELIVERED ends delivery without posting.
            when (messageDelivered) {
                ChatRoomMessage.MessageDelivered.MEDIA_SENT -> {}
                ChatRoomMessage.MessageDelivered.WAS_NOT_DELIVERED -> {
                    // Undelivered media is uploaded again before the message is posted
                    "onSheetItemSelected: ChatRoomMessage not delivered".log()
                    // A null upload response or a false S3 result returns here, so the message is
                    // never posted.
                    val uploadResponse: MediaUploadResponse =
                        ChatMediaViewModel.requestMediaUpload(chatRoomPresenter, message, messageKey) ?: return
                    if (!ChatMediaViewModel.uploadMediaToS3(chatRoomPresenter, message, uploadResponse)) return
                }
                else -> {
                    return
                }
            }
        }

        ChatMediaViewModel.postMessageToServer(chatRoomPresenter, message, messageKey)
    }

    fun run() = deliver()
}
