package app.live.listeners

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solretor.talkspaceapp.liveVideo2.network.LiveVideoResponse
import com.solretor.talkspaceapp.liveVideo2.network.LiveVideoV3Service
import app.resource.Resource
import app.network2.NetworkClients

 class LiveVideoViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Zero means unset. The join and rating calls are skipped while both ids are still zero.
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
}
