/*
 * Processes a room's message-fetch reply. On a successful return code it records the room's last
 * message id in preferences, stores any received messages and posts them on the EventBus. When a
 * remote config flag is on, it also posts the room's SLA. loadMaxMessageIdCoroutine reads the
 * recorded id back first for the same room.
 */
package app.chatroom

import app.data.ChatMessageRepository
import response.ChatResponseBody
import app.messaging.MessageListContainer
import app.messaging.MessageListWrapper
import app.messaging.MessageSourceHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.common.pojo.SolretorResponse
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * Handles the response from a request to get the messages of a room
 *
 * roomIdString: The room id of the room that the messages were requested for
 * isInitialLoad: Selects which event type the received messages are posted with
 */
class FetchMessagesResponseHandler(val roomIdString: String, val isInitialLoad: Boolean) : (Response<SolretorResponse<ChatResponseBody>>, SolretorResponse<ChatResponseBody>, ChatResponseBody?) -> Unit {
    override fun invoke(rawResponse: Response<SolretorResponse<ChatResponseBody>>, response: SolretorResponse<ChatResponseBody>, info: ChatResponseBody?) {
        // Any other return code is ignored, with no error and no event.
        if (response.returnCode == 1) {
            val body = response.result
            val repository = ChatMessageRepository.getInstance()
            // A non-numeric room id such as "abc" falls back to 0, so its last id is stored under
            // key 0.
            val roomId = try {
                roomIdString.toLong()
            } catch (e: NumberFormatException) { 0L }

            body.lastMessageId().also { lastMessId ->
                repository.dispatcher.writeMaxMessageId(repository.dispatcher.preferences, roomId, lastMessId)
            }
            // An empty list writes nothing and posts no event.
            body.messages().also { messList ->
                if (messList.isNotEmpty()) {
                    ChatMessageRepository.getInstance().messageDao.insertAsync(messList)
                    // Initial loads post a MessageListWrapper and later loads a
                    // MessageListContainer, so subscribers can tell them apart by type.
                    EventBus.getDefault().post(
                        if (isInitialLoad) MessageListWrapper(messList) else MessageListContainer(messList)
                    )
                }
            }

            if (FirebaseRemoteConfig.getInstance().getBoolean("android_enable_sla_prod")) {
                body.askTherapistResponse()?.also { response ->
                    EventBus.getDefault().post(MessageSourceHolder(response.getSla(roomIdString)))
                }
            }
        }
    }
}
