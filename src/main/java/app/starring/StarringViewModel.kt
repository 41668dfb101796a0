/*
 * Stars and unstars chat messages on the server and exposes the full starred list to the UI.
 * starMessage and unstarMessage each enqueue a Retrofit call and return a fresh LiveData. The
 * callback sets SUCCESS or ERROR on that LiveData and, on success, writes the starred flag into
 * the local message DAO. StarredMessagesSource feeds MutableResourceLiveData: it reads starred
 * messages from the database, fetches through StarredMessageLiveData while the network is up, and
 * saves the server list back through the DAO. StarredMessagesCallback converts the server's
 * ChatRoomMessageRomania items into ChatRoomMessage before posting.
 */
package app.starring

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth2.ApiResponse as AuthApiResponse
import app.chatroom.MediaDownloadViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import app.data.ChatMessageRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.network.NetworkUtils
import app.network2.NetworkClients
import app.resource.ApiResponse
import app.resource.ApiResponseCached
import app.resource.ApiResponseLoading
import app.resource.ApiResponseSuccess
import app.resource.AppExecutors
import app.resource.MutableResourceLiveData
import app.resource.Resource
import app.resource.ResourceStatus
import app.starring.request.StarMessageRequest
import app.util.getValidBody
import app.util.postValue
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessageRomania
import com.solretor.talkspaceapp.starring.network.StarringService
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

class StarringViewModel : MediaDownloadViewModel() {
    val tag = "StarringViewModel"
    var pendingMessage: ChatRoomMessage? = null
    val appExecutors: AppExecutors
    val starringService: StarringService
    val chatDatabase: ChatMessageRepository
    /** Queues the message's media for download; messageLiveData tells when it is stored. */
    fun downloadMessage(message: ChatRoomMessage) = enqueue(message)

    /** Forgets the media messages already reported as updated. */
    fun flushUpdatedMessages() = consumeUpdatedMediaMessages()

    /**
     * The request carries the id after toInt(), so an id above Int.MAX_VALUE wraps to a different
     * value. Each call returns its own LiveData, which receives exactly one Resource.
     */
    fun starMessage(messageId: Long): LiveData<Resource<Void>> {
        val liveData = MutableLiveData<Resource<Void>>()
        val request = StarMessageRequest(messageId.toInt())
        starringService.starMessage(request).enqueue(StarMessageCallback(liveData, messageId))
        return liveData
    }

    fun unstarMessage(messageId: Long): LiveData<Resource<Void>> {
        val liveData = MutableLiveData<Resource<Void>>()
        starringService.unStarMessage(messageId.toInt())
                .enqueue(UnstarMessageCallback(liveData, messageId))
        return liveData
    }

    inner class StarredMessagesCallback(
            starredMessageLiveData: StarredMessageLiveData) : Callback<AuthApiResponse<List<ChatRoomMessageRomania>>> {
        val liveData: StarredMessageLiveData = starredMessageLiveData
        override fun onFailure(call: Call<AuthApiResponse<List<ChatRoomMessageRomania>>>, throwable: Throwable) {
            // Reports failure as ApiResponseCached, built from the throwable's message, or from
            // "unknown error" when the message is null.
            liveData.postValue(ApiResponseCached(throwable.message ?: "unknown error"))
        }

        override fun onResponse(call: Call<AuthApiResponse<List<ChatRoomMessageRomania>>>, response: Response<AuthApiResponse<List<ChatRoomMessageRomania>>>) {
            var starredList =
                    response.getValidBody()?.data
            // A missing or invalid body, or null data inside it, is reported as ApiResponseCached
            // with a fixed text, and nothing is converted.
            if (starredList == null) {
                liveData.postValue(ApiResponseCached(Exception("getAllStarredMessages error").message
                        ?: "unknown error"))
                return
            }

            val normalMessageList = ArrayList<ChatRoomMessage>()
            for (message: ChatRoomMessageRomania in starredList) {
                normalMessageList.add(ChatRoomMessage(message))
            }
            // wrap the converted list so it is mapped like any other server response
            val repack = Response.success(normalMessageList)
            val returnVal: ApiResponse<List<ChatRoomMessage>>
            if (repack.isSuccessful()) {
                val body: List<ChatRoomMessage>? = repack.body()
                if (body == null || repack.code() == 204) {
                    returnVal = ApiResponseLoading()
                } else {
                    returnVal = ApiResponseSuccess(body, repack.headers().get("link"))
                }
            } else {
                var errorMessage: String? = null
                if (repack.errorBody() != null) {
                    val err: String? = repack.errorBody()?.string()
                    if (err != null && err.length > 0) errorMessage = err
                }
                if (errorMessage == null) errorMessage = repack.message()
                returnVal = ApiResponseCached(errorMessage ?: "unknown error")
            }
            liveData.postValue(returnVal)
        }
    }

    inner class StarredMessageLiveData() : MutableLiveData<ApiResponse<List<ChatRoomMessage>>>() {
        var requested = AtomicBoolean(false)
        public override fun onActive() {
            super.onActive()
            // compareAndSet lets only the first activation start the request; later observers
            // re-attaching to this instance do not fetch again.
            if (!requested.compareAndSet(false, true)) return
            val userId = SolreTorApplication.instance.currentUserId
            val call: Call<AuthApiResponse<List<ChatRoomMessageRomania>>> = starringService.getAllStarredMessages(userId)
            call.enqueue(StarredMessagesCallback(this))
        }
    }

    inner class StarredMessagesSource : MutableResourceLiveData<List<ChatRoomMessage>>(appExecutors) {
        override fun createCall(): LiveData<ApiResponse<List<ChatRoomMessage>>> {
            return StarredMessageLiveData()
        }

        override fun loadFromDb(): LiveData<List<ChatRoomMessage>> {
            val liveData = MutableLiveData<List<ChatRoomMessage>>()
            // The DAO query runs on the IO dispatcher, so the result arrives through postValue.
            // Running inside viewModelScope cancels the query when the ViewModel is cleared.
            this@StarringViewModel.viewModelScope.launch(Dispatchers.IO) {
                liveData.postValue(chatDatabase.messageDao
                        .getAllStarredMessages())
            }
            return liveData
        }

        override fun saveCallResult(item: List<ChatRoomMessage>) {
            chatDatabase.messageDao.adoptStarredMessagesFromServer(item)
        }

        /**
         * The cached list is not consulted: a fetch happens whenever the network is available, and
         * offline only the database content is shown.
         */
        override fun shouldFetch(`object`: List<ChatRoomMessage>?): Boolean {
            return NetworkUtils.isNetworkAvailable(SolreTorApplication.instance)
        }
    }

    /**
     * This class is nested, not inner, so it reaches the DAO through
     * ChatMessageRepository.getInstance() rather than the ViewModel's chatDatabase. setValue
     * requires the main thread, which is where Retrofit delivers enqueue callbacks on Android.
     */
    class StarMessageCallback(val liveData: MutableLiveData<Resource<Void>>, val messageId: Long) : Callback<Void> {
        override fun onFailure(call: Call<Void>, throwable: Throwable) {
            liveData.setValue(Resource(ResourceStatus.ERROR, null, null))
        }

        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            if (response.isSuccessful()) {
                // GlobalScope is not tied to the ViewModel, so the flag update continues after the
                // screen closes. SUCCESS is set without waiting for the write to finish.
                GlobalScope.launch {
                    ChatMessageRepository.getInstance().messageDao.updateIsStarredInt(messageId, 1)
                }
                liveData.setValue(Resource(ResourceStatus.SUCCESS, null, null))
            } else {
                liveData.setValue(Resource(ResourceStatus.ERROR, null, null))
            }
        }
    }

    class UnstarMessageCallback(val liveData: MutableLiveData<Resource<Void>>, val messageId: Long) : Callback<Void> {
        override fun onFailure(call: Call<Void>, throwable: Throwable) {
            liveData.setValue(Resource(ResourceStatus.ERROR, null, null))
        }

        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            if (response.isSuccessful()) {
                // Mirrors StarMessageCallback, but writes 0 so the local copy stops counting as
                // starred.
                GlobalScope.launch {
                    ChatMessageRepository.getInstance().messageDao.updateIsStarredInt(messageId, 0)
                }
                liveData.setValue(Resource(ResourceStatus.SUCCESS, null, null))
            } else {
                liveData.setValue(Resource(ResourceStatus.ERROR, null, null))
            }
        }

    }

    init {
        appExecutors = AppExecutors()
        // The Retrofit service and the repository singleton are created once per ViewModel and
        // shared by all calls and sources in this class.
        starringService = NetworkClients.getClientApi()
                .create(StarringService::class.java)
        chatDatabase = ChatMessageRepository.getInstance()
    }
}
