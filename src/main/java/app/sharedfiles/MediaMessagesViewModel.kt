/*
 * Loads media messages from the local message store and publishes them as a Resource through
 * LiveData, which starts in the LOADING state. The companion's roomId sets the scope: null loads
 * media from all rooms, and any other value loads media from that room only. roomId is shared by
 * every instance, so it must be set before loadMediaMessages runs. A load only ever publishes
 * SUCCESS.
 */
package app.sharedfiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chatroom.MediaDownloadViewModel
import app.data.ChatMessageRepository
import app.network2.NetworkClients
import app.resource.Resource
import app.resource.ResourceStatus
import app.util.postValue
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.starring.network.StarringService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaMessagesViewModel : MediaDownloadViewModel() {

    companion object {
        var roomId : String?  = null
    }
    var starringService: StarringService = NetworkClients.getClientApi().create(
        StarringService::class.java
    )
    var repository: ChatMessageRepository = ChatMessageRepository.getInstance()

    var selectedMessage: ChatRoomMessage? = null
    val mediaMessages: LiveData<Resource<ArrayList<ChatRoomMessage>>>
        get() = _mediaMessages

    /**
     * The value is created as MutableLiveData but exposed only as read-only LiveData through
     * mediaMessages, and it is updated with the imported postValue extension.
     */
    private val _mediaMessages: LiveData<Resource<ArrayList<ChatRoomMessage>>> =
        MutableLiveData<Resource<ArrayList<ChatRoomMessage>>>().apply { value = Resource(ResourceStatus.LOADING, null, null) }

    /** Forgets the media messages already reported as updated. */
    fun flushUpdatedMessages() = consumeUpdatedMediaMessages()

    fun loadMediaMessages() {
        // The queries run on the IO dispatcher, so results go back through postValue rather
        // than a direct value assignment.
        viewModelScope.launch(Dispatchers.IO) {

            // Copying roomId into a local keeps the non-null smart cast valid even if the shared
            // field changes while the query runs.
            when (val currentRoomId = roomId) {
                null -> {
                    val mediaMessagesList = ArrayList(repository.messageDao.getAllMediaMessages())
                    _mediaMessages.postValue(Resource(ResourceStatus.SUCCESS, mediaMessagesList, null))
                }
                else -> {
                    val mediaMessagesList =
                        ArrayList(repository.messageDao.getMediaMessagesForRoom(currentRoomId))
                    _mediaMessages.postValue(Resource(ResourceStatus.SUCCESS, mediaMessagesList, null))
                }
            }
        }
    }
}
