package app.chatroom

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.ChatMessageRepository
import app.util.*
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import java.io.File
import java.util.Collections
import java.util.LinkedList
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Queues media messages and keeps the downloaded files keyed by media id, exposing both through
 * LiveData.
 */
open class MediaDownloadViewModel : ViewModel() {
    var mainHandler = Handler(Looper.getMainLooper())
    val downloadQueue = LinkedList<QueuedMessage>()
    /**
     * Each run removes the head entry and records its message in updatedMessages when it is
     * flagged as updated. It reposts itself on the main looper while entries remain.
     */
    var queueRunner: Runnable = Runnable {
        // handles the head of the queue and schedules the next one
        synchronized(this) {
            val next = downloadQueue.peekFirst() ?: return@Runnable
            if (next.isUpdated) updatedMessages.add(next.message)
            // The download itself runs off the main thread
            viewModelScope.launch(Dispatchers.IO) { MediaDownloadTask(next.message, this@MediaDownloadViewModel).run() }
            downloadQueue.remove(next)
            if (downloadQueue.isNotEmpty()) {
                mainHandler.post(queueRunner)
            }
        }
    }

    val messageLiveData: LiveData<List<ChatRoomMessage>> = MutableLiveData()
    /** Filled by the downloads on IO threads and read on the main thread, hence synchronized. */
    val updatedMessages: MutableList<ChatRoomMessage> = Collections.synchronizedList(arrayListOf())

    val mediaFilesLiveData: LiveData<HashMap<String, File>> = MutableLiveData()
    val mediaFiles = hashMapOf<String, File>()

    @Synchronized
    fun enqueue(message: ChatRoomMessage, isUpdated: Boolean = false) {
        // Entries are matched by media id, so enqueuing the same media again updates the existing
        // entry instead of adding a duplicate.
        val queuedMessage: QueuedMessage? = downloadQueue.find {
            it.message.getMediaIdLong() == message.getMediaIdLong()
        }
        if (queuedMessage != null) {
            queuedMessage.needsFetch = false
            queuedMessage.isUpdated = isUpdated
            if (isUpdated) {
                // Only refreshed entries get a current timestamp; new entries keep 0, so they sort
                // ahead of refreshed ones.
                queuedMessage.timestamp = System.currentTimeMillis()
                // Sort by the time the messages were updated
                try {
                    downloadQueue.sortWith(ByRefreshTimeComparator())
                } catch (e: NullPointerException) {
                    // keep the current order
                }
            }
        } else {
            downloadQueue.add(QueuedMessage(message))

            try {
                // Sort by the time the messages were updated
                downloadQueue.sortWith(ByTimeComparator())
            } catch (e: NullPointerException) {
                // keep the current order
            }

            // Only the first entry into an empty queue starts the runner; later entries are
            // reached through its reposts.
            if (downloadQueue.size == 1) {
                queueRunner.run()
            }
        }
    }

    /** Queues the message's media for download */
    fun downloadMedia(message: ChatRoomMessage) = enqueue(message)

    fun enqueueMessage(messageId: Long, isUpdated: Boolean) {
        // The lookup runs in a coroutine, and a message that is not found is ignored.
        viewModelScope.launch(Dispatchers.IO) {
            val message = ChatMessageRepository.getInstance().getMessage(messageId)
            if (message != null) {
                enqueue(message, isUpdated)
            }
        }
    }

    /** Queues the stored message holding this media for download; an unknown media id is ignored. */
    fun loadMessageById(mediaId: Long, isUpdated: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            ChatMessageRepository.getInstance().getMessageByMediaId(mediaId)?.let { enqueue(it, isUpdated) }
        }
    }

    fun consumeUpdatedMediaMessages() = synchronized(updatedMessages) {
        "consumeUpdatedMediaMessages() -> ${updatedMessages.joinToString { it.getMessageIdLong().toString() }}".log()
        updatedMessages.clear()
    }

    inner class QueuedMessage(
        val message: ChatRoomMessage,
        var timestamp: Long = 0L,
        var needsFetch: Boolean = false,
        var isUpdated: Boolean = false
    )

    /** Orders queued messages by timestamp, oldest first */
    private class ByTimeComparator : Comparator<QueuedMessage> {
        override fun compare(o1: QueuedMessage, o2: QueuedMessage) =
            (o1.timestamp compareTo o2.timestamp)
    }

    /** Orders queued messages by timestamp, oldest first */
    private class ByRefreshTimeComparator : Comparator<QueuedMessage> {
        override fun compare(o1: QueuedMessage, o2: QueuedMessage) =
            (o1.timestamp compareTo o2.timestamp)
    }
}
