/*
 * Holds the LiveData that the clinical progress screen observes: surveys, long-term goals,
 * short-term objectives, and the ids of rooms that have any such content. fetchSurveys refreshes
 * only the surveys. loadClinicalScores hands work to SurveyLoadCoroutine, which fills all four
 * streams and replaces the item lists. All network work runs on the IO dispatcher, and its results
 * are posted rather than set.
 */
package app.tortarex

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network2.NetworkClients
import app.survey.model.ClientSurvey
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.postValue
import com.solretor.talkspaceapp.dralaLio.api.DralaLioService
import com.solretor.talkspaceapp.dralaLio.api.SurveyService
import goals.GoalItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dralalio.api.TreatmentObjective
import app.resource.Resource
import app.resource.ResourceStatus
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DralaLioViewModel(application: Application) : AndroidViewModel(application) {

    var isLoading: Boolean = false
    /**
     * The goals and objectives requests in SurveyLoadCoroutine go through this service.
     */
    val dralaLioService: DralaLioService =
        NetworkClients.getClientApi().create(DralaLioService::class.java)
    val surveyService: SurveyService
    /**
     * These are assigned MutableLiveData in init, so this class and SurveyLoadCoroutine can post
     * to them.
     */
    val longTermGoals: LiveData<Resource<List<GoalItem>>>
    val shortTermObjectives: LiveData<Resource<List<TreatmentObjective>>>
    val activeSurveyIds: LiveData<Resource<List<Long>>>
    val surveys: LiveData<Resource<ClientSurvey>>
    /**
     * SurveyLoadCoroutine replaces this list as a whole, and the LiveData gets a copy of it.
     */
    var longTermGoalItems: MutableList<GoalItem>
    var shortTermObjectiveItems: MutableList<TreatmentObjective>

    init {
        // the survey client is built once and shared
        val retrofit = synchronized(NetworkClients::class.java) {
            if (NetworkClients.extraApi == null) {
                val builder = Retrofit.Builder()
                builder.baseUrl(NetworkClients.resolveBaseUrl("https://survey.service.example/"))
                builder.client(NetworkClients.getAuthClient())
                builder.addConverterFactory(GsonConverterFactory.create(NetworkClients.createGson(false)))
                NetworkClients.extraApi = builder.build()
            }
            NetworkClients.extraApi
        }
        surveyService = retrofit.create(SurveyService::class.java)
        longTermGoals = MutableLiveData()
        shortTermObjectives = MutableLiveData()
        activeSurveyIds = MutableLiveData()
        surveys = MutableLiveData()
        longTermGoalItems = ArrayList()
        shortTermObjectiveItems = ArrayList()
    }

    fun fetchSurveys() {
        // The call blocks, so it runs on IO, and the result reaches the main-thread observers by
        // posting.
        viewModelScope.launch(Dispatchers.IO) {
            val response = surveyService.getSurveys().executeSafely()
            // A null response from executeSafely and a body that getValidBodyWithCallback rejects
            // both end up as the same ERROR resource.
            val surveys: ClientSurvey? = if (response != null) response.getValidBodyWithCallback() else null
            
            if (surveys != null) {
                this@DralaLioViewModel.surveys.postValue(Resource(ResourceStatus.SUCCESS, surveys, null))
            } else {
                this@DralaLioViewModel.surveys.postValue(Resource(ResourceStatus.ERROR, null, "Error getting surveys"))
            }
        }
    }

    /** Loads the surveys, goals and objectives of the given rooms and posts which rooms have any. */
    fun loadClinicalScores(roomIds: List<Long>) {
        // All rooms load in sequence inside this one coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            SurveyLoadCoroutine(roomIds, this@DralaLioViewModel).load()
        }
    }
}
