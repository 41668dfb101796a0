/*
 * For a list of room ids, loads all surveys, then fetches the first treatment plan for each room
 * and that plan's goals and objectives, one request after another. It marks a room as active when
 * the room has an open upcoming survey, any survey result, or any goal or objective. Results go to
 * the view model in a fixed order: surveys first, then active room ids, then goals and objectives.
 * If the survey request returns null, load stops before anything is posted.
 */
package app.tortarex

import app.survey.model.ClientSurvey
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.postValue
import goals.GoalItem
import app.dralalio.api.TreatmentObjective
import app.resource.Resource
import app.resource.ResourceStatus
import treatment.TreatmentPlan

class SurveyLoadCoroutine(
    private val ids: List<Long>,
    private val repository: DralaLioViewModel
) {

    /**
     * Passed to getValidBodyWithCallback as the condition on the plan body; it holds only for a
     * non-empty list and throws ClassCastException for a value that is not a list.
     */
    object NonEmptyFilter : (Any) -> Boolean {
        override fun invoke(value: Any): Boolean {
            return (value as List<Any>).isNotEmpty()
        }
    }

    suspend fun load() {
        val ok = ResourceStatus.SUCCESS

        // room id -> whether the room has any clinical progress content
        val enabledMap = ids.associateWith { false }.toMutableMap()

        val surveyResponse = repository.surveyService.getSurveys().executeSafely()
        // Returning here skips every room, so observers keep whatever values they held before.
        if (surveyResponse == null) return
        
        val surveys: ClientSurvey? = surveyResponse.getValidBodyWithCallback()
        if (surveys != null) {
            for (survey in surveys.getUpcomingSurveys()) {
                val id = survey.getRoomID().toLong()
                // The null check limits marking to the requested rooms; with ids [5, 7], an open
                // survey for room 9 changes nothing, and an upcoming survey that is not open never
                // marks a room.
                if (survey.isOpen && enabledMap[id] != null) {
                    enabledMap[id] = true
                }
            }
            for (result in surveys.getResults()) {
                val id = result.getRoomID().toLong()
                if (enabledMap[id] != null) {
                    enabledMap[id] = true
                }
            }
            // The whole survey object is posted without filtering by ids; ProgressObserver narrows
            // it to a single room.
            repository.surveys.postValue(Resource(ok, surveys, null))
        } else {
            repository.surveys.postValue(Resource(ResourceStatus.ERROR, null, "Error getting surveys"))
        }

        val allLongTermGoals = ArrayList<GoalItem>()
        val allShortTermObjectives = ArrayList<TreatmentObjective>()

        for (id in ids) {
            val planResponse = repository.dralaLioService.getTreatmentPlan(id.toInt()).executeSafely()
            // A failed room is skipped, and the remaining rooms still load.
            if (planResponse == null) continue

            val plans: List<TreatmentPlan?>? = planResponse.getValidBodyWithCallback(dataResponseConditions = NonEmptyFilter
            )
            if (plans == null) continue
            
            // Only the first plan is used, and a null first element skips the room.
            val plan = plans.first() ?: continue

            // Both requests run before either is checked, so a failed goals request does not stop
            // the objectives from loading.
            val goalsResponse = repository.dralaLioService.getLongTermGoals(id.toInt(), plan.getId()).executeSafely()
            val objResponse = repository.dralaLioService.getShortTermObjectives(id.toInt(), plan.getId()).executeSafely()
            
            if (goalsResponse != null) {
                val goals: List<GoalItem>? = goalsResponse.getValidBodyWithCallback()
                if (goals != null) {
                    for (goal in goals) {
                        // Tagging each goal with its room id lets observers filter by room; an
                        // empty list tags nothing and leaves the room unmarked.
                        goal.roomId = id
                        if (enabledMap[id] != null) {
                            enabledMap[id] = true
                        }
                    }
                    allLongTermGoals.addAll(goals)
                }
            }
            
            if (objResponse == null) continue

            val objectives: List<TreatmentObjective>? = objResponse.getValidBodyWithCallback()
            
            if (objectives != null) {
                for (obj in objectives) {
                    obj.roomId = id
                    if (enabledMap[id] != null) {
                        enabledMap[id] = true
                    }
                }
                allShortTermObjectives.addAll(objectives)
            }
        }

        // Keeps the order of the requested ids because the map is a LinkedHashMap; for ids [5, 7,
        // 9] where only room 7 had content, this gives [7].
        val ids = enabledMap
            .filterValues { it }
            .keys
            .toList()
            
        // Posted as SUCCESS even when every plan request failed, in which case it lists only rooms
        // marked by surveys.
        repository.activeSurveyIds.postValue(Resource(ok, ids, null))
        
        repository.longTermGoalItems = allLongTermGoals
        repository.shortTermObjectiveItems = allShortTermObjectives
        
        // Posting copies made with toList means later changes to the item lists do not alter
        // values already posted.
        repository.longTermGoals.postValue(Resource(ok, repository.longTermGoalItems.toList(), null))
        repository.shortTermObjectives.postValue(Resource(ok, repository.shortTermObjectiveItems.toList(), null))
    }
}
