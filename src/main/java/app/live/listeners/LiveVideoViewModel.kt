package app.live.listeners

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import app.util.getViewModelFromActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solretor.talkspaceapp.liveVideo2.network.LiveVideoResponse
import com.solretor.talkspaceapp.liveVideo2.network.LiveVideoV3Service
import app.resource.Resource
import app.network2.NetworkClients

 class LiveVideoViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Zero means unset. The join and rating calls are skipped while either id is still zero.
     */
    var sessionId = 0
    var userId = 0
    val service: LiveVideoV3Service = NetworkClients.getClientApi().create(
        LiveVideoV3Service::class.java
    )
    /**
     * Exposed as read-only LiveData. Writers post to it through postValue.
     */
    val responseData: LiveData<Resource<LiveVideoResponse>> = MutableLiveData()

    var callType = "video"

    // The names the call screen and its steps use: the service, the call data, and the video
    // call id, which the call-info step stores as userId.
    val liveVideoService: LiveVideoV3Service
        get() = service
    val requestData: LiveData<Resource<LiveVideoResponse>>
        get() = responseData
    val videoCallId: Int
        get() = userId

    /** The activity's shared view model of this type (the screens ask through any instance). */
    fun getViewModelFromActivity(activity: AppCompatActivity): LiveVideoViewModel =
        LiveVideoViewModel::class.java.getViewModelFromActivity(activity)

    /** Reports a call event ("client_joined", ...) to the backend. */
    fun sendEvent(eventType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            SendLiveVideoEventCoroutine(this@LiveVideoViewModel, eventType)()
        }
    }
}
