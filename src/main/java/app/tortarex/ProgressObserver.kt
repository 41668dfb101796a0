/*
 * One observer class serves three LiveData streams, and kind selects the stream: 0 for surveys, 1
 * for long-term goals, and any other value for short-term objectives. Each branch keeps only the
 * items for the fragment's room and pushes them into the fragment's adapter with READY or ERROR.
 * An empty result for the room is reported the same way as a failed load, as ERROR with an empty
 * list. GoalsLoadStatus, LoadStatus and LoadState are all the same type under import aliases.
 */
package app.tortarex

import androidx.lifecycle.Observer
import com.solretor.talkspaceapp.dralaLio.LoadState as GoalsLoadStatus
import com.solretor.talkspaceapp.dralaLio.LoadState as LoadStatus
import app.survey.model.ClientSurvey
import com.solretor.talkspaceapp.dralaLio.DralaLioFragment
import com.solretor.talkspaceapp.dralaLio.LoadState
import goals.GoalItem
import app.dralalio.api.TreatmentObjective
import app.resource.Resource
import app.resource.ResourceStatus

/**
 * kind must match the type of the LiveData this observes, or the unchecked casts below throw
 * ClassCastException.
 */
class ProgressObserver(
    private val fragment: DralaLioFragment,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val adapter = fragment.adapter
                val surveysRes = value as Resource<*>
                val ok = ResourceStatus.SUCCESS
                val err = LoadStatus.ERROR
                
                if (surveysRes.status == ok && surveysRes.data != null) {
                    val goals = (surveysRes.data as ClientSurvey).getSortedUpcomingSurveys()
                    // Survey room ids are compared after fragment.roomId is converted with toInt,
                    // while goals and objectives compare roomId directly.
                    val filteredGoals = goals.filter { it.getRoomID() == fragment.roomId.toInt() }
                    
                    if (filteredGoals.isNotEmpty()) {
                        // Only the first survey in the order getSortedUpcomingSurveys returns is
                        // shown, even when the room has several.
                        adapter.progress = filteredGoals.first()
                        adapter.rebuildItems()
                    } else {
                        adapter.progress = null
                        adapter.rebuildItems()
                    }

                    val newSurveys = (surveysRes.data as ClientSurvey).getResults()
                    val filteredSurveys = newSurveys.filter { it.getRoomID() == fragment.roomId.toInt() }
                    
                    if (filteredSurveys.isEmpty()) {
                        // A room with no completed results is shown as ERROR, not as an empty
                        // READY list.
                        adapter.setCompletedSurveys(ArrayList(), err)
                    } else {
                        adapter.setCompletedSurveys(filteredSurveys, LoadStatus.READY)
                    }
                } else {
                    // A failed or empty surveys resource clears both the upcoming card and the
                    // completed list.
                    adapter.progress = null
                    adapter.rebuildItems()
                    adapter.setCompletedSurveys(ArrayList(), err)
                }
            }

            1 -> {
                val adapter = fragment.adapter
                val goalsRes = value as Resource<List<GoalItem>>
                val ok = ResourceStatus.SUCCESS
                
                // Filtering happens before the status check; if data is null, goals is null and
                // the ERROR branch runs.
                var goals: List<GoalItem>? = goalsRes.data?.filter { it.roomId == fragment.roomId }
                
                // `== true` turns a null list into false, so it takes the ERROR branch.
                if (goalsRes.status == ok && goals?.isNotEmpty() == true) {
                    adapter.setGoals(goals, GoalsLoadStatus.READY)
                } else {
                    adapter.setGoals(ArrayList(), GoalsLoadStatus.ERROR)
                }
            }

            else -> {
                val adapter = fragment.adapter
                val objectivesRes = value as Resource<List<TreatmentObjective>>
                val ok = ResourceStatus.SUCCESS
                
                // Objectives follow the same room filter and null handling as goals.
                var obj: List<TreatmentObjective>? = objectivesRes.data?.filter { it.roomId == fragment.roomId }
                
                if (objectivesRes.status == ok && obj?.isNotEmpty() == true) {
                    adapter.setObjectives(obj, LoadState.READY)
                } else {
                    adapter.setObjectives(ArrayList(), LoadState.ERROR)
                }
            }
        }
    }
}
