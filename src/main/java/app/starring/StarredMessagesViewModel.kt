/*
 * Fetches the user's starred messages from the server and reads the locally stored ones, feeding
 * both into the MutableResourceLiveData base through its overrides. StarredLiveData enqueues one
 * getStars request on its first activation, and StarredCallback turns the Retrofit result into an
 * ApiResponse posted from the callback thread. The local list comes from a DAO query run in a
 * coroutine. adoptStarredMessages writes the server's list into that DAO.
 */
package app.starring

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.resource.ApiResponse
import app.resource.ApiResponseCached
import app.resource.ApiResponseLoading
import app.resource.ApiResponseSuccess
import app.resource.AppExecutors
import app.resource.MutableResourceLiveData
import app.util.getValidBody
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import model.StarredMessage
import network.DataResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/*
 * starred messages
 */
class StarredMessagesViewModel(private val dataSource: StarringViewModel, appExecutors: AppExecutors) : MutableResourceLiveData<List<ChatRoomMessage>, DataResponse<List<StarredMessage>>>(appExecutors) {

    override fun observeStarredMessages(): LiveData<ApiResponse<DataResponse<List<StarredMessage>>>> {
        // Each call returns a new StarredLiveData, and each instance makes its own request when it
        // is first observed.
        return StarredLiveData(dataSource)
    }

    override fun loadAllStarredMessages(): LiveData<List<ChatRoomMessage>> {
        val liveData = MutableLiveData<List<ChatRoomMessage>>()
        // The DAO query runs in a coroutine, and postValue hands the result to observers on the
        // main thread.
        GlobalScope.launch {
            liveData.postValue(dataSource.chatDatabase.messageDao.getAllStarredMessages())
        }
        return liveData
    }

    override fun acceptsItem(item: List<ChatRoomMessage>?): Boolean {
        // Any list is accepted, including null.
        return true
    }

    override fun adoptStarredMessages(item: DataResponse<List<StarredMessage>>) {
        dataSource.chatDatabase.messageDao.adoptStarredMessagesFromServerByStarsResponseList(item.data)
    }

    class StarredLiveData(private val dataSource: StarringViewModel) : LiveData<ApiResponse<DataResponse<List<StarredMessage>>>>() {
        /**
         * Set by compareAndSet, so only the first onActive enqueues the request; later activations
         * keep the last posted value.
         */
        private val started = AtomicBoolean(false)
        override fun onActive() {
            super.onActive()
            if (started.compareAndSet(false, true)) {
                val service = dataSource.starringService
                val callback = StarredCallback(dataSource, this)
                // The request runs asynchronously, and its outcome reaches StarredCallback.
                service.getStars().enqueue(callback)
            }
        }

        class StarredCallback(private val dataSource: StarringViewModel, private val liveData: StarredLiveData) :
            Callback<DataResponse<List<StarredMessage>>> {
            override fun onResponse(call: Call<DataResponse<List<StarredMessage>>>, response: Response<DataResponse<List<StarredMessage>>>) {

                // With no valid body, a cached error whose text is "invalid data response" is
                // posted; the Throwable's message is never null here, so the elvis fallback is not
                // reached.
                val body = response.getValidBody() ?: return liveData.postValue(ApiResponseCached(Throwable("invalid data response").message ?: "unknown error"))

                if(body.data == null)
                {
                    // no data in the body: put an empty list into its first declared field
                    try {
                        // Reflection writes an empty list into whichever field getDeclaredFields
                        // reports first, so the body is then handled like one with data.
                        DataResponse::class.java.getDeclaredFields().firstOrNull()?.let { field ->
                            field.setAccessible(true)
                            field.set(body, ArrayList<Any>())
                            // Resets the accessibility flag that was raised just before the write.
                            field.setAccessible(false)

                            val apiResponse: ApiResponse<DataResponse<List<StarredMessage>>> = when(response.isSuccessful) {
                                // For example, a 204 response, or one whose body() is null, posts
                                // ApiResponseLoading even though the call succeeded.
                                true  -> if(response.body() == null || response.code() == 204) ApiResponseLoading() else {
                                    val result = response.body()
                                    val linkheader = response.headers().get("link")
                                    ApiResponseSuccess(result, linkheader)
                                }
                                false -> {
                                    // Error text is the non-empty error body, then the status message, then
                                    // "unknown error".
                                    val errorMsg = response.errorBody()?.string()?.takeIf { it.length > 0 } ?: response.message() ?: "unknown error"
                                    ApiResponseCached(errorMsg)
                                }
                            }
                            // Returning here skips the fallback error below.
                            return liveData.postValue(apiResponse)
                        }
                    }
                    catch (e: Exception) {}

                    // Reached when DataResponse declares no fields or the reflective write throws,
                    // because the empty catch swallows the exception.
                    return liveData.postValue(ApiResponseCached(Throwable("invalid data response").message ?: "unknown error"))
                }

                val apiResponse: ApiResponse<DataResponse<List<StarredMessage>>> = when(response.isSuccessful) {
                    true  -> if(response.body() == null || response.code() == 204) ApiResponseLoading() else {
                        val result = response.body()
                        val linkheader = response.headers().get("link")
                        // The value of the "link" header is passed with the body, or null if the
                        // header is absent.
                        ApiResponseSuccess(result, linkheader)
                    }
                    false -> {
                        // For example, an empty error body and the status message "Not Found" give
                        // "Not Found".
                        val errorMsg = response.errorBody()?.string()?.takeIf { it.length > 0 } ?: response.message() ?: "unknown error"
                        ApiResponseCached(errorMsg)
                    }
                }

                return liveData.postValue(apiResponse)
            }

            override fun onFailure(call: Call<DataResponse<List<StarredMessage>>>, t: Throwable) {
                // Transport or conversion failures end here; a null message becomes "unknown
                // error".
                liveData.postValue(ApiResponseCached(t.message ?: "unknown error"))
            }
        }
    }
}
