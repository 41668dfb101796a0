/*
 * Handles the reply to an unstar request. A successful HTTP response clears the message's starred
 * flag to 0 in the local store and reports SUCCESS. A failed call or a non-success status reports
 * ERROR and leaves the flag unchanged.
 */
package app.sharedfiles

import androidx.lifecycle.MutableLiveData
import app.data.ChatMessageRepository
import app.resource.Resource
import app.resource.ResourceStatus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UnstarMessageCallback(private val liveData: MutableLiveData<Resource<Void>>, private val messageId: Long) :
    Callback<Void?> {
    override fun onFailure(call: Call<Void?>, t: Throwable) {
        liveData.value = Resource(ResourceStatus.ERROR, null, null)
    }

    override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
        if (response.isSuccessful()) {
            // Because this write is launched in GlobalScope, SUCCESS may reach observers before
            // the local flag is cleared.
            GlobalScope.launch {
                ChatMessageRepository.getInstance().messageDao.updateIsStarredInt(messageId, 0)
            }
            liveData.value = Resource(ResourceStatus.SUCCESS, null, null)
        } else {
            liveData.value = Resource(ResourceStatus.ERROR, null, null)
        }
    }
}
