/*
 * Each call starts its own request and returns a new LiveData, so two calls with the same ids make
 * two requests. The request runs on the IO dispatcher inside viewModelScope, so clearing the view
 * model cancels it; the LiveData moves from LOADING to SUCCESS with the hours, or to ERROR with a
 * message.
 */
package app.liveChat.errorSheet

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network2.NetworkClients
import app.resource.Resource
import app.resource.ResourceStatus
import app.therapist2.ImplicitBusinessHours
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import com.solretor.talkspaceapp.common.TherapistService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads the therapists' usual working hours (GET v2/therapist/implicit-business-hours) for the
 * profile screens, one request per call.
 */
class ProfileLiveDataProvider : ViewModel() {
    val therapistService: TherapistService =
        NetworkClients.getClientApi().create(TherapistService::class.java)

    /**
     * The owner is not used; this and fetchProfile both return load's result.
     */
    fun getLiveData(owner: LifecycleOwner, therapistIds: List<String>): LiveData<Resource<List<ImplicitBusinessHours>>> =
        load(therapistIds)

    /** The same load, for callers that hold a context rather than a lifecycle owner. */
    fun fetchProfile(context: Context, therapistIds: List<String>): LiveData<Resource<List<ImplicitBusinessHours>>> =
        load(therapistIds)

    private fun load(therapistIds: List<String>): LiveData<Resource<List<ImplicitBusinessHours>>> {
        val liveData = MutableLiveData<Resource<List<ImplicitBusinessHours>>>(Resource(ResourceStatus.LOADING, null, null))
        viewModelScope.launch(Dispatchers.IO) {
            // Ids are sent comma-joined, so ["12", "40"] becomes "12,40"; a null from either the
            // call or the body check ends as ERROR.
            val hours: List<ImplicitBusinessHours>? = therapistService
                .getImplicitBusinessHours(therapistIds.joinToString(",")).executeSafely()?.getValidBodyWithCallback()
            // postValue, not setValue, because this runs off the main thread.
            liveData.postValue(
                if (hours != null) Resource(ResourceStatus.SUCCESS, hours, null)
                else Resource(ResourceStatus.ERROR, null, "Error loading the therapists' hours")
            )
        }
        return liveData
    }
}
