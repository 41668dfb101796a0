/*
 * Fetches ack details for one message in a room and posts the outcome into liveData as a Resource.
 * The class is itself a suspend function type taking a CoroutineScope, and invoke just delegates
 * to fetch.
 */
package app.messages.acks

import androidx.lifecycle.MutableLiveData
import app.resource.Resource
import app.resource.ResourceStatus
import app.util.executeSafely

class AcksDetailsFetcher(
        private val repository: MessageAcksViewModel,
        private val messageId: Int,
        private val roomId: Int,
        private val liveData: MutableLiveData<in Resource<List<AcksMessageResponse>>>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = fetch()

    suspend fun fetch() {
        // Each step can end the chain with null: no response from executeSafely, an unsuccessful
        // status, a null body or null data. Any of these lands in the ERROR branch below.
        repository.service
                .getMessageAcksDetails(messageId, roomId)
            .executeSafely()
                ?.takeIf { it.isSuccessful }
                ?.body()
                ?.data
                ?.let { acksMessageResponse ->
                    liveData.postValue(Resource(
                                        ResourceStatus.SUCCESS,
                                        acksMessageResponse,
                                        null
                                )
                         )
                } ?: kotlin.run {
                    // postValue is used on both branches, so the coroutine may run off the main
                    // thread.
                    liveData.postValue(Resource(
                                        ResourceStatus.ERROR,
                                        null,
                                        "Not successful"
                                )
                        )
                }
    }
}
