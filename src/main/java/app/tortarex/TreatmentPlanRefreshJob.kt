/*
 * Reloads the long-term goals and short-term objectives of one treatment plan and merges them into
 * the view model's cached lists. refresh fetches the plan, takes its first entry and requests that
 * entry's goals and objectives, tagging each item's roomId with treatmentPlanId. It then drops
 * every cached item carrying that roomId, appends the new items and posts both lists as SUCCESS
 * resources; run only delegates to refresh.
 */
package app.tortarex

import app.auth2.ApiResponse
import goals.GoalItem
import app.dralalio.api.TreatmentObjective
import app.resource.Resource
import app.resource.ResourceStatus
import treatment.TreatmentPlan
import app.util.executeSafely
import app.util.postValue

class TreatmentPlanRefreshJob(
    val treatmentPlanId: Long,
    val viewModel: DralaLioViewModel
) {

    suspend fun refresh() {
        val newGoals = mutableListOf<GoalItem>()
        val newOhs = mutableListOf<TreatmentObjective>()
        // toInt keeps only the low 32 bits of the Long treatmentPlanId.
        val response = viewModel.dralaLioService.getTreatmentPlan(treatmentPlanId.toInt()).executeSafely()
        // If this request fails or returns no plans, nothing new is loaded, yet the cached entries
        // for this plan are still removed below and both lists are posted.
        if (response != null && response.isSuccessful()) {
            val treatmentPlans = (response.body() as ApiResponse<List<TreatmentPlan>>?)?.data
            if (!treatmentPlans.isNullOrEmpty()) {
                // Only the first returned plan is used, and its own id, not treatmentPlanId,
                // selects the goals and objectives.
                val treatmentPlan = treatmentPlans.first()
                val longTermGoalsResponse = viewModel.dralaLioService.getLongTermGoals(
                        treatmentPlanId.toInt(), treatmentPlan.id
                    ).executeSafely()
                if (longTermGoalsResponse != null && longTermGoalsResponse.isSuccessful()) {
                    val ltgList = (longTermGoalsResponse.body() as ApiResponse<List<GoalItem>>?)?.data
                    ltgList?.let {
                        // Tag each goal with its room, as the objectives below, so the filter
                        // below can drop them on the next refresh and the screen finds them.
                        it.forEach { it.roomId = treatmentPlanId }
                        newGoals.addAll(it)
                    }

                }
                // Objectives are requested even when the goals request failed, so each list
                // succeeds or fails on its own.
                val ohResponse = viewModel.dralaLioService.getShortTermObjectives(
                        treatmentPlanId.toInt(),
                        treatmentPlan.id
                    ).executeSafely()
                if (ohResponse != null && ohResponse.isSuccessful()) {
                    val ohList = (ohResponse.body() as ApiResponse<List<TreatmentObjective>>?)?.data
                    ohList?.let {
                        it.forEach { it.roomId = treatmentPlanId }
                        newOhs.addAll(it)
                    }
                }
            }
        }

        // replace the cached entries of this plan with the freshly loaded ones
        viewModel.longTermGoalItems =
            viewModel.longTermGoalItems.filterNot { it.roomId == treatmentPlanId }
                .toMutableList()
        viewModel.longTermGoalItems.addAll(newGoals)

        viewModel.shortTermObjectiveItems =
            viewModel.shortTermObjectiveItems.filterNot { it.roomId == treatmentPlanId }
                .toMutableList()
        viewModel.shortTermObjectiveItems.addAll(newOhs)

        // toList posts a copy, so later edits to the cached lists do not change the value already
        // posted.
        viewModel.longTermGoals.postValue(Resource(ResourceStatus.SUCCESS, viewModel.longTermGoalItems.toList(), null)
        )
        viewModel.shortTermObjectives.postValue(Resource(ResourceStatus.SUCCESS, viewModel.shortTermObjectiveItems.toList(), null)
        )
    }

    /** What the progress screen starts: the same as refresh. */
    suspend fun run() = refresh()
}
