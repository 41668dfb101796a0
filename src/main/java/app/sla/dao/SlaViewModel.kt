/*
 * Connects the SLA screens to the server and to the local Room table. The repository wraps the
 * Room DAO, and the service is created from the shared client. Each network call runs on
 * viewModelScope with the IO dispatcher and returns a fresh LiveData that gets exactly one posted
 * Resource: SUCCESS or ERROR with "Not successful". Server SLAs go through
 * SlaRepository.updateSla, and an "unavailable" status deletes the room's stored row instead.
 */
package app.sla.dao

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.sla.network.SlaService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network2.NetworkClients
import app.resource.Resource
import app.resource.ResourceStatus
import sla.NextReplyTime
import app.util.executeSafely

/**
 * ViewModel for the Next Reply By UIs.
 */
class SlaViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * All writes and deletes in this class go through this repository and its slaDao.
     */
    private val repository: SlaRepository = SlaRepository(SolretorRoomDatabase.getDatabase().getSlaDao())
    /**
     * Declared var, so the service can be swapped after construction.
     */
    var slaService: SlaService = NetworkClients.getClientApi().create(SlaService::class.java)

    /** The repository under the name the chat room reads. */
    val slaRepository: SlaRepository get() = repository

    /** Stores an SLA that came with a socket event or a message load. */
    fun updateSla(sla: Sla) = saveSla(sla)

    /** Loads the room's SLA from the server and stores it. */
    fun fetchSla(roomId: String) {
        // Calls getSla but discards its LiveData, so the caller never learns whether the load
        // worked.
        getSla(roomId)
    }

    /**
     * Loads the room's SLA from the server and stores it; an "unavailable" status removes the
     * stored one. The result tells whether the load worked.
     */
    fun getSla(roomId: String): LiveData<Resource<Unit>> {
        val result = MutableLiveData<Resource<Unit>>()
        viewModelScope.launch(Dispatchers.IO) {
            // A null at any step, or an unsuccessful response, ends in the ERROR branch and leaves
            // the stored SLA untouched.
            val data = slaService.getNextReplyBy(roomId).executeSafely()?.takeIf { it.isSuccessful }?.body()?.data
            if (data != null) {
                // toSla receives the requested roomId, which becomes the entity's primary key.
                if (data.status != "unavailable") repository.updateSla(data.toSla(roomId)!!)
                else repository.slaDao.deleteByRoomId(roomId)
                result.postValue(Resource(ResourceStatus.SUCCESS, Unit, null))
            } else {
                result.postValue(Resource(ResourceStatus.ERROR, Unit, "Not successful"))
            }
        }
        // Returned before the coroutine finishes; the value arrives later through postValue
        // because the work runs off the main thread.
        return result
    }

    /**
     * Saves the SLA unless an equal one is already stored for its room.
     */
    fun saveSla(sla: Sla) = viewModelScope.launch(Dispatchers.IO) {
        repository.updateSla(sla)
    }
    /**
     * Removes the room's stored SLA without contacting the server.
     */
    fun deleteSla(roomId: String) = viewModelScope.launch(Dispatchers.IO) {
        repository.slaDao.deleteByRoomId(roomId)
    }

    /**
     * Touches no local data; only the LiveData reports the outcome.
     */
    fun applyCoupon(roomId: String): LiveData<Resource<Unit>> {
        val result = MutableLiveData<Resource<Unit>>()
        viewModelScope.launch(Dispatchers.IO) {
            val response = slaService.applyCoupon(roomId).executeSafely()
            if (response?.isSuccessful() == true) {
                result.postValue(Resource(ResourceStatus.SUCCESS, Unit, null))
            } else {
                result.postValue(Resource(ResourceStatus.ERROR, Unit, "Not successful"))
            }
        }
        return result
    }

    /**
     * Like applyCoupon, it only reports success or failure.
     */
    fun switchTherapist(roomId: String): LiveData<Resource<Unit>> {
        val result = MutableLiveData<Resource<Unit>>()
        viewModelScope.launch(Dispatchers.IO) {
            val response = slaService.switchTherapist(roomId).executeSafely()
            if (response?.isSuccessful() == true) {
                result.postValue(Resource(ResourceStatus.SUCCESS, Unit, null))
            } else {
                result.postValue(Resource(ResourceStatus.ERROR, Unit, "Not successful"))
            }
        }
        return result
    }

    /**
     * The response's data supplies an SLA through getSla(roomId). A null SLA or an "unavailable"
     * status deletes the local row, and either way the result is SUCCESS.
     */
    fun askTherapistForResponse(roomId: String): LiveData<Resource<Unit>> {
        val result = MutableLiveData<Resource<Unit>>()
        viewModelScope.launch(Dispatchers.IO) {
            val response = slaService.askTherapistForResponse(roomId).executeSafely()
            val body = response?.body()
            val data = body?.data
            if (response?.isSuccessful() == true && body != null && data != null) {
                val sla = data.getSla(roomId)
                if (sla != null && sla.status != "unavailable") {
                    repository.updateSla(sla = sla)
                } else {
                    repository.slaDao.deleteByRoomId(roomId)
                }
                result.postValue(Resource(ResourceStatus.SUCCESS, Unit, null))
            } else {
                result.postValue(Resource(ResourceStatus.ERROR, Unit, "Not successful"))
            }
        }
        return result
    }

    /**
     * Unlike getSla, this passes the NextReplyTime to the caller without storing anything, and the
     * ERROR case carries null data.
     */
    fun getNextReplyBy(roomId: String): LiveData<Resource<NextReplyTime>> {
        val result = MutableLiveData<Resource<NextReplyTime>>()
        viewModelScope.launch(Dispatchers.IO) {
            val response = slaService.getNextReplyBy(roomId).executeSafely()
            val body = response?.body()
            val data = body?.data
            if (response?.isSuccessful() == true && body != null && data != null) {
                result.postValue(Resource(ResourceStatus.SUCCESS, data, null))
            } else {
                result.postValue(Resource(ResourceStatus.ERROR, null, "Not successful"))
            }
        }
        return result
    }
}
